/*
 * Lists the options of one filter as title rows and marks the currently chosen option with a check
 * image, comparing each row's numeric code with the chosen code that is passed in as text.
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

/**
 * 筛选列表适配器
 */
public class FilterChildAdapter extends BaseAdapter{
	private Context mContext = null;
	private String[] arrTitle;
	/**
	 * Numeric code of the current choice, kept as text and parsed in getView, so it must parse as
	 * an int.
	 */
	private String curTitleID;
	/**
	 * Parallel to arrTitle: arrIntData[i] is the code for title i, so it needs at least as many
	 * entries.
	 */
	private int[] arrIntData;
    
	public FilterChildAdapter(Context context,String[] arrTitle,String curTitleID,int[] arrIntData){
		this.mContext = context;
		this.arrTitle = arrTitle;
		this.curTitleID = curTitleID;
		this.arrIntData = arrIntData;
	}

	
	@Override
	public int getCount() {
		return arrTitle.length;
	}

	@Override
	public Object getItem(int position) {
		return arrTitle[position];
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_filterchild_plv, null);
			mViewCache.txtTitleName = (TextView)convertView.findViewById(R.id.txtTitleName);
			mViewCache.img_chooseItem = (ImageView)convertView.findViewById(R.id.img_chooseItem);
			convertView.setTag(mViewCache);
		}else {
			mViewCache = (ViewCache)convertView.getTag();
		}
		mViewCache.txtTitleName.setText(arrTitle[position]);
		// With curTitleID "2" and codes {0,1,2,3}, only row 2 shows the image; every other row is
		// set to GONE, which also clears a mark left on a recycled row.
		if(Integer.parseInt(curTitleID)==arrIntData[position]){
			mViewCache.img_chooseItem.setVisibility(View.VISIBLE);
		}else{
			mViewCache.img_chooseItem.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	private static class ViewCache {
		TextView txtTitleName;
		TextView txtSpinnerValue;
		ImageView  img_chooseItem;
	}
}
