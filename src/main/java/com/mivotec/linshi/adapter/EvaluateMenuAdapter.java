/*
 * Shows each string of a fixed array as one header-menu cell in a grid, reusing recycled cells by
 * storing the TextView holder in the view's tag.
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
 *评价列表顶部项适配器
 */
public class EvaluateMenuAdapter extends BaseAdapter{
	private Context mContext;
	private String[] arrFeatures;
	public EvaluateMenuAdapter(Context mContext,String[] arrFeatures){
		this.mContext=mContext;
		this.arrFeatures=arrFeatures;
	}
	
	@Override
	public int getCount() {
		// The array must be non-null; its length is the cell count, and positions index it
		// directly.
		return arrFeatures.length;
	}

	@Override
	public Object getItem(int position) {
		return arrFeatures[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache mViewCache;
		// Inflates and tags a holder only for a new cell; a recycled cell already carries one from
		// this branch.
		if (convertView==null) {
			mViewCache=new ViewCache();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.item_gridview_headmenu, null);
			mViewCache.txtFeature=(TextView)convertView.findViewById(R.id.txtFeature);
			convertView.setTag(mViewCache);
		}else {
			mViewCache=(ViewCache)convertView.getTag();
		}
		
		mViewCache.txtFeature.setText(arrFeatures[position]);
		return convertView;
	}

	private static class ViewCache {
		TextView txtFeature;
	}
}
