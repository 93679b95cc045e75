/*
 * Feeds a list view two fixed activity rows, taking the title, picture and date for each position
 * from three parallel arrays. getView inflates the activity row layout only when no view is
 * recycled and keeps five child views in a ViewCache tag. On every call it fills the title, date
 * and image.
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

public class NearActivityAdapter extends BaseAdapter{
	
	private Context mContext = null;
	/**
	 * The row count comes from this array, so the image and date arrays need at least this many
	 * entries.
	 */
	private String[] arrTitle = new String[]{"314行动，真人CS丛林作战，团队作战，秀出自我","沪上免费英语沙龙，英语随心聊，交流更容易"}; 
	private int[] arrImgId = new int[]{R.drawable.img_hottopic_item1,R.drawable.img_hottopic_item2};
	private String[] arrDate = new String[]{"2014-09-14 09:40","2015-03-14 08:50"};
	
	public NearActivityAdapter(Context mContext){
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
		// Only a fresh inflation searches the layout. A recycled view brings its ViewCache back
		// through getTag, which relies on every row having been tagged in this branch.
		if(convertView == null){
			
			mViewCache = new ViewCache();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nearactivity_lv, null);
			
			mViewCache.txtItemTitle = (TextView)convertView.findViewById(R.id.txtItemTitle);
			mViewCache.txtItemDate = (TextView)convertView.findViewById(R.id.txtItemDate);
			mViewCache.itemImage = (ImageView)convertView.findViewById(R.id.itemImage);
			mViewCache.txtItemAddress = (TextView)convertView.findViewById(R.id.txtItemAddress);
			mViewCache.txtItemJoinCount = (TextView)convertView.findViewById(R.id.txtItemJoinCount);
			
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
		TextView txtItemTitle,txtItemDate,txtItemAddress,txtItemJoinCount;
		ImageView itemImage;
	}
}
