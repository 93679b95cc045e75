/*
 * ListView with a pull-to-refresh header and a load-more footer, both hidden by a negative top
 * padding equal to their own height. onTouchEvent runs a three-state machine (pull, release,
 * refreshing) from finger movement at the top of the list and calls onDownPullRefresh when a pull
 * past the threshold is released. onScrollStateChanged calls onLoadingMore once the last row is
 * visible. The host must call hideHeaderView and hideFooterView when its work is done, because the
 * REFRESHING state and the isLoadingMore flag block further callbacks until then.
 */
package com.mivotec.linshi.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 带下拉刷新头部和滑到底部自动加载更多尾部的 ListView，回调 {@link OnRefreshListener}
 * @className RefreshListView
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	private static final int DOWN_PULL_REFRESH = 0;
	private static final int RELEASE_REFRESH = 1;
	private static final int REFRESHING = 2;

	/** 手指移动距离与头部拉出距离的比例 */
	private static final float DRAG_RATE = 0.5f;

	private LinearLayout headerView;
	private TextView headerTextView;
	private ProgressBar headerProgressBar;
	private int headerViewHeight;
	private int currentState = DOWN_PULL_REFRESH;
	/**
	 * -1 means no drag start has been recorded yet.
	 */
	private int downY = -1;

	private LinearLayout footerView;
	private int footerViewHeight;
	private boolean isLoadingMore = false;
	/** 锁定后不再触发加载更多，直到 unlock() */
	private boolean lock = false;

	private OnRefreshListener mOnRefreshListener;

	public RefreshListView(Context context) {
		super(context);
		init();
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private void init() {
		initHeaderView();
		initFooterView();
		setOnScrollListener(this);
	}

	/** 头部：进度圈 + 提示文字，用负的 paddingTop 藏起来 */
	private void initHeaderView() {
		headerViewHeight = dp(60);
		headerView = new LinearLayout(getContext());
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		headerProgressBar = new ProgressBar(getContext());
		headerProgressBar.setVisibility(View.GONE);
		row.addView(headerProgressBar, new LinearLayout.LayoutParams(dp(24), dp(24)));
		headerTextView = new TextView(getContext());
		headerTextView.setText("下拉刷新");
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = dp(10);
		row.addView(headerTextView, textParams);
		headerView.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerViewHeight));
		headerView.setPadding(0, -headerViewHeight, 0, 0);
		// Added as non-selectable; the header and the footer both count in getCount().
		addHeaderView(headerView, null, false);
	}

	/** 尾部：进度圈 + “加载中...”，同样先藏起来 */
	private void initFooterView() {
		footerViewHeight = dp(50);
		footerView = new LinearLayout(getContext());
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		row.addView(new ProgressBar(getContext()), new LinearLayout.LayoutParams(dp(24), dp(24)));
		TextView footerText = new TextView(getContext());
		footerText.setText("加载中...");
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = dp(10);
		row.addView(footerText, textParams);
		footerView.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, footerViewHeight));
		footerView.setPadding(0, -footerViewHeight, 0, 0);
		addFooterView(footerView, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int moveY = (int) ev.getY();
			if (downY == -1 || getFirstVisiblePosition() != 0) {
				// 还没滑到顶部，以当前位置为下拉起点
				downY = moveY;
			}
			// While a refresh is running, or with no listener set, pulling does nothing and the
			// touch goes to normal list handling.
			if (currentState == REFRESHING || mOnRefreshListener == null) {
				break;
			}
			// Example: header 60dp = 180px at density 3 and a finger moved 400px gives -180 + 200
			// = 20, which is above 0, so the state becomes RELEASE_REFRESH.
			int paddingTop = -headerViewHeight + (int) ((moveY - downY) * DRAG_RATE);
			if (getFirstVisiblePosition() == 0 && paddingTop > -headerViewHeight) {
				if (paddingTop > 0 && currentState == DOWN_PULL_REFRESH) {
					currentState = RELEASE_REFRESH;
					refreshHeaderView();
				} else if (paddingTop <= 0 && currentState == RELEASE_REFRESH) {
					currentState = DOWN_PULL_REFRESH;
					refreshHeaderView();
				}
				headerView.setPadding(0, paddingTop, 0, 0);
				// Consumed so the list does not also scroll while the header is being pulled.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Cleared so the next gesture records a fresh start point.
			downY = -1;
			if (currentState == RELEASE_REFRESH) {
				currentState = REFRESHING;
				// The header stays at full height until the host calls hideHeaderView.
				headerView.setPadding(0, 0, 0, 0);
				refreshHeaderView();
				if (mOnRefreshListener != null) {
					mOnRefreshListener.onDownPullRefresh();
				}
			} else if (currentState == DOWN_PULL_REFRESH) {
				// A pull that stopped short of the threshold springs back to hidden.
				headerView.setPadding(0, -headerViewHeight, 0, 0);
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void refreshHeaderView() {
		switch (currentState) {
		case DOWN_PULL_REFRESH:
			headerTextView.setText("下拉刷新");
			headerProgressBar.setVisibility(View.GONE);
			break;
		case RELEASE_REFRESH:
			headerTextView.setText("松开刷新");
			headerProgressBar.setVisibility(View.GONE);
			break;
		case REFRESHING:
			headerTextView.setText("正在刷新...");
			headerProgressBar.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Checked only when the list comes to rest or is flung; touch-scroll states are skipped.
		if (scrollState != SCROLL_STATE_IDLE && scrollState != SCROLL_STATE_FLING) {
			return;
		}
		// The header and footer are always part of getCount(), so a count no larger than their sum
		// means there are no data rows and load-more is not triggered.
		boolean hasItems = getCount() > getHeaderViewsCount() + getFooterViewsCount();
		if (hasItems && getLastVisiblePosition() == getCount() - 1 && !isLoadingMore && !lock
				&& mOnRefreshListener != null) {
			isLoadingMore = true;
			footerView.setPadding(0, 0, 0, 0);
			// Jumps to the footer so the loading indicator is in view.
			setSelection(getCount() - 1);
			mOnRefreshListener.onLoadingMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/** 下拉刷新完成，收起头部 */
	public void hideHeaderView() {
		// Hides the header and returns to the pull state, so a new pull can trigger the next
		// refresh.
		headerView.setPadding(0, -headerViewHeight, 0, 0);
		currentState = DOWN_PULL_REFRESH;
		refreshHeaderView();
	}

	/** 加载更多完成，收起尾部 */
	public void hideFooterView() {
		// Clearing isLoadingMore lets the next time the end is reached call onLoadingMore again.
		footerView.setPadding(0, -footerViewHeight, 0, 0);
		isLoadingMore = false;
	}

	/** 锁定：不再触发加载更多(没有更多数据时) */
	public void lock() {
		lock = true;
	}

	/** 解除锁定，恢复加载更多 */
	public void unlock() {
		lock = false;
	}
}
