/*
 * Renders the time labels as list rows and stretches each row to ROWS_PER_ITEM grid rows tall so
 * the labels line up with the timetable grid. getView reuses a ViewCache holder, sets the label,
 * then applies the computed height.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivotec.linshi.R;

import java.util.List;

/**
 * 课程表左侧的时间刻度列表（7:00、8:00 …）。
 * 课程表每行是半小时，一个整点刻度对应两行格子，
 * 所以每一项的高度 = 2 × 课程表格子的高度(rowHeight)，使刻度与格子对齐。
 */
public class CourseTimeAdapter extends BaseAdapter {

	private static final int ROWS_PER_ITEM = 2; // 每个刻度占的格子行数（半小时一行）

	private Context mContext;
	private List<String> timeList;
	private float rowHeight; // 课程表一个格子的高度(px)

	public CourseTimeAdapter(Context context, List<String> timeList, float rowHeight) {
		this.mContext = context;
		this.timeList = timeList;
		this.rowHeight = rowHeight;
	}

	@Override
	public int getCount() {
		return timeList == null ? 0 : timeList.size();
	}

	@Override
	public String getItem(int position) {
		return timeList.get(position);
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course_time, null);
			mViewCache.txtCourseTime = (TextView) convertView.findViewById(R.id.txtCourseTime);
			convertView.setTag(mViewCache);
		} else {
			mViewCache = (ViewCache) convertView.getTag();
		}
		mViewCache.txtCourseTime.setText(getItem(position));
		if (rowHeight > 0) {
			// With a rowHeight of 40.5 px the row becomes Math.round(81.0) = 81 px; a rowHeight of
			// zero or less leaves the inflated height untouched.
			int height = Math.round(rowHeight * ROWS_PER_ITEM);
			ViewGroup.LayoutParams params = convertView.getLayoutParams();
			// A recycled row already has AbsListView params from the ListView, so only its height
			// changes. A freshly inflated row has no params because it was inflated without a
			// parent, so new full-width ones are made.
			if (params instanceof AbsListView.LayoutParams) {
				params.height = height;
			} else {
				params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
			}
			// Applied in both branches so the view requests a new layout with the changed height.
			convertView.setLayoutParams(params);
		}
		return convertView;
	}

	private static class ViewCache {
		TextView txtCourseTime; // 时间刻度
	}
}
