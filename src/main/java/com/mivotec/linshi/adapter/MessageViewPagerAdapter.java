/*
 * Pages through a fixed list of prepared Views in order, adding each to the pager when it is
 * needed and removing it when the pager drops it; the View itself serves as the page key.
 */
package com.mivotec.linshi.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 按顺序显示一组View的ViewPager Adapter（课程页：已购课程 / 关注老师 / 选课服务）
 */
public class MessageViewPagerAdapter extends PagerAdapter {

	private List<View> viewList;

	public MessageViewPagerAdapter(List<View> viewList) {
		this.viewList = viewList;
	}

	@Override
	public int getCount() {
		return viewList == null ? 0 : viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = viewList.get(position);
		// A View can have only one parent, so it is detached from any earlier parent first;
		// otherwise addView would throw.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
