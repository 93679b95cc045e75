/*
 * Lists city names from a string array as grid cells, one per entry, with each cell's TextView
 * cached in a holder set as the view tag so reused cells skip the lookup.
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
 * 更换城市项适配器
 */
public class ExchangeCityAdapter extends BaseAdapter{
	private Context mContext;
	private String[] arrCities;
	public ExchangeCityAdapter(Context mContext,String[] arrCities){
		this.mContext=mContext;
		this.arrCities=arrCities;
	}
	
	@Override
	public int getCount() {
		// Needs a non-null array; item i is arrCities[i] and its id is i.
		return arrCities.length;
	}

	@Override
	public Object getItem(int position) {
		return arrCities[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache mViewCache;
		// New cells get a holder; recycled ones already have it, and setText below replaces any
		// earlier city.
		if (convertView==null) {
			mViewCache=new ViewCache();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.item_gridview_cities, null);
			mViewCache.txtCityName=(TextView)convertView.findViewById(R.id.txtCityName);
			convertView.setTag(mViewCache);
		}else {
			mViewCache=(ViewCache)convertView.getTag();
		}
		mViewCache.txtCityName.setText(arrCities[position]);
		return convertView;
	}

	private static class ViewCache {
		TextView txtCityName;
	}
}
