/*
 * TextView that stacks its characters one per line. onMeasure sizes the view to the widest
 * character and to the text length times the font's line height. onDraw centers each character
 * horizontally and the whole block vertically. onLayout notifies an optional Handler with
 * MSG_LAYOUT_FINISHED whenever the view's bounds change.
 */
package com.mivotec.linshi.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 竖排文字：每个字一行，从上到下排列(如优惠券上的“未使用”)。
 * 布局完成后向设置的 Handler 发送 what == 1 的消息，宿主可据此按 {@link #getTextWidth()} 调整滚动位置。
 * @className VerticalTextView
 */
public class VerticalTextView extends TextView {

	/** 布局完成的消息 */
	public static final int MSG_LAYOUT_FINISHED = 1;

	private Handler handler;

	public VerticalTextView(Context context) {
		super(context);
	}

	public VerticalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/** 竖排文字所占的宽度(含左右内边距) */
	public int getTextWidth() {
		return getMeasuredWidth();
	}

	private float charWidth() {
		TextPaint paint = getPaint();
		CharSequence text = getText();
		float max = 0;
		// Widest single character, so every glyph fits within one column.
		for (int i = 0; i < text.length(); i++) {
			max = Math.max(max, paint.measureText(text, i, i + 1));
		}
		return max;
	}

	private float lineHeight() {
		Paint.FontMetrics fm = getPaint().getFontMetrics();
		// Ascent is negative, so descent - ascent gives the full line height without extra
		// leading.
		return fm.descent - fm.ascent;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 先让 TextView 建好内部排版，再按竖排重新给出尺寸
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = (int) Math.ceil(charWidth()) + getPaddingLeft() + getPaddingRight();
		// Example: 3 characters at a 20px line height, with 4px top and bottom padding, give 60 +
		// 8 = 68px.
		int height = (int) Math.ceil(lineHeight() * getText().length()) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Sent only when the bounds changed, so a relayout at the same size sends nothing.
		if (changed && handler != null) {
			handler.sendEmptyMessage(MSG_LAYOUT_FINISHED);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.setTextAlign(Paint.Align.CENTER);
		CharSequence text = getText();
		float lineHeight = lineHeight();
		float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// 文字整体在竖直方向居中
		float startY = getPaddingTop() + Math.max(0, (contentHeight - lineHeight * text.length()) / 2)
				- paint.getFontMetrics().ascent;
		float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		for (int i = 0; i < text.length(); i++) {
			// Each baseline lies one lineHeight below the previous one; startY already pushed the
			// first baseline down by the ascent so the first glyph's top meets the block's top.
			canvas.drawText(text, i, i + 1, x, startY + i * lineHeight, paint);
		}
		// The paint belongs to the TextView, so its alignment is put back after drawing.
		paint.setTextAlign(Paint.Align.LEFT);
	}
}
