/*
 * Makes a single-line TextView scroll its text as an endless marquee whether or not it really
 * holds focus. Every constructor sets the marquee options, and the view always reports itself as
 * focused.
 */
package com.mivotec.linshi.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 始终滚动显示(跑马灯)的 TextView，用于过长的标题
 * @className AlwaysMarqueeTextView
 */
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context) {
		super(context);
		init();
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A repeat limit of -1 repeats the marquee indefinitely.
		setMarqueeRepeatLimit(-1);
		setHorizontallyScrolling(true);
	}

	/** 不需要真正获得焦点也一直滚动 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
