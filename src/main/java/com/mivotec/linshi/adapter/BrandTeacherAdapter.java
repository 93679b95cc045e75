package com.mivotec.linshi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.networkservice.model.BannerInfo;
import com.mivotec.taco.ansy.HomeMultiImageLoader;

import java.util.List;

/**
 * 来自：名师特训列表适配器（点击由BrandTeacherActivity处理）
 *
 */
public class BrandTeacherAdapter extends BaseAdapter {
	private Context mContext;
	private List<BannerInfo> bannerlist;
	private HomeMultiImageLoader mImageLoader;

	public BrandTeacherAdapter(Context context, List<BannerInfo> bannerlist) {
		mContext = context;
		this.bannerlist = bannerlist;
		mImageLoader = HomeMultiImageLoader.getInstance(5, HomeMultiImageLoader.Type.LIFO);
	}

	@Override
	public int getCount() {
		return bannerlist.size();
	}

	@Override
	public Object getItem(int index) {
		return bannerlist.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewCache mViewCache;
		if (view == null) {
			mViewCache = new ViewCache();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_brand_teacher, null);
			mViewCache.imgBrandTeacher = (ImageView) view
					.findViewById(R.id.imgBrandTeacher);
			mViewCache.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
			mViewCache.txtContent = (TextView) view
					.findViewById(R.id.txtContent);
			view.setTag(mViewCache);
		} else {
			mViewCache = (ViewCache) view.getTag();
		}
		BannerInfo info = bannerlist.get(position);
		mViewCache.txtTitle.setText(info.getTitle());
		mViewCache.txtContent.setText(info.getInfo());

		String imageUrl = info.getPic();
		// 没有图片地址时显示默认图
		if (!TextUtils.isEmpty(imageUrl)) {
			mImageLoader.loadImage(imageUrl.trim(), mViewCache.imgBrandTeacher,
					true, mContext);
		} else {
			mViewCache.imgBrandTeacher.setImageResource(R.drawable.img_news_default);
		}
		return view;
	}

	private static class ViewCache {
		ImageView imgBrandTeacher;
		TextView txtTitle;
		TextView txtContent;
	}
}
