/*
 * Changes the signed-in member's email address. One button asks the server to send a code to the
 * typed address; the other submits the new address with that code. The member id is read once from
 * UserCenter in onCreate and sent with both requests. refreshData handles replies by task method
 * name: editSaveEmail toasts only when the view model reports success, and sendEmail stores the
 * returned session id in the shared SESSION_ID. Failures close the loading dialog and toast the
 * server's message.
 */
package com.mivotec.linshi.controller.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.base.LinShiGlobalVariable;
import com.mivotec.linshi.model.ModifyEmailViewModel;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;

import java.util.HashMap;

/***
 * 设置绑定邮箱界面
 * 
 *
 */
public class ModifyEmailActivity extends CommonBaseActivity implements
		View.OnClickListener {

	private Context mContext = null;

	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;

	private Button btnSubmit;// 提交
	private TextView etValidCode;// 输入的验证码
	private TextView etNewEmail;// 输入的新邮箱
	private Button getValidCodeBtn;// 获取验证码
	/**
	 * 当前用户的ID
	 */
	private int memberId = 0;
	private ModifyEmailViewModel presentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_email);
		mContext = this;
		// 获取当前的用户的会员id
		memberId = UserCenter.getInstance().getMember().getMember_id();
		// findView must precede initData and initListener, which use the views it finds.
		findView(); // UI控件声明
		initData(); // 新数据定义
		initListener();

	}

	/**
	 * UI控件声明
	 */
	private void findView() {
		// --------------head------------------//
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		btnSubmit = (Button) findViewById(R.id.btn_submit);// 提交
		// The email screen looks up the phone form's ids: et_old_password holds the code and
		// et_new_phone the new address.
		etValidCode = (TextView) findViewById(R.id.et_old_password);
		etNewEmail = (TextView) findViewById(R.id.et_new_phone);
		getValidCodeBtn = (Button) findViewById(R.id.btn_get_code);

	}

	/**
	 * 新数据定义
	 */
	private void initData() {
		txtHeadTitle.setText("修改邮箱");

	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		PromptManager.closeLoddingDialog();
		showToast(errorMsg);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// The cast assumes the framework bound a ModifyEmailViewModel; refreshData reads success
		// and session from it.
		presentModel = (ModifyEmailViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PromptManager.closeLoddingDialog();
		if (token.method.equals("editSaveEmail")) {
			// Without success, the dialog closes silently and the screen stays as it was.
			if (presentModel.success) {// 保存成功
				showToast("保存成功");
			}
		} else if (token.method.equals("sendEmail")) {
			showToast("发送成功");
			// Runs for every completed sendEmail task and assumes the reply carried a session
			// object.
			LinShiGlobalVariable.SESSION_ID = presentModel.session.getSession_id();
		}
	}

	/*
	 * 提交新邮箱和验证码
	 */
	public void editEmailRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// memberId has been replaced in onCreate, so it is no longer the field's initial 0.
		params.put("memberId", "" + memberId);
		params.put("newEmail", etNewEmail.getText().toString());
		params.put("validCode", etValidCode.getText().toString());
		PromptManager.showLoddingDialog(this);
		doTask("editSaveEmail", params);
	}

	/**
	 * 获得验证码
	 */
	public void sendEmailRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("memberId", "" + memberId);
		params.put("email", etNewEmail.getText().toString());
		// Both requests open a loading dialog, closed by refreshData or requestFailedHandle.
		PromptManager.showLoddingDialog(this);
		doTask("sendEmail", params);
	}

	// 初始化监听
	private void initListener() {
		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		getValidCodeBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_code:
			// 获取验证码
			sendEmailRequest();
			break;

		case R.id.btn_submit:
			// 点击提交修改
			editEmailRequest();
			break;

		case R.id.imgBtn_return:
			finish();
			break;

		case R.id.layBtn_return:
			finish();
			break;
		default:
			break;
		}

	}

}
