/*
 * Shows a list of featured activities built from BannerInfo entries, each row with an image, a
 * title, a shortened description and a button. Images come from a shared HomeMultiImageLoader when
 * a URL is present, and from a bundled default drawable otherwise. A ClickLinstener made on each
 * bind carries the row position. When the button or the image is tapped, it opens
 * FindTeacherDetailsActivity through Route with that entry's URL as the "cardUrl" extra.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.controller.community.FindTeacherDetailsActivity;
import com.mivotec.linshi.networkservice.model.BannerInfo;
import com.mivotec.taco.ansy.HomeMultiImageLoader;
import com.mivotec.taco.mvvm.Route;

import java.util.List;

/**
 *来自：特色活动列表适配器
 *
 */
public class SpecailActivitiesAdapter extends BaseAdapter {
	private Context mContext;
	private List<BannerInfo> bannerlist;
	/**
	 * Fetched with getInstance, so the adapter uses the loader that getInstance hands back rather
	 * than one it builds itself; it is requested with the LIFO type.
	 */
	private HomeMultiImageLoader mImageLoader;

	/**
	 * Scratch field shared by all rows: a row without a picture URL decodes the default drawable
	 * into it again and hands it to that row's ImageView.
	 */
	private Bitmap bmp = null;

	public SpecailActivitiesAdapter(Context context, List<BannerInfo> bannerlist) {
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
					R.layout.item_special_activity, null);
			mViewCache.imgSpecialActivity = (ImageView) view
					.findViewById(R.id.imgSpecialActivity);
			mViewCache.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
			mViewCache.txtContent = (TextView) view
					.findViewById(R.id.txtContent);
			mViewCache.submit_btn = (Button) view
					.findViewById(R.id.submit_btn);
			view.setTag(mViewCache);
		} else {
			mViewCache = (ViewCache) view.getTag();
		}
		mViewCache.txtTitle.setText(bannerlist.get(position).getTitle());
		String content =bannerlist.get(position).getInfo();

		// Text is shortened only when it is non-empty and longer than 18 characters. For example,
		// a 25-character description keeps its first 18 characters and gets the two-character
		// ellipsis appended, giving 20 characters; text of 18 characters or fewer is shown
		// unchanged.
		if (!TextUtils.isEmpty(content)&&content.length()>18) {
			content = content.substring(0,18) + "……";
		}

		mViewCache.txtContent.setText(content);

		final String IMAGE_URL = bannerlist.get(position).getPic();
		// 没有图片地址时显示默认图
		if (!TextUtils.isEmpty(IMAGE_URL)) {
			// A recycled row's ImageView is passed to the loader together with the new URL, so the
			// picture shown follows the item now bound to the row.
			mImageLoader.loadImage(IMAGE_URL,
					mViewCache.imgSpecialActivity, true, mContext);
		} else {
			bmp = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.img_news_default);
			mViewCache.imgSpecialActivity.setImageBitmap(bmp);
		}

		// A fresh listener is built on each bind so it holds the current position; a recycled
		// row's button and image then open the entry the row now displays, not the one it showed
		// before.
		ClickLinstener linstener= new ClickLinstener(position);
		mViewCache.submit_btn.setOnClickListener(linstener);
		mViewCache.imgSpecialActivity.setOnClickListener(linstener);
		return view;
	}

	private static class ViewCache {

		Button submit_btn;
		ImageView imgSpecialActivity;
		TextView txtTitle;
		TextView txtContent;
	}

	/**
	 * Inner (non-static) class, so it reads the adapter's bannerlist and mContext at click time,
	 * using the position captured when the row was bound.
	 */
	class ClickLinstener implements View.OnClickListener{
		int position;
		String cardUrl;
		Intent mIntent;

		public ClickLinstener(int position){
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Both handled ids take the same steps; a click from any other view id does nothing.
			switch(v.getId()){
			case R.id.submit_btn:
				cardUrl = bannerlist.get(this.position).getUrl();
				mIntent = new Intent(mContext, FindTeacherDetailsActivity.class);
				mIntent.putExtra("cardUrl", cardUrl);
				// mContext is cast to Activity here, so the adapter must be built with an Activity
				// context or a tap throws ClassCastException.
				Route.route().nextControllerWithIntent(
					(android.app.Activity) mContext,
					FindTeacherDetailsActivity.class.getName(), Route.WITHOUT_RESULTCODE, mIntent);
				break;
			case R.id.imgSpecialActivity:
				cardUrl = bannerlist.get(this.position).getUrl();
				mIntent = new Intent(mContext, FindTeacherDetailsActivity.class);
				mIntent.putExtra("cardUrl", cardUrl);
				Route.route().nextControllerWithIntent(
					(android.app.Activity) mContext,
					FindTeacherDetailsActivity.class.getName(), Route.WITHOUT_RESULTCODE, mIntent);
				break;
			}
		}
	}


}
