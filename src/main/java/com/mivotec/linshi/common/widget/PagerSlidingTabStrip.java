/*
 * Horizontal tab bar bound to a ViewPager. setViewPager checks for an adapter, registers
 * PageListener and builds one equal-width TextView per page title. PageListener copies the pager's
 * scroll position into currentPosition and currentPositionOffset, scrolls the strip to keep the
 * active tab in view and triggers onDraw. onDraw paints a thin underline across all tabs and an
 * indicator bar that slides between the current tab and the next one. Until setViewPager runs,
 * tabCount is 0 and onDraw returns early.
 */
package com.mivotec.linshi.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的滑动标签栏：标题取自 adapter 的 getPageTitle，点击标签切换页面，下方指示条跟随页面滑动
 * @className PagerSlidingTabStrip
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * The indicator bar and the selected tab's text share this color; unselected tabs use
	 * TEXT_COLOR.
	 */
	private static final int INDICATOR_COLOR = 0xFFFFA200;
	private static final int UNDERLINE_COLOR = 0x1A000000;
	private static final int TEXT_COLOR = 0xFF666666;

	private LinearLayout tabsContainer;
	private ViewPager pager;
	private final PageListener pageListener = new PageListener();

	private int tabCount;
	private int currentPosition = 0;
	/**
	 * Fraction from 0 to 1 of the way from currentPosition toward the next page, taken from
	 * onPageScrolled.
	 */
	private float currentPositionOffset = 0f;
	/**
	 * Last scroll X that was applied, so scrollToChild skips scrollTo calls that would not move
	 * the strip.
	 */
	private int lastScrollX = 0;

	private Paint rectPaint;
	private int indicatorHeight;
	private int underlineHeight;
	private int tabPadding;
	/**
	 * Pixels left of the target tab that stay visible after scrolling, so the previous tab still
	 * partly shows.
	 */
	private int scrollOffset;
	private float textSize;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Fill viewport lets the weight-1 tabs stretch across the full width;
		// setWillNotDraw(false) is needed for onDraw to run at all.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
		underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
		tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
		scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, dm);
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm);

		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// notifyDataSetChanged reads the adapter right away, so binding a pager without one is
		// refused.
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		pager.addOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	/** 按 adapter 重新生成标签 */
	private void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			CharSequence title = pager.getAdapter().getPageTitle(i);
			addTab(i, title == null ? "" : title);
		}
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0f;
		updateTabStyles();
		// Posted because the new tabs have no left positions until layout has run.
		post(new Runnable() {
			@Override
			public void run() {
				scrollToChild(currentPosition, 0);
			}
		});
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tab.setFocusable(true);
		tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(position);
			}
		});
		// Width 0 with weight 1 gives every tab an equal share of the container's width.
		tabsContainer.addView(tab, position,
				new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			if (v instanceof TextView) {
				((TextView) v).setTextColor(i == pager.getCurrentItem() ? INDICATOR_COLOR : TEXT_COLOR);
			}
		}
	}

	private void scrollToChild(int position, int offset) {
		if (tabCount == 0 || position >= tabCount) {
			return;
		}
		// Example: a tab whose left edge is at 300px, with offset 0, gives 300 - scrollOffset; tab
		// 0 with offset 0 gives 0, so the strip returns fully to the start.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing to draw before tabs exist or when currentPosition has no matching tab.
		if (isInEditMode() || tabCount == 0 || currentPosition >= tabCount) {
			return;
		}
		final int height = getHeight();

		// 底部通栏细线
		rectPaint.setColor(UNDERLINE_COLOR);
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

		// 当前标签下的指示条，滑动时在两个标签之间插值
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// Linear interpolation: with offset 0.25, a current tab spanning 0–100 and a next tab
		// spanning 100–220, the bar spans 25–130.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		rectPaint.setColor(INDICATOR_COLOR);
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Positions that have no tab are ignored, so getChildAt below never returns null.
			if (position >= tabCount) {
				return;
			}
			currentPosition = position;
			currentPositionOffset = positionOffset;
			// The pixel offset is the swiped fraction of the current tab's width, so the strip
			// scrolls along with the page.
			scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
			invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			// Only the text colors change here; the scroll position comes from onPageScrolled and
			// the idle state.
			updateTabStyles();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// When a swipe settles, the strip snaps to the final page's tab with no partial
			// offset.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				scrollToChild(pager.getCurrentItem(), 0);
			}
		}
	}
}
