/*
 * Shows a paged list of community topics under three shortcut entries, fetching pages through the
 * host MainFragment's doTask and receiving the results in refreshData. getCommunityListRequestion
 * sends the static pageCur and a fixed page size of ten. showCommunityList then replaces the list
 * on page one, appends later pages, and advances pageCur only when a full page came back.
 * Pull-down resets pageCur to one before requesting, while load-more reuses whatever pageCur the
 * last response left.
 */
package com.mivotec.linshi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.CommnutyAdapter;
import com.mivotec.linshi.common.widget.OnRefreshListener;
import com.mivotec.linshi.common.widget.RefreshListView;
import com.mivotec.linshi.controller.MainFragment;
import com.mivotec.linshi.controller.community.CommunityDetailActivity;
import com.mivotec.linshi.controller.community.FindTeacherDetailsActivity;
import com.mivotec.linshi.controller.community.StartTopicActivity;
import com.mivotec.linshi.controller.homepage.BrandTeacherActivity;
import com.mivotec.linshi.model.MainFragmentViewModel;
import com.mivotec.linshi.networkservice.model.CommunityInfo;
import com.mivotec.linshi.networkservice.model.CommunityList;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.CommonUtil;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The host must be a MainFragment, because requests are sent by casting getActivity() to it. Any
 * other host fails with ClassCastException as soon as onCreateView requests page one.
 */
public class FindActivityView extends GeneralFragment implements View.OnClickListener, OnRefreshListener {
	/** 点赞/评论后MainFragment重新加载了第一页（整表替换） */
	public static boolean isComPraise = false;
	/**
	 * Static, so the page position outlives the fragment instance and is shared with setPageCur
	 * callers. It holds the next page to request.
	 */
	private static int pageCur = 1;
	private static final int pageSize = 10;
	private RefreshListView communityListView = null;
	private TextView txtSubjectNum = null;
	private TextView txtEmptyMsg = null;
	private CommnutyAdapter mAdapter = null;
	private List<CommunityList> allList = new ArrayList<CommunityList>();
	/**
	 * Static so the static onKeyDown can reach it. It is set in onCreate and cleared in onDestroy
	 * only while it still points at this fragment's activity.
	 */
	private static Context mContext = null;
	private View view = null;
	private RelativeLayout rayBrandTeacher, rayEduConsultation;// 名师特训，教育资讯
	private CommunityInfo communityInfo;

	public FindActivityView() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setTitle(getResources().getString(R.string.notice));

		mContext = getActivity();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mContext == getActivity()) {// 静态字段不留住已销毁的Activity
			mContext = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.find_activity_fragment, container,
				false);
		// The views must exist before initData, which looks them up and at once requests page one.
		initData();
		return view;
	}

	private void initData() {
		rayBrandTeacher = (RelativeLayout) view
				.findViewById(R.id.rayBrandTeacher);
		rayEduConsultation = (RelativeLayout) view
				.findViewById(R.id.rayEduConsultation);

		rayBrandTeacher.setOnClickListener(this);
		rayEduConsultation.setOnClickListener(this);
		view.findViewById(R.id.startTopicBtn).setOnClickListener(this);

		communityListView = (RefreshListView) view.findViewById(R.id.communityListView);
		txtSubjectNum = (TextView) view.findViewById(R.id.txtSubjectNum);
		txtEmptyMsg = (TextView) view.findViewById(R.id.txtEmptyMsg);
		// 适配器中的点赞、评论请求经由MainFragment发送
		mAdapter = new CommnutyAdapter(getActivity(), allList);
		communityListView.setAdapter(mAdapter);
		communityListView.setOnRefreshListener(this);
		communityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Object item = parent.getAdapter().getItem(position);
				if (item instanceof CommunityList) {// 列表头/尾不是数据项
					Intent mIntent = new Intent(getActivity(), CommunityDetailActivity.class);
					mIntent.putExtra("subjectId", ((CommunityList) item).getSubject_id());
					Route.route().nextControllerWithIntent(getActivity(),
							CommunityDetailActivity.class.getName(), Route.WITHOUT_RESULTCODE, mIntent);
				}
			}
		});
		// Recreating the view restarts from page one, overriding any page left in the static
		// field.
		pageCur = 1;
		getCommunityListRequestion();

	}

	/**
	 * The key code and event are ignored, and every call goes to CommonUtil.exit with the shared
	 * context, which is null after onDestroy.
	 */
	public static void onKeyDown(int keyCode, KeyEvent event) {
		CommonUtil.exit(mContext);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Started with request code 1001, unlike the other two entries, which expect no result.
		case R.id.startTopicBtn:// 发起新话题
			Route.route().nextController(getActivity(),
					StartTopicActivity.class.getName(),
					1001);
			break;
		case R.id.rayBrandTeacher:
			Route.route().nextController(getActivity(),
					BrandTeacherActivity.class.getName(),
					Route.WITHOUT_RESULTCODE);
			break;
		case R.id.rayEduConsultation:
			Intent mIntent = new Intent(getActivity(), FindTeacherDetailsActivity.class);
			mIntent.putExtra("cardUrl", "http://test.portal.example:8888/dest/d.html#/news/");
			Route.route().nextControllerWithIntent(getActivity(),
					FindTeacherDetailsActivity.class.getName(),
					Route.WITHOUT_RESULTCODE, mIntent);
			break;
		}

	}

	/**
	 * Only the getCommunityList response changes this screen; reply, praise and banner results
	 * that arrive here do nothing.
	 */
	public void refreshData(MainFragmentViewModel presentModel, TaskToken token) {
		if (token.method.equals("getCommunityList")) {// 社区话题列表
			communityInfo = presentModel.communityInfo;
			showCommunityList();

		} else if (token.method.equals("replySubject")) { // 回复话题

		} else if (token.method.equals("doAppraise")) { // 点赞话题

		} else if (token.method.equals("getBanner")) {

			
		}
	}

	/**
	 * 获取话题列表
	 */

	public void getCommunityListRequestion() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pageNum", pageCur + "");
		params.put("pageSize", pageSize + "");
		// Example: after two full pages pageCur is 3, so the request sends pageNum "3" and
		// pageSize "10" as strings.
		PromptManager.showLoddingDialog(getActivity());
		((MainFragment) getActivity()).doTask("getCommunityList", params);
	}

	public static void setPageCur(int page) {
		pageCur = page;
	}

	/** 话题列表：第一页替换，之后的页追加 */
	private void showCommunityList() {
		// Responses that arrive before onCreateView has inflated the layout are ignored.
		if (view == null) {
			return;
		}
		// A missing info object or list counts as an empty page, so page one still clears and
		// loading locks.
		List<CommunityList> list = communityInfo == null ? null : communityInfo.getCommunityList();
		if (communityInfo != null) {
			txtSubjectNum.setText("今日话题" + communityInfo.getToday_subject_num() + "，共"
					+ communityInfo.getTotal_subject_num() + "个话题");
		}
		if (list == null) {
			list = new ArrayList<CommunityList>();
		}
		// The reload is remembered before the flag is cleared, so the toast check below still
		// knows this was a forced first page.
		boolean reload = isComPraise;
		if (isComPraise) {// MainFragment重新请求的是第一页
			isComPraise = false;
			pageCur = 1;
		}
		if (pageCur == 1) {
			allList.clear();
		}
		allList.addAll(list);
		mAdapter.notifyDataSetChanged();
		txtEmptyMsg.setVisibility(allList.size() == 0 ? View.VISIBLE : View.GONE);
		txtEmptyMsg.setText("暂无话题");
		// Example: page 2 returns 4 items, so pageCur stays 2, the toast shows and loading locks.
		// A full 10-item page moves pageCur to 3 and unlocks.
		if (list.size() < pageSize) {// 最后一页
			if (pageCur > 1 && !reload) {
				ToastUtils.show(getActivity(), "没有最新数据了");
			}
			communityListView.lock();
		} else {
			pageCur++;
			communityListView.unlock();
		}
		communityListView.hideHeaderView();
		communityListView.hideFooterView();
	}

	@Override
	public void onDownPullRefresh() {
		// Reset first so the response replaces the list instead of appending to it.
		pageCur = 1;
		getCommunityListRequestion();
	}

	@Override
	public void onLoadingMore() {
		getCommunityListRequestion();
	}
}
