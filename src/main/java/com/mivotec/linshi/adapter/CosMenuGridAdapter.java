/*
 * Supplies a fixed grid of six course-category labels. The count, the items and the cell text all
 * come from arrCourse, so the grid has six cells whatever list or course id is passed in. Cells
 * are recycled through a ViewCache kept in each view's tag.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.networkservice.model.AreaCourseInfo;

import java.util.List;

public class CosMenuGridAdapter extends BaseAdapter {
	private Context mContext;
	
	private String[] arrCourse = {"学前","初中","高中","艺术","体育","兴趣"};
	private List<AreaCourseInfo> courseListFirst = null;
	private String mCourseID;
	public CosMenuGridAdapter(Context context,List<AreaCourseInfo> courseListFirst,String courseID){
		this.mContext = context;
		this.courseListFirst = courseListFirst;
		this.mCourseID = courseID;
		initData();
	}
	
	private void initData() {
	}
	
	@Override
	public int getCount() {
		// The count is fixed at the array length of 6 and does not depend on courseListFirst.
		return arrCourse.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the label string at the given position, not an AreaCourseInfo.
		return arrCourse[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache mViewCache;
		if (convertView == null) {
			mViewCache = new ViewCache();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_gridview_coshead, null);
			mViewCache.itemName = (TextView) convertView
					.findViewById(R.id.itemName);
			convertView.setTag(mViewCache);
		} else {
			mViewCache = (ViewCache) convertView.getTag();
		}
		mViewCache.itemName.setText(arrCourse[position]);
		return convertView;
	}

	/**
	 * Holds the single label view found at inflation, so recycled cells can reuse it.
	 */
	private static class ViewCache {
		TextView itemName;
	}
	
}
