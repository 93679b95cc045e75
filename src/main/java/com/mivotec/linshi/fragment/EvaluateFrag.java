/*
 * Shows a teacher's rating page: a list of rating rows, a grid of comment tags and a button that
 * opens the full appraisal screen. Views are looked up through the activity in onActivityCreated,
 * after onCreateView has inflated the layout, and are filled from lists built in place.
 */
package com.mivotec.linshi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.CommentsTagAdapter;
import com.mivotec.linshi.adapter.RatingAdapter;
import com.mivotec.linshi.bean.RatingItem;
import com.mivotec.linshi.controller.homepage.AllAppraiseActivity;
import com.mivotec.taco.mvvm.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：老师评价Fragment显示
 */
public class EvaluateFrag extends Fragment implements View.OnClickListener{
	GridView commentTagGv;
	Gallery myGallery;
	ListView ratingLv;
	List<RatingItem> itemList;
	RatingAdapter adapter;
	CommentsTagAdapter ctAdapter;
	
	private Button readAllAppraise; //查看所有评价
	
	View mView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates with no parent, so the root view gets no layout params from a container.
		mView = inflater.inflate(R.layout.fragment_teacher_rating, null);
		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}
	
	private void initViews(){
		//list评论
		ratingLv = (ListView)getActivity().findViewById(R.id.teacher_rating_lv);
		
		readAllAppraise = (Button) getActivity().findViewById(R.id.read_all_appraise_tv);
		readAllAppraise.setOnClickListener(this);
		// The same RatingItem instance is added twice, so two rows share one object.
		itemList = new ArrayList<RatingItem>();
		RatingItem item = new RatingItem();
		itemList.add(item);
		itemList.add(item);
		adapter = new RatingAdapter(getActivity(), itemList);
		ratingLv.setAdapter(adapter);
		
		commentTagGv = (GridView)getActivity().findViewById(R.id.mGridViewFeature);
		// Sets a fixed height of 560 pixels and wraps the width; with a 210-pixel column width and
		// NO_STRETCH, the columns keep that width and do not fill the extra space.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,560);
		commentTagGv.setLayoutParams(params);
		commentTagGv.setColumnWidth(210);
		commentTagGv.setStretchMode(GridView.NO_STRETCH);
		
		List<String> tagList = new ArrayList<String>();
		tagList.add("1111");
		tagList.add("1111");
		tagList.add("1111");
		tagList.add("1111");
		ctAdapter = new CommentsTagAdapter(getActivity(), tagList);
		// Notifies before the adapter is attached to the grid.
		ctAdapter.notifyDataSetChanged();
		commentTagGv.setAdapter(ctAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.read_all_appraise_tv: // 查看所有评价
			// Opens the full appraisal screen without expecting a result.
			Route.route().nextController(getActivity(), AllAppraiseActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			break;

		default:
			break;
		}
	}
}
