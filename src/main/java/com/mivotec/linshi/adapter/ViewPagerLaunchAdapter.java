/*
 * Drives a guide pager over a given list of Views. Tapping anywhere on a page advances the guide
 * by one, on every page but the last. On the last page only the R.id.iv_start child reacts. It
 * records in shared preferences that the guide was seen, opens MainFragment through Route and
 * finishes the activity.
 */
package com.mivotec.linshi.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.mivotec.linshi.R;
import com.mivotec.linshi.base.LinShiConst;
import com.mivotec.linshi.controller.GuideActivity;
import com.mivotec.linshi.controller.MainFragment;
import com.mivotec.taco.mvvm.Route;

import java.util.List;

/**
 * 引导页适配器：点击翻到下一页，最后一页进入首页
 */
public class ViewPagerLaunchAdapter extends PagerAdapter {

	private List<View> views;
	private Activity activity;

	public ViewPagerLaunchAdapter(List<View> views, Activity activity) {
		this.views = views;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = views.get(position);
		container.addView(view);
		// The last index is size - 1, so with a single view only the start-button branch runs; the
		// last page's layout must contain R.id.iv_start.
		if (position < views.size() - 1) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is final so the listener can capture it; tapping page 0 requests
					// page 1.
					GuideActivity.setCurrentPosition(position + 1);
				}
			});
		} else {
			view.findViewById(R.id.iv_start).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goHome();
				}
			});
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/** 记录已看过引导页，进入首页 */
	private void goHome() {
		SharedPreferences.Editor editor = activity.getSharedPreferences(
				LinShiConst.GUIDE_NAME, Activity.MODE_PRIVATE).edit();
		editor.putBoolean(LinShiConst.ISFIRSTGUIDE, false);
		// commit writes synchronously, so the flag is stored before the activity is finished
		// below.
		editor.commit();
		Route.route().nextController(activity, MainFragment.class.getName(),
				Route.WITHOUT_RESULTCODE);
		activity.finish();
	}
}
