/*
 * Supplies the rows of a filter menu, one item_listview_filtermenu row per AreaCourseInfo, each
 * showing the course name. The single TextView is cached in a ViewCache kept as the view tag, so
 * recycled rows reuse it.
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

public class SubjectFilterAdapter extends BaseAdapter {
	private Context mContext;
	private String[] arrFeatures;
	private List<AreaCourseInfo> courseMenuList;

	public SubjectFilterAdapter(Context context,
			List<AreaCourseInfo> courseMenuList) {
		mContext = context;
		this.courseMenuList = courseMenuList;
	}

	@Override
	public int getCount() {

		// No null check here, so the list passed to the constructor must be non-null before the
		// widget first asks for a count.
		return courseMenuList.size();
	}

	@Override
	public Object getItem(int index) {
		return courseMenuList.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewCache mViewCache;
		if (view == null) {
			mViewCache = new ViewCache();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_listview_filtermenu, null);
			mViewCache.txtFeature = (TextView) view
					.findViewById(R.id.txtFeature);
			view.setTag(mViewCache);
		} else {
			mViewCache = (ViewCache) view.getTag();
		}
		// The name is rewritten on every bind, so a recycled row always shows the course at its
		// current position.
		mViewCache.txtFeature.setText(courseMenuList.get(position)
				.getCourseName());
		return view;
	}

	private static class ViewCache {
		TextView txtFeature;
	}

}
