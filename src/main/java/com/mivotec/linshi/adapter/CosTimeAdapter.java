/*
 * Lists course time strings, one row per entry, and shows each string in txtDate. Rows are
 * recycled through a ViewCache stored as the view's tag. txtTime is hidden once when a row is
 * inflated, and since no bind step changes its visibility, recycled rows keep it hidden.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivotec.linshi.R;

import java.util.List;

public class CosTimeAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Kept by reference, so the count and the rows follow the list's current contents each time
	 * the list view asks for them.
	 */
	private List<String> courseTimes;
	public CosTimeAdapter(Context context,List<String> courseTimes){
		this.mContext = context;
		this.courseTimes = courseTimes;
	}
	@Override
	public int getCount() {
		return courseTimes.size();
	}
	@Override
	public Object getItem(int postion) {
		return courseTimes.get(postion);
	}
	@Override
	public long getItemId(int postion) {
		return postion;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewCache mViewCache;
		if (convertView == null) {
			mViewCache = new ViewCache();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_costime_lv, null);
			mViewCache.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
			mViewCache.txtTime = (TextView)  convertView.findViewById(R.id.txtTime);
			// Hidden only at inflation. This is enough because the binding code never shows it
			// again, so recycled rows keep it hidden.
			mViewCache.txtTime.setVisibility(View.GONE);
			convertView.setTag(mViewCache);
		} else {
			mViewCache = (ViewCache) convertView.getTag();
		}
		// recycled rows must show their own date
		mViewCache.txtDate.setText(courseTimes.get(position));
		return convertView;
	}

	private static class ViewCache {
		ImageView itemImage;
		TextView txtDate;
		TextView txtTime;
	}
}
