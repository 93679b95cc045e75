package com.mivotec.linshi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mivotec.linshi.R;
import com.mivotec.linshi.controller.MainFragment;
import com.mivotec.linshi.controller.community.FindTeacherDetailsActivity;
import com.mivotec.linshi.controller.community.StartTopicActivity;
import com.mivotec.linshi.controller.homepage.BrandTeacherActivity;
import com.mivotec.linshi.model.MainFragmentViewModel;
import com.mivotec.linshi.networkservice.model.CommunityInfo;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.CommonUtil;
import com.mivotec.taco.utils.PromptManager;

import java.util.HashMap;

public class FindActivityView extends GeneralFragment implements View.OnClickListener {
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.find_activity_fragment, container,
				false);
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

	}

	public static void onKeyDown(int keyCode, KeyEvent event) {
		CommonUtil.exit(mContext);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.startTopicBtn:// 发起新话题
			Route.route().nextController(getActivity(),
					StartTopicActivity.class.getName(),
					Route.WITHOUT_RESULTCODE);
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

	public void refreshData(MainFragmentViewModel presentModel, TaskToken token) {
		if (token.method.equals("getCommunityList")) {// 社区话题列表
			communityInfo = presentModel.communityInfo;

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

		PromptManager.showLoddingDialog(getActivity());
		((MainFragment) getActivity()).doTask("getCommunityList", params);
	}
}
