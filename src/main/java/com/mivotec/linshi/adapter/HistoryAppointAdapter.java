/*
 * Displays saved search entries from a string array as single-text rows, one per entry, caching
 * each row's TextView in a holder kept as the view tag.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivotec.linshi.R;

/**
 * 历史搜索适配器
 */
public class HistoryAppointAdapter extends BaseAdapter {
	private Context mContext;
	private String[] arrData;
	
	public HistoryAppointAdapter(Context mContext,String[] arrData){
		this.mContext = mContext;
		this.arrData = arrData;
	}

	@Override
	public int getCount() {
		// The array must be non-null; an empty array gives an empty list.
		return arrData.length;
	}

	@Override
	public Object getItem(int position) {
		return arrData[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache mViewCache;
		if(convertView == null){
			mViewCache = new ViewCache();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_history_appoint, null);
			mViewCache.txtHistoryAppoint = (TextView)convertView.findViewById(R.id.txtHistoryAppoint);
			convertView.setTag(mViewCache);
		}else{
			mViewCache = (ViewCache)convertView.getTag();
		}
		
		// Set on every bind, since a recycled row still holds a previous entry's text.
		mViewCache.txtHistoryAppoint.setText(arrData[position]);
		return convertView;
	}

	private static class ViewCache{
		TextView txtHistoryAppoint;
	}
}
