/*
 * Lets a pager scroll without end over a small set of Views. It reports a huge page count and maps
 * every page position onto a real view by remainder; zero or one view is shown as-is, without
 * looping.
 */
package com.mivotec.linshi.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页广告轮播的ViewPager Adapter，可无限循环滑动：
 * 页数很大，第 position 页显示 views.get(position % size)。
 * 调用方用 setCurrentItem(size * 100) 从中间开始，用 position % size 计算当前圆点。
 */
public class ViewpagerAdapter extends PagerAdapter {

	private List<View> views;

	public ViewpagerAdapter(List<View> views) {
		this.views = views;
	}

	private int getRealCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public int getCount() {
		int size = getRealCount();
		if (size <= 1) {
			return size; // 只有一张时不循环
		}
		// Any count above one switches to looping, so the pager believes there are
		// Integer.MAX_VALUE pages.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With three views, page 301 maps to 301 % 3 = 1; an empty list gives a count of 0, so
		// this is never called with no views.
		View view = views.get(position % getRealCount());
		// 同一个View会在不同的position上复用，先从原来的父容器中移除
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 少于3张时左右两侧的页是同一个View，正在显示，不能移除
		if (getRealCount() > 2) {
			container.removeView((View) object);
		}
	}
}
