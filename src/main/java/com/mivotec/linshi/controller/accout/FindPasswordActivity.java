/*
 * Lets the user set a new password for the phone number passed in through the "telNum" intent
 * extra. A click on the confirm button checks both password fields, then sends a
 * "retrievePassword" task carrying the number and the new password. The reply arrives in
 * refreshData, which reads the result from the view model stored by alreadyBindBaseViewModel. On
 * success it shows a toast and routes to LoginActivity. Failures show the server's error message.
 */
package com.mivotec.linshi.controller.accout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.mivotec.linshi.R;
import com.mivotec.linshi.common.widget.AlwaysMarqueeTextView;
import com.mivotec.linshi.model.FindPasswordViewModel;
import com.mivotec.linshi.networkservice.model.PersonInfo;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.ToastUtils;

import java.util.HashMap;

public class FindPasswordActivity extends CommonBaseActivity implements
		View.OnClickListener {
	private EditText inputPhoneNumEt;
	private EditText inputNewPasswordEt;
	private EditText inputNewPwdAgainEt;
	private Button confirmBtn;
	private FindPasswordViewModel presentModel;

	/**
	 * Only set from the intent extra in onCreate and later sent as "mobile", so this screen never
	 * lets the user edit it.
	 */
	private String telNum; // 手机号

	private PersonInfo memberId;

	private String mTitleName = "找回密码";
	
	private AlwaysMarqueeTextView txtHeadTitle;// 标题
	private LinearLayout layBtn_return = null; // 返回
	private ImageButton imgBtn_return = null; // 返回
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		// Read before initViews, so the number is in place before any click can reach
		// requestResetPassword.
		telNum = getIntent().getStringExtra("telNum");
		initViews();
	}

	private void initViews() {
		
		// Replaces the default title; if the extra is absent, getStringExtra returns null and the
		// default is lost.
		mTitleName = getIntent().getStringExtra("mTitleName");
		txtHeadTitle = (AlwaysMarqueeTextView) findViewById(R.id.txtHeadTitle);
		txtHeadTitle.setText(mTitleName);
		
		inputNewPasswordEt = (EditText) findViewById(R.id.input_new_password_et);
		inputNewPwdAgainEt = (EditText) findViewById(R.id.input_new_password_again_et);
		confirmBtn = (Button) findViewById(R.id.find_password_confirm_btn);
		confirmBtn.setOnClickListener(this);
		
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);//返回上一层
		layBtn_return.setOnClickListener(this);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);//返回上一层
		imgBtn_return.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_password_confirm_btn:
			String newPassord = inputNewPasswordEt.getText().toString();
			String newPassordAgain = inputNewPwdAgainEt.getText().toString();

			if (TextUtils.isEmpty(newPassord)) {
				ToastUtils.show(getApplicationContext(), "输入密码不能为空");
				return;
			} else {
				// Length bounds are inclusive: "abc12" (5 chars) and a 21-char string are
				// rejected, while 6 through 20 chars pass.
				if (newPassord.length() > 20 || newPassord.length() < 6) {
					ToastUtils.show(getApplicationContext(), "请输入6-20位密码");
					return;
				}
			}
			// The second field gets the same empty and length checks before the two are compared,
			// so a short second entry reports the range message rather than a mismatch.
			if (TextUtils.isEmpty(newPassordAgain)) {
				ToastUtils.show(getApplicationContext(), "输入密码不能为空");
				return;
			} else {
				if (newPassordAgain.length() > 20 || newPassordAgain.length() < 6) {
					ToastUtils.show(getApplicationContext(), "请输入6-20位密码");
					return;
				}
			}

			// Exact, case-sensitive comparison, so "Abc123" and "abc123" count as different.
			if (!newPassord.equals(newPassordAgain)) {
				ToastUtils.show(getApplicationContext(), "两次输入的密码不一致");
				return;
			}

			// Both strings are equal here, so sending either gives the same request.
			requestResetPassword(newPassordAgain);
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

	private void requestResetPassword(String newPassordAgain) {		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", telNum);
		params.put("password", newPassordAgain);
		// The task name must match the string tested in refreshData, or the success branch never
		// runs.
		doTask("retrievePassword", params);
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		showToast(errorMsg);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// presentModel is only usable after this callback; refreshData reads memberId from it.
		presentModel = (FindPasswordViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		if (token.method.equals("retrievePassword")) {
			// A non-null memberId is the only success signal; a null result produces no toast and
			// no navigation.
			memberId = presentModel.memberId;
			if (memberId != null) {
				showToast("重设密码成功");						
				Route.route().nextController(this, LoginActivity.class.getName(),
						Route.WITHOUT_RESULTCODE);
			}
		}
	}

}
