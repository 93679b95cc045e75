/*
 * Binds a list of MyAppraise records to rating rows showing the teacher's name, subject and score,
 * plus a grid of tag labels. getView inflates the row only when no view is recycled, caches its
 * views in a ViewCache tag, and on every call fills them from the record at that position. Each
 * record's comma-separated tag string is split and handed to a new TeacherFeatureAdapter that
 * drives the nested grid; a record without tags clears the grid.
 */
package com.mivotec.linshi.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.networkservice.model.MyAppraise;

import java.util.List;

public class MyAppraiseAdapter extends BaseAdapter {

	private Context mContext;
	
	/**
	 * Static, so one array is shared by every instance of this adapter; getView overwrites it with
	 * the split tags of each record it binds.
	 */
	private static String[] arrFeatures = new String[] {"教学经验丰富","上课经验丰富","培训经验丰富"};
	private TeacherFeatureAdapter featureAdapter = null;
	
	Activity mActivity;
	private List<MyAppraise> mList;

	public MyAppraiseAdapter(Context mContext, Activity activity, List<MyAppraise> list) {
		this.mContext = mContext;
		mActivity = activity;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyAppraise myAppraise = mList.get(position);
		ViewCache mViewCache;
		if (convertView == null) {

			mViewCache = new ViewCache();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_rating, null);

			mViewCache.txtTeacherName = (TextView) convertView
					.findViewById(R.id.txtTeacherName);
			mViewCache.txtSubject = (TextView) convertView
					.findViewById(R.id.txtSubject);
			mViewCache.txtCourseTag = (TextView) convertView
					.findViewById(R.id.txtCourseTag);
			mViewCache.txtTotalScore = (TextView) convertView
					.findViewById(R.id.txtTotalScore);
			mViewCache.txtScore = (TextView) convertView
					.findViewById(R.id.txtScore);
			mViewCache.imgTeacherHead = (ImageView) convertView
					.findViewById(R.id.imgTeacherHead);
			mViewCache.mGridViewFeature = (GridView) convertView
					.findViewById(R.id.mGridViewFeature);
			mViewCache.ReLay_mainlayout = (RelativeLayout) convertView
					.findViewById(R.id.ReLay_mainlayout);

			convertView.setTag(mViewCache);
		}else {
			mViewCache = (ViewCache) convertView.getTag();	
		}
		
		mViewCache.txtTeacherName.setText(myAppraise.getTeacher_name());
		mViewCache.txtSubject.setText(myAppraise.getDiscipline());
		mViewCache.txtCourseTag.setText("数学标签");
		mViewCache.txtTotalScore.setText("总评分");
		// The empty-string prefix turns the score into a String, so setText takes it as text
		// whatever type getScore returns.
		mViewCache.txtScore.setText(""+myAppraise.getScore());
		
		String teacherTag = myAppraise.getTeacher_tags();
		if (!TextUtils.isEmpty(teacherTag)) {
			// Example: "耐心,幽默" splits into two entries, so the grid shows two cells. A fresh
			// TeacherFeatureAdapter is built on every bind, even for a recycled row.
			arrFeatures = teacherTag.split(",");
			featureAdapter = new TeacherFeatureAdapter(mContext, arrFeatures);
			mViewCache.mGridViewFeature.setAdapter(featureAdapter);
		} else {// 没有标签：复用的行不留上一位老师的标签
			mViewCache.mGridViewFeature.setAdapter(null);
		}
		
	
		// A ColorDrawable of 0 is fully transparent, so tapping a grid cell shows no selection
		// highlight.
		mViewCache.mGridViewFeature.setSelector(new ColorDrawable(0));
		mViewCache.mGridViewFeature.setDescendantFocusability(GridView.FOCUS_AFTER_DESCENDANTS); // 子项优先获得焦点
		return convertView;
	}

	private static class ViewCache {
		RelativeLayout ReLay_mainlayout;
		TextView txtTeacherName, txtSubject, txtCourseTag, txtTotalScore,txtScore;
		ImageView imgTeacherHead;
		GridView mGridViewFeature;
	}
}
