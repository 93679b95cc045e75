/*
 * Screen listing a teacher's evaluations. onCreate reads teacher_id, wires the header menu and the
 * back buttons, and requests getAppraiseList with the current commentType. The base activity binds
 * presentModel and reports back through refreshData or requestFailedHandle with the task token.
 * setData fills the tag grid, the rating list, the count, the satisfaction percentage and the
 * empty message from the first AllEvaluateInfo. The header title or arrow opens a popup type menu,
 * and choosing a new type repeats the request.
 */
package com.mivotec.linshi.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.mivotec.linshi.model.AllEvaluateViewModel;
import com.mivotec.linshi.networkservice.model.AllAppraise;
import com.mivotec.linshi.networkservice.model.AllEvaluateInfo;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 所有评价：老师标签、教学效果满意度、评价列表，可按课程类型筛选
 * 
 */
public class AllEvaluateActivity extends CommonBaseActivity {

	private Context mContext = null;
	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	// 老师标签
	private GridView mGridViewFeature = null;
	// 教学效果满意度
	private TextView txtPercent = null;
	// 评论数
	private TextView txtCommentsCount = null;
	private TextView txtEmptyMsg = null;
	// 评论列表
	private ListView txtCommentListView = null;
	private AllEvaluateAdapter evaluateAdapter = null;
	private List<AllAppraise> appraiseList = new ArrayList<AllAppraise>();
	// PopupWindow 下拉菜单
	private PopupWindow popupWindow = null;
	private LinearLayout lay_head_menu = null;
	private ImageView imgHeadTag = null;
	private GridView mGridViewMenu = null;
	private EvaluateMenuAdapter menuAdapter = null;

	private String teacherId = "";
	// 评价类型：1所有评价，2一对一，3小组课，4小班课，5大班课（菜单位置+1）
	private String commentType = "1";
	private static final String[] arrMenu = { "所有评价", "一对一评价", "小组课评价",
			"小班课评价", "大班课评价" };
	// 评分为10分制
	private static final float FULL_SCORE = 10f;

	private AllEvaluateViewModel presentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_evaluate);
		mContext = this;
		// A missing extra becomes an empty id, which is still sent with the request.
		teacherId = getIntent().getStringExtra("teacher_id");
		if (teacherId == null) {
			teacherId = "";
		}
		findViews();
		initListener();
		getAppraiseListRequest();
	}

	private void findViews() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		mGridViewFeature = (SquareGridView) findViewById(R.id.mGridViewFeature);
		txtPercent = (TextView) findViewById(R.id.txtPercent);
		txtCommentsCount = (TextView) findViewById(R.id.txtCommentsCount);
		txtEmptyMsg = (TextView) findViewById(R.id.txtEmptyMsg);
		txtCommentListView = (ListView) findViewById(R.id.txtCommentListView);
		lay_head_menu = (LinearLayout) findViewById(R.id.lay_head_menu);
		imgHeadTag = (ImageView) findViewById(R.id.imgHeadTag);

		txtHeadTitle.setText(arrMenu[0]);
		imgHeadTag.setBackgroundResource(R.drawable.img_head_pulldown);
		// 透明的选中背景
		mGridViewFeature.setSelector(new ColorDrawable(Color.TRANSPARENT));
		evaluateAdapter = new AllEvaluateAdapter(mContext, appraiseList);
		txtCommentListView.setAdapter(evaluateAdapter);
	}

	private void initListener() {
		View.OnClickListener menuListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getPopupWindow(lay_head_menu);
			}
		};
		txtHeadTitle.setOnClickListener(menuListener);
		imgHeadTag.setOnClickListener(menuListener);

		View.OnClickListener returnListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		};
		layBtn_return.setOnClickListener(returnListener);
		imgBtn_return.setOnClickListener(returnListener);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// refreshData reads allEvaluateList from presentModel, so the base class must bind it
		// before any response arrives.
		presentModel = (AllEvaluateViewModel) baseViewModel;
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
		PromptManager.closeLoddingDialog();
		super.requestFailedHandle(token, errorCode, errorMsg);
		// The toast is only for this request, after the base class has handled the failure.
		if (token.method.equals("getAppraiseList")) {
			ToastUtils.show(mContext, errorMsg);
		}
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PromptManager.closeLoddingDialog();
		if (token.method.equals("getAppraiseList")) {
			List<AllEvaluateInfo> allEvaluateList = presentModel.allEvaluateList;
			AllEvaluateInfo info = null;
			// Only the first entry is used; a null or empty list passes null, which setData shows
			// as no tags, no ratings and "--".
			if (allEvaluateList != null && allEvaluateList.size() > 0) {
				info = allEvaluateList.get(0);
			}
			setData(info);
		}
	}

	private void setData(AllEvaluateInfo info) {
		// 老师标签（逗号分隔）
		String[] arrFeatures = new String[0];
		if (info != null && !TextUtils.isEmpty(info.getTeacher_tag())) {
			arrFeatures = info.getTeacher_tag().split(",");
		}
		// A new adapter each time, so the tag grid shows only the latest response.
		mGridViewFeature.setAdapter(new TeacherFeatureAdapter(mContext, arrFeatures));

		// Refilled in place: appraiseList is the list object that was passed to evaluateAdapter
		// when it was created.
		appraiseList.clear();
		if (info != null && info.getEvaluateLists() != null) {
			appraiseList.addAll(info.getEvaluateLists());
		}
		evaluateAdapter.notifyDataSetChanged();
		txtCommentsCount.setText(appraiseList.size() + "条评价");

		// 满意度 = 平均分 / 满分
		float total = 0;
		int count = 0;
		// Blank or non-numeric scores are skipped and do not count toward the average.
		for (AllAppraise appraise : appraiseList) {
			String score = appraise.getScore();
			if (!TextUtils.isEmpty(score)) {
				try {
					total += Float.parseFloat(score);
					count++;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		if (count > 0) {
			// Example: scores 8, 9 and 10 average 9, and 9 / 10 * 100 gives 90%.
			txtPercent.setText(Math.round(total / count / FULL_SCORE * 100) + "%");
		} else {
			// Shown when no score could be parsed, including when the list is empty.
			txtPercent.setText("--");
		}

		if (appraiseList.size() == 0) {
			txtEmptyMsg.setVisibility(View.VISIBLE);
			txtEmptyMsg.setText("暂无评价信息");
		} else {
			txtEmptyMsg.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取评价列表
	 */
	public void getAppraiseListRequest() {
		// The loading dialog is closed in both refreshData and requestFailedHandle.
		PromptManager.showLoddingDialog(this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("teacherId", teacherId);
		params.put("commentType", commentType);
		doTask("getAppraiseList", params);
	}

	protected void initPopuptWindow(View view) {
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.popupwindow_allevalue_menu, null, false);
		// A new popup is built on every open; the previous one was dismissed by getPopupWindow or
		// by a tap.
		popupWindow = new PopupWindow(popupWindow_view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// 使其聚焦
		popupWindow.setFocusable(true);
		// 设置背景，不添加会出现无法令PopupWindow消失的问题
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x000000));
		popupWindow.setOutsideTouchable(false);
		// 设置popupWindow的出栈入栈动画
		popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				imgHeadTag.setBackgroundResource(R.drawable.img_head_pulldown);
			}
		});

		mGridViewMenu = (GridView) popupWindow_view.findViewById(R.id.mGridViewMenu);
		menuAdapter = new EvaluateMenuAdapter(mContext, arrMenu);
		mGridViewMenu.setAdapter(menuAdapter);
		mGridViewMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				popupWindow.dismiss();
				// Menu positions 0 to 4 map to types 1 to 5; picking the type already shown only
				// closes the menu.
				String type = String.valueOf(position + 1);
				if (!type.equals(commentType)) {
					commentType = type;
					txtHeadTitle.setText(arrMenu[position]);
					getAppraiseListRequest();
				}
			}
		});
		// Touches outside the popup arrive as ACTION_OUTSIDE and close the menu.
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
		popupWindow.showAsDropDown(view);
		// The arrow flips up while the menu is open; the dismiss listener turns it back down.
		imgHeadTag.setBackgroundResource(R.drawable.img_head_pullup);
	}

	private void getPopupWindow(View v) {
		// The header works as a toggle: a second tap closes the open menu instead of building a
		// new one.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			initPopuptWindow(v);
		}
	}
}
