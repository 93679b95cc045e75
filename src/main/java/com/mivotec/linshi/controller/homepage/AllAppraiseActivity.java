/*
 * Shows an all-reviews screen with a grid of fixed teacher-feature labels, a review list and a
 * title that opens a drop-down menu of review categories. onCreate runs findViews, initData and
 * initListener in that order, because the later two use the views the first looks up. Tapping the
 * title either dismisses the open popup or builds a new one anchored under the title, and it swaps
 * the arrow image tracked by isPpoUp. initData also starts a background thread that posts to a
 * server.
 */
package com.mivotec.linshi.controller.homepage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.AllEvaluateAdapter;
import com.mivotec.linshi.adapter.EvaluateMenuAdapter;
import com.mivotec.linshi.adapter.TeacherFeatureAdapter;
import com.mivotec.linshi.common.widget.SquareGridView;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.networkservice.HttpTookit;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AllAppraiseActivity extends CommonBaseActivity {

	private Context mContext = null;
	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	// 老师基本功
	private GridView mGridViewFeature = null;
	private TeacherFeatureAdapter featureAdapter = null;
	// 教学效果满意度
	private TextView txtPercent = null;
	// 评论数
	private TextView txtCommentsCount = null;
	// 评论列表
	private ListView txtCommentListView = null;
	private AllEvaluateAdapter evaluateAdapter = null;
	// PopupWindow 下拉菜单
	private PopupWindow popupWindow = null;
	// 头部布局
	private LinearLayout lay_head_menu = null;
	private ImageView imgHeadTag = null;
	private GridView mGridViewMenu = null;
	private EvaluateMenuAdapter menuAdapter = null;
	private LinearLayout layBtn_return = null;
	/**
	 * Decides which arrow image the next title tap shows. It changes only on title taps, not when
	 * the popup is dismissed by an outside touch.
	 */
	private boolean isPpoUp = true;
	// 老师特点
	private static final String[] arrFeatures = { "教学经验丰富", "上课经验丰富",
			"培训经验丰富" };
	/**
	 * Category labels shown as cells in the popup grid, in this order.
	 */
	private static final String[] arrMenu = { "所有评价", "一对一评价", "小组课评价",
			"小班课评价", "大班课评价" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_evaluate);
		mContext = this;
		findViews();
		initData();
		initListener();
	}

	private void findViews() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		// The view is a SquareGridView but is held as a GridView, and only GridView methods are
		// called on it.
		mGridViewFeature = (SquareGridView) findViewById(R.id.mGridViewFeature);
		txtPercent = (TextView) findViewById(R.id.txtPercent);
		txtCommentsCount = (TextView) findViewById(R.id.txtCommentsCount);
		txtCommentListView = (ListView) findViewById(R.id.txtCommentListView);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		lay_head_menu = (LinearLayout) findViewById(R.id.lay_head_menu);
		imgHeadTag = (ImageView) findViewById(R.id.imgHeadTag);

	}

	private void initData() {
		txtHeadTitle.setText("所有评价");
		featureAdapter = new TeacherFeatureAdapter(mContext, arrFeatures);
		mGridViewFeature.setAdapter(featureAdapter);
		// 透明的选中背景
		mGridViewFeature.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// The network call runs on its own thread because Android refuses network I/O on the main
		// thread.
		new Thread(new Runnable() {

			public void run() {

				String mUrl = "http://api.tutor-app.example/index.php?r=teacher/teacher_list";
				List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
				pairs.add(new BasicNameValuePair("sex", "0"));
				StringBuffer buffer = new StringBuffer();
				HttpTookit.sendPost(mUrl, "");
			}
		}).start();
		imgHeadTag.setBackgroundResource(R.drawable.img_head_pulldown);
	}

	private void initListener() {
		txtHeadTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup is toggled before the arrow image is swapped.
				getPopupWindow(v);

				// Trace: isPpoUp starts true. The first tap sets the pulldown image and makes it
				// false, the second sets pullup and makes it true, and the pattern alternates from
				// there.
				if (isPpoUp) {
					imgHeadTag.setBackgroundResource(R.drawable.img_head_pulldown);
					isPpoUp = false;
				} else {
					imgHeadTag.setBackgroundResource(R.drawable.img_head_pullup);
					isPpoUp = true;
				}
			}
		});

		layBtn_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imgBtn_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Builds a fresh full-screen popup on each call, replaces any earlier popupWindow reference,
	 * and shows it below the given anchor view.
	 */
	protected void initPopuptWindow(View view) {
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.popupwindow_allevalue_menu, null, false);
		popupWindow = new PopupWindow(popupWindow_view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// 使其聚焦
		popupWindow.setFocusable(true);
		ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
		// 设置背景，不添加会出现无法令PopupWindow消失的问题
		popupWindow.setBackgroundDrawable(cd);
		// 设置窗口外部不可触摸
		popupWindow.setOutsideTouchable(false);
		// The popup is shown before its animation style is set. The update() call that follows
		// applies the style to the popup already on screen.
		popupWindow.showAsDropDown(view);

		// 设置popupWindow的出栈入栈动画
		popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
		popupWindow.update();

		// The menu grid is looked up inside the inflated popup layout, not the activity layout, so
		// a new grid and adapter are made with each popup.
		mGridViewMenu = (GridView) popupWindow_view
				.findViewById(R.id.mGridViewMenu);
		menuAdapter = new EvaluateMenuAdapter(mContext, arrMenu);
		mGridViewMenu.setAdapter(menuAdapter);
		// An ACTION_OUTSIDE event dismisses the popup and is consumed. Any other event returns
		// false and is handled by the popup as usual.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popupWindow.dismiss();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Toggle: a showing popup is dismissed. Otherwise, when no popup exists yet or the last one
	 * was dismissed, a new one is built and shown under v.
	 */
	private void getPopupWindow(View v) {
		if (null != popupWindow) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				initPopuptWindow(v);
			}
		} else {
			initPopuptWindow(v);
		}
	}
}
