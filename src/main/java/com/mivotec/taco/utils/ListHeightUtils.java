/*
 * Sizes a ListView to the sum of its rows, so that all rows show when a parent ScrollView does the
 * scrolling. Both public methods choose a width measure spec and hand it to setHeight. setHeight
 * builds each row through the adapter, measures it with unlimited height, and writes the total
 * plus dividers and vertical padding into the list's layout params.
 */
package com.mivotec.taco.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView 嵌套在 ScrollView 中时，按子项重新计算 ListView 的高度
 */
public class ListHeightUtils {

	/**
	 * 子项高度按不限宽度测量（子项都是单行时使用）
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// An UNSPECIFIED width lets text lay out on one line, so rows whose text would wrap come
		// out shorter than they display.
		setHeight(listView, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	}

	/**
	 * 子项按 ListView 的宽度测量，内容多行换行时高度也能算对
	 */
	public static void setListViewHeightBasedItemExtend(ListView listView) {
		if (listView == null) {
			return;
		}
		int width = listView.getWidth();
		// Before the first layout getWidth is 0, so the screen width is used instead.
		if (width <= 0 && listView.getResources() != null) {
			width = listView.getResources().getDisplayMetrics().widthPixels;
		}
		width = width - listView.getPaddingLeft() - listView.getPaddingRight();
		// AT_MOST caps each row at the content width, so long text wraps and its extra lines count
		// in the height.
		setHeight(listView, View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.AT_MOST));
	}

	private static void setHeight(ListView listView, int widthMeasureSpec) {
		if (listView == null) {
			return;
		}
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int count = listAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// No recycled view is passed, so every row is freshly built just to be measured.
			View listItem = listAdapter.getView(i, null, listView);
			if (listItem == null) {
				continue;
			}
			if (listItem.getLayoutParams() == null) {
				// measure needs layout params, and rows built without a parent can lack them.
				listItem.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			listItem.measure(widthMeasureSpec,
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: 3 rows of 100 px, a 2 px divider and 8 px padding top and bottom give 300 + 4 +
		// 16 = 320.
		int height = totalHeight + listView.getDividerHeight() * Math.max(count - 1, 0)
				+ listView.getPaddingTop() + listView.getPaddingBottom();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		} else {
			params.height = height;
		}
		// Setting the params again makes the list lay itself out at the new height.
		listView.setLayoutParams(params);
	}
}
