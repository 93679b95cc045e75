/*
 * A ListView that measures exactly as the base class does but takes all touch input on itself.
 */
package com.mivotec.linshi.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class FocusMyListView extends ListView{

	public FocusMyListView(Context context) {
		super(context);
	}

	public FocusMyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FocusMyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
		
	/**
	 * Returns true without calling super, so the list consumes every touch that reaches it while
	 * its own scrolling and item-click handling never run.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return true;
	}
	
}
