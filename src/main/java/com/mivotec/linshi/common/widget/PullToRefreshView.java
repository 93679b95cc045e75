/*
 * Provides a vertical container that adds pull-down-to-refresh and pull-up-to-load to the content
 * declared inside it. A generated header sits at child index 0 and a footer is placed as the last
 * child. All movement comes from one value, the header's topMargin: -headerHeight is the rest
 * position, 0 shows the whole header, and -(headerHeight + footerHeight) shifts everything up far
 * enough to reveal the footer. onInterceptTouchEvent and onTouchEvent use isRefreshViewScroll to
 * claim a drag, and changingHeaderViewTopMargin moves the views and updates the labels. On release
 * the code either calls a listener and enters REFRESHING or snaps back. While either side is
 * REFRESHING no new drag is accepted, until the caller invokes the matching complete method.
 */
package com.mivotec.linshi.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新 / 上拉加载更多的容器(竖直 LinearLayout)：
 * 头部在内容上方、尾部在内容下方，均藏在可见区域外，拖动时通过改变头部的 topMargin 把它们拉出来。
 * @className PullToRefreshView
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * States shared by header and footer; REFRESHING blocks new drags in isRefreshViewScroll.
	 */
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;

	/**
	 * Values for mPullState; -1 means no direction has been chosen yet in the current gesture.
	 */
	private static final int PULL_UP_STATE = 0;
	private static final int PULL_DOWN_STATE = 1;

	/** 拖动距离与位移的比例，产生阻尼感 */
	private static final float DRAG_RATE = 0.4f;

	private View mHeaderView;
	private View mFooterView;
	private TextView mHeaderTextView;
	private TextView mHeaderUpdateTextView;
	private ProgressBar mHeaderProgressBar;
	private TextView mFooterTextView;
	private ProgressBar mFooterProgressBar;
	private int mHeaderViewHeight;
	private int mFooterViewHeight;

	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;
	private int mPullState = -1;
	/**
	 * Holds raw screen Y, so the delta is not affected by this view shifting its own children.
	 */
	private int mLastMotionY;
	/** 按比例换算后不足一像素、还没移动的拖动距离，留到下一次移动 */
	private float mDragRemainder;
	private int mTouchSlop;

	/** 锁定后不再触发上拉加载，直到 unlock() */
	private boolean mLock = false;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// Example: at density 2.0 these become 120 and 100 pixels, which also sets the thresholds
		// used on release.
		mHeaderViewHeight = dp(60);
		mFooterViewHeight = dp(50);

		// 头部：进度圈 + 提示 + 最后更新时间
		LinearLayout header = new LinearLayout(getContext());
		header.setOrientation(HORIZONTAL);
		header.setGravity(Gravity.CENTER);
		mHeaderProgressBar = new ProgressBar(getContext());
		mHeaderProgressBar.setVisibility(View.GONE);
		header.addView(mHeaderProgressBar, new LayoutParams(dp(24), dp(24)));
		LinearLayout texts = new LinearLayout(getContext());
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		mHeaderTextView = new TextView(getContext());
		mHeaderTextView.setText("下拉刷新");
		mHeaderUpdateTextView = new TextView(getContext());
		mHeaderUpdateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mHeaderUpdateTextView.setVisibility(View.GONE);
		texts.addView(mHeaderTextView);
		texts.addView(mHeaderUpdateTextView);
		LayoutParams textsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textsParams.leftMargin = dp(10);
		header.addView(texts, textsParams);
		mHeaderView = header;
		LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		// A negative margin equal to the header's height hides the header just above the top edge
		// (the rest position).
		headerParams.topMargin = -mHeaderViewHeight;
		// Index 0 keeps the header ahead of any children inflated from the layout.
		addView(mHeaderView, 0, headerParams);

		// 尾部：进度圈 + 提示
		LinearLayout footer = new LinearLayout(getContext());
		footer.setOrientation(HORIZONTAL);
		footer.setGravity(Gravity.CENTER);
		mFooterProgressBar = new ProgressBar(getContext());
		mFooterProgressBar.setVisibility(View.GONE);
		footer.addView(mFooterProgressBar, new LayoutParams(dp(24), dp(24)));
		mFooterTextView = new TextView(getContext());
		mFooterTextView.setText("上拉加载更多");
		LayoutParams footerTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		footerTextParams.leftMargin = dp(10);
		footer.addView(mFooterTextView, footerTextParams);
		// The footer is only built here; ensureFooter attaches it once the inflated children
		// exist.
		mFooterView = footer;
	}

	private int dp(float value) {
		// The result is truncated to int, e.g. 60dp at density 1.5 gives 90 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 布局中的内容都已加入，尾部放在最后
		ensureFooter();
	}

	/**
	 * Makes sure the footer is attached and is the last child, adding it if it has no parent or
	 * moving it if it sits elsewhere. It has to sit below the content so that shifting upward
	 * reveals it.
	 */
	private void ensureFooter() {
		if (mFooterView.getParent() == null) {
			addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
		} else if (indexOfChild(mFooterView) != getChildCount() - 1) {
			removeView(mFooterView);
			addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			// Each new gesture starts with no direction; isRefreshViewScroll chooses one later.
			mPullState = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			// Once the move qualifies, the drag is taken from the child. Updating mLastMotionY
			// here means onTouchEvent's first delta is measured from this point.
			if (isRefreshViewScroll(deltaY)) {
				mLastMotionY = y;
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			mPullState = -1;
			return true;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			// This path is used when no child consumed the touch; the direction is still chosen
			// here, and returning true keeps the move events coming.
			if (mPullState == -1 && !isRefreshViewScroll(deltaY)) {
				return true;
			}
			if (mPullState == PULL_DOWN_STATE) {
				headerPrepareToRefresh(deltaY);
			} else if (mPullState == PULL_UP_STATE) {
				footerPrepareToRefresh(deltaY);
			}
			mLastMotionY = y;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The final margin decides the outcome. Example with header 120 and footer 100 px: a
			// pull-down refreshes at margin ≥ 0, and a pull-up loads only at margin ≤ -220.
			int topMargin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN_STATE) {
				if (topMargin >= 0) {
					headerRefreshing();
				} else {
					// A partial pull snaps back to the rest position.
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			} else if (mPullState == PULL_UP_STATE) {
				if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight) {
					footerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			}
			mPullState = -1;
			return true;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/** 判断这次竖直拖动是否应由本控件处理(下拉刷新或上拉加载) */
	private boolean isRefreshViewScroll(int deltaY) {
		// Nothing new can start while either side is refreshing.
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
			return false;
		}
		if (Math.abs(deltaY) < mTouchSlop) {
			return false;
		}
		// A downward drag counts only when the content is already at its top and a header listener
		// is set.
		if (deltaY > 0 && !contentCanScroll(-1)) {
			if (mOnHeaderRefreshListener == null) {
				return false;
			}
			mPullState = PULL_DOWN_STATE;
			return true;
		}
		// An upward drag counts only when the content is at its bottom, the view is not locked,
		// and a footer listener is set.
		if (deltaY < 0 && !contentCanScroll(1)) {
			if (mLock || mOnFooterRefreshListener == null) {
				return false;
			}
			mPullState = PULL_UP_STATE;
			return true;
		}
		return false;
	}

	/** 内容区(头尾之外的子控件)是否还能向该方向滚动：-1 向上(已不在顶部)，1 向下(未到底部) */
	private boolean contentCanScroll(int direction) {
		// Header, footer and non-visible children are skipped. If no other child can scroll that
		// way, the method returns false, so the pull is allowed immediately.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == mHeaderView || child == mFooterView || child.getVisibility() != View.VISIBLE) {
				continue;
			}
			if (child.canScrollVertically(direction)) {
				return true;
			}
		}
		return false;
	}

	private int changingHeaderViewTopMargin(int deltaY) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		// Example: margin -120, deltaY 7 gives -120 + 2.8 = -117.2; the int cast stores -117 and
		// carries -0.2 to the next move.
		float newTopMargin = params.topMargin + deltaY * DRAG_RATE + mDragRemainder;
		// 下拉时不让头部缩回超过隐藏位置，上拉时不让尾部拉出超过隐藏位置
		if (deltaY > 0 && mPullState == PULL_UP_STATE && newTopMargin >= -mHeaderViewHeight) {
			newTopMargin = -mHeaderViewHeight;
		}
		if (deltaY < 0 && mPullState == PULL_DOWN_STATE && newTopMargin <= -mHeaderViewHeight) {
			newTopMargin = -mHeaderViewHeight;
		}
		params.topMargin = (int) newTopMargin;
		// Keeps the fractional part lost by truncation, so slow drags still add up to movement.
		mDragRemainder = newTopMargin - params.topMargin;
		mHeaderView.setLayoutParams(params);
		return params.topMargin;
	}

	private void headerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// The label changes only when the threshold is crossed, not on every move.
		if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
			mHeaderTextView.setText("松开后刷新");
			mHeaderState = RELEASE_TO_REFRESH;
		} else if (newTopMargin < 0 && mHeaderState != PULL_TO_REFRESH) {
			mHeaderTextView.setText("下拉刷新");
			mHeaderState = PULL_TO_REFRESH;
		}
	}

	private void footerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// The footer reaches release-to-load once the shift covers both heights.
		if (Math.abs(newTopMargin) >= mHeaderViewHeight + mFooterViewHeight
				&& mFooterState != RELEASE_TO_REFRESH) {
			mFooterTextView.setText("松开后加载");
			mFooterState = RELEASE_TO_REFRESH;
		} else if (Math.abs(newTopMargin) < mHeaderViewHeight + mFooterViewHeight
				&& mFooterState != PULL_TO_REFRESH) {
			mFooterTextView.setText("上拉加载更多");
			mFooterState = PULL_TO_REFRESH;
		}
	}

	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		// Margin 0 keeps the header visible until onHeaderRefreshComplete resets it.
		setHeaderTopMargin(0);
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		mHeaderTextView.setText("正在刷新...");
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		// This holds the footer fully shown until onFooterRefreshComplete or invisibleFooter.
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mFooterTextView.setText("正在加载...");
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	/** 下拉刷新结束，收起头部 */
	public void onHeaderRefreshComplete() {
		// Restores the rest margin and label, and leaves REFRESHING so drags are accepted again.
		setHeaderTopMargin(-mHeaderViewHeight);
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderTextView.setText("下拉刷新");
		mHeaderState = PULL_TO_REFRESH;
	}

	/** 下拉刷新结束，并更新“最后更新”文字 */
	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		// The update text is set before the header collapses.
		setLastUpdated(lastUpdated);
		onHeaderRefreshComplete();
	}

	/** 上拉加载结束，收起尾部 */
	public void onFooterRefreshComplete() {
		setHeaderTopMargin(-mHeaderViewHeight);
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterTextView.setText("上拉加载更多");
		mFooterState = PULL_TO_REFRESH;
	}

	/** 把尾部移回可见区域之外(不影响之后继续上拉加载) */
	public void invisibleFooter() {
		// The header and footer share one margin, so it is left alone while a header refresh is
		// showing.
		if (mHeaderState != REFRESHING) {
			setHeaderTopMargin(-mHeaderViewHeight);
		}
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterTextView.setText("上拉加载更多");
		mFooterState = PULL_TO_REFRESH;
	}

	/** 设置头部显示的最后更新时间，为空则不显示 */
	public void setLastUpdated(CharSequence lastUpdated) {
		// Null or empty hides the update line.
		if (lastUpdated != null && lastUpdated.length() > 0) {
			mHeaderUpdateTextView.setVisibility(View.VISIBLE);
			mHeaderUpdateTextView.setText(lastUpdated);
		} else {
			mHeaderUpdateTextView.setVisibility(View.GONE);
		}
	}

	/** 锁定：不再响应上拉加载(没有更多数据时) */
	public void lock() {
		// Only new pull-ups are blocked; a load already in progress is unaffected.
		mLock = true;
	}

	/** 解除锁定，恢复上拉加载 */
	public void unlock() {
		mLock = false;
	}

	/**
	 * A null listener disables pull-down, because isRefreshViewScroll checks for it.
	 */
	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		mOnHeaderRefreshListener = headerRefreshListener;
	}

	/**
	 * A null listener disables pull-up in the same way.
	 */
	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}
}
