/*
 * Loads one appraisal, identified by the "appraise_code" intent extra, and shows the teacher's
 * name, subject, feature tags and item scores, along with a summed total. onCreate binds the
 * views, sets the title and back buttons, then sends "getMyAppraiseDetail" behind a loading
 * dialog. When the reply arrives, refreshData reads presentModel.judgeList and setData fills the
 * views. presentModel is set in alreadyBindBaseViewModel, and refreshData depends on it being set
 * before a reply is handled. Both the success path and the failure path close the loading dialog.
 */
package com.mivotec.linshi.controller.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.AppraiseDetailsAdapter;
import com.mivotec.linshi.adapter.ReplenishCommentAdapter;
import com.mivotec.linshi.adapter.TeacherFeatureAdapter;
import com.mivotec.linshi.model.AppraiseDetailsViewModel;
import com.mivotec.linshi.networkservice.model.Judge;
import com.mivotec.linshi.networkservice.model.JudgeChild;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppraiseDetailsActivity extends CommonBaseActivity
{

	private AppraiseDetailsViewModel presentModel;
	private Context mContext = null;

	/* 控件 */
	private TextView txtHeadTitle = null; /* 自定义标题栏 */
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private ListView environmentLv = null;
	private ReplenishCommentAdapter repAdapter = null;
	private GridView mGridViewFeature = null;
	private TeacherFeatureAdapter teacherAdapter = null;
	private ImageView imgTeacherHead = null;
	private TextView txtTeacherName = null;
	private TextView txtSubject = null;
	private TextView txtScore = null;

	/* 数据 */
	private List<JudgeChild> childList = new ArrayList<JudgeChild>();
	private String appraise_code = "";
	private AppraiseDetailsAdapter adapters = null;
	private TextView txtEmptyMsg = null;
	/**
	 * These are the default tags shown when the first Judge has no teacher tags; setData replaces
	 * them with the server's comma-separated list when one is present.
	 */
	private String[] arrFeatures = new String[] { "教学经验丰富",
			"实战经验丰富", "培训经验丰富" };

	private List<Judge> judgeList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation_details);
		mContext = this;
		appraise_code = getIntent().getStringExtra("appraise_code");
		findView();
		initData();
		initListener();
		// The request goes out only after the views are bound, because the reply handler writes
		// straight into them.
		getAppraiseDetailRequest();
	}

	private void findView()
	{
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		environmentLv = (ListView) findViewById(R.id.environment_list);
		mGridViewFeature = (GridView) findViewById(R.id.mGridViewFeature);
		txtTeacherName = (TextView) findViewById(R.id.txtTeacherName);
		txtSubject = (TextView) findViewById(R.id.txtSubject);
		txtScore = (TextView) findViewById(R.id.txtScore);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		txtEmptyMsg = (TextView) findViewById(R.id.txtEmptyMsg);
	}

	private void initData()
	{
		txtHeadTitle.setText("评价详情");
	}

	private void initListener()
	{
		imgBtn_return.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		layBtn_return.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg)
	{
		// This closes the dialog opened by getAppraiseDetailRequest before the base class handles
		// the error.
		PromptManager.closeLoddingDialog();
		super.requestFailedHandle(token, errorCode, errorMsg);
	}

	@Override
	public void alreadyBindBaseViewModel()
	{
		super.alreadyBindBaseViewModel();
		// refreshData reads judgeList from this cast view model.
		presentModel = (AppraiseDetailsViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token)
	{
		super.refreshData(token);
		PromptManager.closeLoddingDialog();
		String method = token.method;

		// Only this method's reply fills the screen; a reply to any other task only closes the
		// loading dialog.
		if (method.equals("getMyAppraiseDetail")) {
			judgeList = presentModel.judgeList;

			setData();

		}

	}

	/**
	 * Only the first Judge is used, so judgeList needs at least one entry, since get(0) is called
	 * on it directly.
	 */
	private void setData()
	{
		txtTeacherName.setText(judgeList.get(0).getTeacher_name());
		txtSubject.setText(judgeList.get(0).getDiscipline());
		
		String feature = judgeList.get(0).getTeacherTags();
		if (!TextUtils.isEmpty(feature)) {
			// For example, "a,b" becomes {"a", "b"}, so the grid shows two tags.
			arrFeatures = feature.split(",");
		}
		
		teacherAdapter = new TeacherFeatureAdapter(mContext, arrFeatures);
		mGridViewFeature.setAdapter(teacherAdapter);
		mGridViewFeature.setSelector(new ColorDrawable(Color.TRANSPARENT));

		childList = judgeList.get(0).getJudgeChildList();

		// scores is an int, and the compound += casts after each addition, so fractions drop step
		// by step: "4.5" then "3.5" gives 0+4.5→4, then 4+3.5=7.5→7.
		int scores = 0;

		if (childList != null)
		{
			for (JudgeChild judgeChild : childList)
			{
				String scoresCur = judgeChild.getScore();
				// Empty scores are skipped; a non-numeric score would make parseFloat throw
				// NumberFormatException.
				if (!TextUtils.isEmpty(scoresCur))
				{
					scores += Float.parseFloat(scoresCur);
				}
			}
		}

		txtScore.setText(scores + "");

		// When childList is null, the list keeps no adapter and the empty message keeps its layout
		// visibility.
		if (childList != null)
		{
			adapters = new AppraiseDetailsAdapter(mContext, childList);
			environmentLv.setAdapter(adapters);

			if (childList.size() == 0)
			{
				txtEmptyMsg.setVisibility(View.VISIBLE);
			}
			else
			{
				txtEmptyMsg.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 获取评价详情
	 */
	public void getAppraiseDetailRequest()
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appraiseCode", appraise_code);
		PromptManager.showLoddingDialog(mContext);
		doTask("getMyAppraiseDetail", params);
	}

	/**
	 * 获取所有评价信息
	 */
	public void getAllAppraiseRequest()
	{
		// The teacher id and comment type are fixed at "1", and refreshData has no branch for
		// "getAppraiseList".
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("teacherId", "1");
		params.put("commentType", "1");
		PromptManager.showLoddingDialog(mContext);
		doTask("getAppraiseList", params);
	}

}
