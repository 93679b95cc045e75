package com.mivotec.linshi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.CommnutyAdapter;
import com.mivotec.linshi.common.widget.OnRefreshListener;
import com.mivotec.linshi.common.widget.RefreshListView;
import com.mivotec.linshi.constacts.GlobalVariable;
import com.mivotec.linshi.controller.MainFragment;
import com.mivotec.linshi.controller.accout.LoginActivity;
import com.mivotec.linshi.controller.community.CommunityDetailActivity;
import com.mivotec.linshi.controller.community.StartTopicActivity;
import com.mivotec.linshi.model.MainFragmentViewModel;
import com.mivotec.linshi.networkservice.model.CommunityInfo;
import com.mivotec.linshi.networkservice.model.CommunityList;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 社区：话题列表（点赞、评论经由MainFragment），发起新话题，查看话题详情
 * 
 */
public class CommunityView extends GeneralFragment implements
		View.OnClickListener, OnRefreshListener {

	/** 点赞/评论后MainFragment重新加载了第一页（整表替换） */
	public static boolean isComPraise = false;
	/** 发起新话题的请求码，MainFragment.onActivityResult据此刷新列表 */
	public static final int START_TOPIC_CODE = 1001;

	private static int pageCur = 1;
	private static final int pageSize = 10;

	private View view = null;
	private RefreshListView communityListView = null;
	private TextView txtSubjectNum = null;
	private TextView txtEmptyMsg = null;
	private Button startTopicBtn = null;
	private CommnutyAdapter mAdapter = null;
	private List<CommunityList> allList = new ArrayList<CommunityList>();

	public CommunityView() {
	}

	public static void setPageCur(int page) {
		pageCur = page;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("社区");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_community, container, false);
		initViews();
		pageCur = 1;
		getCommunityListRequestion();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		view = null;
	}

	private void initViews() {
		communityListView = (RefreshListView) view.findViewById(R.id.communityListView);
		txtSubjectNum = (TextView) view.findViewById(R.id.txtSubjectNum);
		txtEmptyMsg = (TextView) view.findViewById(R.id.txtEmptyMsg);
		startTopicBtn = (Button) view.findViewById(R.id.startTopicBtn);
		startTopicBtn.setOnClickListener(this);

		allList.clear();
		// 适配器中的点赞、评论请求经由MainFragment发送
		mAdapter = new CommnutyAdapter(getActivity(), allList);
		communityListView.setAdapter(mAdapter);
		communityListView.setOnRefreshListener(this);
		communityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// 列表头/尾不是数据项
				Object item = parent.getAdapter().getItem(position);
				if (item instanceof CommunityList) {
					Intent mIntent = new Intent(getActivity(), CommunityDetailActivity.class);
					mIntent.putExtra("subjectId", ((CommunityList) item).getSubject_id());
					Route.route().nextControllerWithIntent(getActivity(),
							CommunityDetailActivity.class.getName(),
							Route.WITHOUT_RESULTCODE, mIntent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startTopicBtn:// 发起新话题
			if (GlobalVariable.getInstance().isLogin()) {
				Route.route().nextController(getActivity(),
						StartTopicActivity.class.getName(), START_TOPIC_CODE);
			} else {
				Route.route().nextController(getActivity(),
						LoginActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			}
			break;
		default:
			break;
		}
	}

	public void refreshData(MainFragmentViewModel presentModel, TaskToken token) {
		if (!token.method.equals("getCommunityList") || view == null) {
			return;
		}
		CommunityInfo communityInfo = presentModel.communityInfo;
		List<CommunityList> list = null;
		if (communityInfo != null) {
			list = communityInfo.getCommunityList();
			txtSubjectNum.setText("今日话题" + nullToZero(communityInfo.getToday_subject_num())
					+ "，共" + nullToZero(communityInfo.getTotal_subject_num()) + "个话题");
		}
		if (list == null) {
			list = new ArrayList<CommunityList>();
		}

		boolean reload = isComPraise;
		if (isComPraise) {
			// MainFragment重新请求的是第一页
			isComPraise = false;
			pageCur = 1;
		}
		if (pageCur == 1) {
			allList.clear();
		}
		allList.addAll(list);
		mAdapter.notifyDataSetChanged();

		if (allList.size() == 0) {
			txtEmptyMsg.setVisibility(View.VISIBLE);
			txtEmptyMsg.setText("暂无话题");
		} else {
			txtEmptyMsg.setVisibility(View.GONE);
		}

		if (list.size() < pageSize) {
			// 最后一页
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

	private static String nullToZero(String num) {
		return num == null ? "0" : num;
	}

	/**
	 * 获取话题列表（当前页）
	 */
	public void getCommunityListRequestion() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pageNum", pageCur + "");
		params.put("pageSize", pageSize + "");
		PromptManager.showLoddingDialog(getActivity());
		((MainFragment) getActivity()).doTask("getCommunityList", params);
	}

	@Override
	public void onDownPullRefresh() {
		pageCur = 1;
		getCommunityListRequestion();
	}

	@Override
	public void onLoadingMore() {
		getCommunityListRequestion();
	}
}
