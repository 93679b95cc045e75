/*
 * Lets the signed-in member set a new password from two text fields and reports the server's
 * answer with toasts. Pressing submit builds a parameter map and starts the "editPassword" task
 * through the base class, showing a loading dialog first. The base class then calls refreshData on
 * success or requestFailedHandle on failure, and both close that dialog. presentModel is the view
 * model cast in alreadyBindBaseViewModel, and refreshData reads its success flag.
 */
package com.mivotec.linshi.controller.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.model.ModifyPasswordViewModel;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;

import java.util.HashMap;

public class ModifyPasswordActivity extends CommonBaseActivity implements View.OnClickListener{
	private Context							mContext			= null;
	private TextView						txtHeadTitle		= null;
	private ImageButton						imgBtn_return		= null;
	private LinearLayout					layBtn_return		= null;

	private EditText						etNewPassword;
	private EditText						edPwdAgain;
	private Button							btnSubmit;

	private ModifyPasswordViewModel			presentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		mContext = this;
		// findView must run before initData and initListener, because both dereference the view
		// fields it fills; calling them first would throw a NullPointerException.
		findView(); // 初始化控件
		initData();
		initListener();
	}
	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		// The dialog is closed here as well as in refreshData, so it is dismissed after a failed
		// request too; the server's message is shown as given.
		PromptManager.closeLoddingDialog();
		showToast(errorMsg);
	}
	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (ModifyPasswordViewModel)baseViewModel;
	}
	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PromptManager.closeLoddingDialog();

		// Only the "editPassword" task is handled; a success flag of false shows nothing here.
		if (token.method.equals("editPassword")) {
			if (presentModel.success) {
				showToast("修改密码成功");
			}
		}
	}
		/**
		 * 修改密码请求
		 */
		public void EditPasswordRequest(){
			// The member id comes from the shared UserCenter session, and both field texts are
			// sent exactly as typed.
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("memberId", UserCenter.getInstance().getMember().getMember_id());
			params.put("password",edPwdAgain.getText().toString());	
			params.put("confirmPassword",etNewPassword.getText().toString());

			PromptManager.showLoddingDialog(this);
		    doTask("editPassword", params);		
		}		
	
	private void findView() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);

		edPwdAgain = (EditText) findViewById(R.id.ed_pwd_again);
		etNewPassword = (EditText) findViewById(R.id.et_new_password);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
	}

	private void initData() {
		txtHeadTitle.setText("修改密码");
	}

	private void initListener() {
		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		}
	@Override
	public void onClick(View v) {
		// Both return controls fall through to the same finish call, so either one closes the
		// screen.
		switch(v.getId()){
		case R.id.imgBtn_return:
		case R.id.layBtn_return:
			finish();
			break;
		case R.id.btn_submit:
			EditPasswordRequest();
			break;
		}
	}
}
