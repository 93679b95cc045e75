/*
 * Supplies a list view with a fixed set of two rows, each built from the same index of three
 * parallel arrays: a title, a drawable and a date string. getView inflates a row layout only when
 * no view is recycled and stores its three child views in a ViewCache tag. On reuse it reads the
 * tag back instead of searching the layout again, then sets all three views for the current
 * position.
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

public class HotTopicAdapter extends BaseAdapter{
	
	private Context mContext = null;
	/**
	 * getCount reads this array's length, so the image and date arrays must have at least as many
	 * entries, or getView throws for the extra positions.
	 */
	private String[] arrTitle = new String[]{"【老师分享】浅析如何在英语考试中作文取得最高分","【老师福利】如何学好数学？今天来分享我的教学经验"}; 
	private int[] arrImgId = new int[]{R.drawable.img_hottopic_item1,R.drawable.img_hottopic_item2};
	private String[] arrDate = new String[]{"2014-09-14 09:40","2015-03-14 08:50"};
	
	public HotTopicAdapter(Context mContext){
		this.mContext= mContext;
	}
	@Override
	public int getCount() {
		return arrTitle.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewCache mViewCache;
		if(convertView == null){
			
			mViewCache = new ViewCache();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hottopic_lv, null);
			
			mViewCache.txtItemTitle = (TextView)convertView.findViewById(R.id.txtItemTitle);
			mViewCache.txtItemDate = (TextView)convertView.findViewById(R.id.txtItemDate);
			mViewCache.itemImage = (ImageView)convertView.findViewById(R.id.itemImage);
			
			convertView.setTag(mViewCache);
		}else
		{
			mViewCache = (ViewCache)convertView.getTag();
		}
		
		mViewCache.txtItemTitle.setText(arrTitle[position]);
		mViewCache.txtItemDate.setText(arrDate[position]);
		mViewCache.itemImage.setImageResource(arrImgId[position]);
		
		return convertView;
	}
	private static class ViewCache{
		TextView txtItemTitle,txtItemDate;
		ImageView itemImage;
	}
}
