/*
 * ListView that measures itself tall enough to hold every row, leaving the scrolling to an
 * enclosing scroll container.
 */
package com.mivotec.linshi.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌套在 ScrollView 中使用的 ListView：高度展开显示全部条目，由外层负责滚动
 * @className MyScrollVListView
 */
public class MyScrollVListView extends ListView {

	public MyScrollVListView(Context context) {
		super(context);
	}

	public MyScrollVListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollVListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits in MeasureSpec's 30 size bits; with
		// AT_MOST the list reports the full height of all rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
