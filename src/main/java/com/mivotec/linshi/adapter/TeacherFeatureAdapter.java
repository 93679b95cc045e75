/*
 * Backs a grid of teacher feature labels taken from a plain String array, one
 * item_gridview_feature cell per element. The cell's TextView is cached in a ViewCache kept as the
 * view tag and set to the array element at that position on each bind.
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
 * 来自:教师特征容器View的Adapter
 */

public class TeacherFeatureAdapter extends BaseAdapter{
	private Context mContext;
	private String[] arrFeatures;
	public TeacherFeatureAdapter(Context context ,String[] arrFeatures){
		 mContext = context;
		 this.arrFeatures = arrFeatures;
	}

	@Override
	public int getCount() {
		// A null array yields a count of 0, so getItem and getView are never asked to index into
		// it.
		int len = 0;
		if(arrFeatures != null ){
			len = arrFeatures.length;
		}
		return len;
	}

	@Override
	public Object getItem(int index) {
		// Returns the label String itself, indexed directly from the array.
		return arrFeatures[index];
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
			view = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_feature, null);
			mViewCache.txtFeature = (TextView)view.findViewById(R.id.txtFeature);
			view.setTag(mViewCache);
		}else{
			mViewCache = (ViewCache) view.getTag();
		}
		mViewCache.txtFeature.setText(arrFeatures[position]);
		return view;
	}

	private static class ViewCache{
		TextView txtFeature;
 	}
}
