/*
 * GridView that measures itself tall enough to show every cell, so an enclosing scroll container
 * does the scrolling.
 */
package com.mivotec.linshi.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌套在 ScrollView 中使用的 GridView：高度展开显示全部格子，由外层负责滚动
 * @className SquareGridView
 */
public class SquareGridView extends GridView {

	public SquareGridView(Context context) {
		super(context);
	}

	public SquareGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 fills MeasureSpec's 30 size bits; AT_MOST lets the grid report the full
		// height of all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
