/*
 * Feedback screen: on create it caches the member id, prefills the name and mobile fields from the
 * member profile, and loads earlier suggestions with the "getSuggestion" task. Commit checks that
 * name and mobile are present and that the mobile has exactly 11 characters, then sends the
 * "addSuggestion" task. refreshData tells the two responses apart by token.method: a successful
 * add reloads the list, and a load replaces the list and its adapter. Both requests show a loading
 * dialog, which refreshData or requestFailedHandle closes.
 */
package com.mivotec.linshi.controller.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.FeedBackAdapter;
import com.mivotec.linshi.model.FeedBackViewModel;
import com.mivotec.linshi.networkservice.model.Suggestion;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedBackActivity extends CommonBaseActivity implements
		OnClickListener {

	private Button commitBtn;
	private EditText suggestionEt;
	private TextView nameEt, mobileEt;

	private FeedBackViewModel presentModel;

	private ListView lv;
	private FeedBackAdapter adapter;
	/**
	 * Replaced with the view model's list on each load rather than filled in place.
	 */
	private List<Suggestion> itemList;

	/**
	 * Cached once in onCreate, so both requests send this value even if the member in UserCenter
	 * changes later.
	 */
	private int memberId;

	private String mTitleName = "意见反馈";
	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		// Must be read before getSuggestRequest, since that request uses memberId; this line
		// assumes UserCenter already holds a member.
		memberId = UserCenter.getInstance().getMember().getMember_id();
		initViews();
		getSuggestRequest();

	}

	private void initViews() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		txtHeadTitle.setText(mTitleName);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		imgBtn_return.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		layBtn_return.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		suggestionEt = (EditText) findViewById(R.id.et_feedback);
		nameEt = (TextView) findViewById(R.id.et_nickname);
		mobileEt = (TextView) findViewById(R.id.et_mobile);
		commitBtn = (Button) findViewById(R.id.btn_commit);
		commitBtn.setOnClickListener(this);
		lv = (ListView) findViewById(R.id.lv_judge);
		// The adapter starts on an empty list, so the ListView has an adapter before the first
		// response arrives.
		itemList = new ArrayList<Suggestion>();
		adapter = new FeedBackAdapter(this, itemList);
		lv.setAdapter(adapter);

		// These prefilled fields are what onClick validates before submitting.
		nameEt.setText(UserCenter.getInstance().getMember().getNick_name());
		mobileEt.setText(UserCenter.getInstance().getMember().getMobile());

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void addSuggestRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("memberId", memberId + "");
		params.put("suggestion", suggestionEt.getText().toString());

		PromptManager.showLoddingDialog(this);

		doTask("addSuggestion", params);

	}

	public void getSuggestRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("memberId", memberId + "");

		PromptManager.showLoddingDialog(this);

		doTask("getSuggestion", params);

	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		// Every failed request, whether an add or a load, closes the dialog and shows the server
		// message.
		PromptManager.closeLoddingDialog();
		showToast(errorMsg);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (FeedBackViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		if (token.method.equals("addSuggestion")) {
			PromptManager.closeLoddingDialog();
			// After a successful submit the list is fetched again so the new entry appears; this
			// opens a second loading dialog.
			if (presentModel.success) {
				showToast("提交成功");
				getSuggestRequest();
			} else {
				showToast("提交失败");
			}
		} else if (token.method.equals("getSuggestion")) {

			PromptManager.closeLoddingDialog();
			itemList = presentModel.suggestion;

			// A new adapter is built because itemList now refers to a different list object than
			// the one the old adapter was given.
			adapter = new FeedBackAdapter(this, itemList);
			lv.setAdapter(adapter);

		}

	}

	@Override
	public void onClick(View v) {
		String mobile, name;
		switch (v.getId()) {
		case R.id.btn_commit:
			mobile = mobileEt.getText().toString();
			name = nameEt.getText().toString();
			// Checks run in order (name empty, mobile empty, mobile length), and the first failure
			// shows its toast and breaks out; for example, a 10-character mobile passes the empty
			// check but fails at the length check.
			if (TextUtils.isEmpty(name)) {
				ToastUtils.show(getApplicationContext(), "用户名不能为空");
				break;
			}
			if (TextUtils.isEmpty(mobile)) {
				ToastUtils.show(getApplicationContext(), "手机号不能为空");
				break;
			}
			if (mobile.length() != 11) {
				ToastUtils.show(getApplicationContext(), "手机号不足11位");
				break;
			}
			// 上传
			addSuggestRequest();
			break;

		default:
			break;
		}
	}

}
