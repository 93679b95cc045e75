/*
 * Renders each past-experience record as a row with a date-range title and content text, taking
 * both values from the list entry at the row's position; the two TextViews are found once per
 * inflated row and kept in a tag holder.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.networkservice.model.Past_experience;

import java.util.List;

/**
 * 经历适配器
 */
public class ExperienceAdapter extends BaseAdapter {
	private Context mContext;
	private List<Past_experience> past_exper_list;

	public ExperienceAdapter(Context mContext,
			List<Past_experience> past_exper_list) {
		this.mContext = mContext;
		this.past_exper_list = past_exper_list;
	}

	@Override
	public int getCount() {
		int len = 0;
		// With no list the count is zero, so the list view asks for no rows and getItem and
		// getView are not reached.
		if (past_exper_list != null) {
			len = past_exper_list.size();
		}
		return len;
	}

	@Override
	public Object getItem(int position) {
		return past_exper_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache mViewCache;
		// Both fields are looked up only when a row is inflated; recycled rows skip findViewById.
		if (convertView == null) {
			mViewCache = new ViewCache();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_experience, null);
			mViewCache.teachingTitle = (TextView) convertView
					.findViewById(R.id.teachingTitle);
			mViewCache.teachingContent = (TextView) convertView
					.findViewById(R.id.teachingContent);
			convertView.setTag(mViewCache);
		} else {
			mViewCache = (ViewCache) convertView.getTag();
		}

		// Both texts are set on every call, since a recycled row still shows the previous record.
		mViewCache.teachingTitle.setText(past_exper_list.get(position)
				.getDate_area());
		mViewCache.teachingContent.setText(past_exper_list.get(position)
				.getContent());
		return convertView;
	}

	private static class ViewCache {
		TextView teachingTitle;
		TextView teachingContent;
	}
}
