/*
 * Shows one image per URL in the array, loading each into the imgPic view of an
 * item_community_image row through a MultiImageLoader.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivotec.linshi.R;
import com.mivotec.taco.ansy.MultiImageLoader;

/**
 * 社区话题的图片（最多三张）
 */
public class CommunityImageAdapter extends BaseAdapter {
	private Context mContext;
	private String[] imageUrls;
	/**
	 * The loader is obtained once per adapter from MultiImageLoader.getInstance with the arguments
	 * shown.
	 */
	private MultiImageLoader mImageLoader = MultiImageLoader.getInstance(5, MultiImageLoader.Type.LIFO);

	public CommunityImageAdapter(Context context, String[] imageUrls) {
		this.mContext = context;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		// The item count is exactly the URL array length, and the position doubles as the item id.
		return imageUrls.length;
	}

	@Override
	public Object getItem(int position) {
		return imageUrls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_community_image, null);
		}
		// Looked up on every bind because no holder is kept; the image for this position's URL is
		// requested again each time the row is shown.
		ImageView imgPic = (ImageView) convertView.findViewById(R.id.imgPic);
		mImageLoader.loadImage(imageUrls[position], imgPic, true, mContext, "0");
		return convertView;
	}
}
