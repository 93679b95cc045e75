/*
 * Lists a teacher's scheduled classes from Teaching_plan entries, one item_small_group row each,
 * with four TextViews per row cached in a ViewCache kept as the view tag. On every call, getView
 * fills in the title, class date and content from the plan at that position. Because of this, a
 * recycled row never keeps text from the row it showed before.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.networkservice.model.Teaching_plan;

import java.util.List;

/**
 * 来自:教师详情 - 排课情况适配器
 */

public class SmallGroupClassAdapter extends BaseAdapter{
	private Context mContext;
	private List<Teaching_plan> planList = null;
	public SmallGroupClassAdapter(Context context ,List<Teaching_plan> planList){
		 mContext = context;
		 this.planList = planList;
	}

	@Override
	public int getCount() {
		// A null list yields a count of 0, so the widget asks for no rows and getItem and getView
		// are never reached while the list is null.
		int len = 0;
		if(planList != null){
			len = planList.size();
		}
		return len;
	}

	@Override
	public Object getItem(int index) {
		return planList.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewCache mViewCache;
		if(view == null){
			mViewCache = new ViewCache();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_small_group, null);
			mViewCache.txtClassTitle = (TextView)view.findViewById(R.id.txtClassTitle);
			mViewCache.txtClassTime = (TextView)view.findViewById(R.id.txtClassTime);
			mViewCache.txtTeachTitle = (TextView)view.findViewById(R.id.txtTeachTitle);
			mViewCache.txtTeachContent = (TextView)view.findViewById(R.id.txtTeachContent);
			view.setTag(mViewCache);
		}else{
			mViewCache = (ViewCache) view.getTag();
		}
		// The text is rewritten on each bind because a reused view still holds the previous
		// position's values; each row runs three separate get(position) lookups.
		mViewCache.txtClassTitle.setText(planList.get(position).getTitle());
		mViewCache.txtClassTime.setText(planList.get(position).getClass_date());
		mViewCache.txtTeachContent.setText(planList.get(position).getContent());
		return view;
	}

	private static class ViewCache{

		TextView txtClassTitle;
		TextView txtClassTime;
		TextView txtTeachTitle;
		TextView txtTeachContent;
 	}

}
