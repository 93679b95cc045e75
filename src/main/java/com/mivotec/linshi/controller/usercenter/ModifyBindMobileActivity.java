/*
 * Lets the signed-in member send a verification code to a new phone number, then submit that
 * number together with the code to change the bound mobile. Both requests go through doTask.
 * refreshData matches the finished task's method name to choose a success toast.
 * requestFailedHandle closes the loading dialog and shows the server's message. In onCreate,
 * findView must run before initData and the listener setup, because both use the views it looks
 * up.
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
import com.mivotec.linshi.model.ModifyBindMobileViewModel;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;

import java.util.HashMap;

/***
 * 设置绑定手机界面
 * 
 *
 */
public class ModifyBindMobileActivity extends CommonBaseActivity implements
		View.OnClickListener {

	private Context mContext = null;

	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private EditText et_new_phone = null;
	private EditText et_old_password = null;
	private Button btn_submit = null;
	private Button btn_get_code = null;

	private ModifyBindMobileViewModel presentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_bind_mobile);
		mContext = this;
		// Must come first: initData and the setOnClickListener calls below dereference the views
		// found here.
		findView(); // UI控件声明
		initData(); // 新数据定义
		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		btn_get_code.setOnClickListener(this);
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
		// The cast assumes the framework bound a ModifyBindMobileViewModel to this screen.
		presentModel = (ModifyBindMobileViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PromptManager.closeLoddingDialog();
		// A finished editBindMobile task alone brings the toast; no member data is updated and the
		// screen stays open.
		if (token.method.equals("editBindMobile")) {
			showToast("修改成功");
		} else if (token.method.equals("sendValidCode")) {
			showToast("发送验证码成功");
		}
	}

	public void EditBindMobileRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The member id comes from UserCenter's current member and is sent as text.
		params.put("memberId",
				"" + UserCenter.getInstance().getMember().getMember_id());
		// The code typed into the et_old_password field is what goes out as validCode.
		params.put("validCode", et_old_password.getText());
		params.put("mobile", et_new_phone.getText());
		// Closed again in refreshData or requestFailedHandle.
		PromptManager.showLoddingDialog(this);
		doTask("editBindMobile", params);

	}

	/**
	 * UI控件声明
	 */

	private void findView() {
		// --------------head------------------//
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);

		et_new_phone = (EditText) findViewById(R.id.et_new_phone);
		et_old_password = (EditText) findViewById(R.id.et_old_password);

		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_get_code = (Button) findViewById(R.id.btn_get_code);

	}

	/**
	 * 新数据定义
	 */
	private void initData() {
		txtHeadTitle.setText("修改手机号");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_code:
			// 向新手机号发送验证码
			HashMap<String, Object> params = new HashMap<String, Object>();
			// The new number is sent as typed, with no emptiness or length check; type "3" is the
			// same value GetValidCodeActivity uses for "绑定手机".
			params.put("mobile", et_new_phone.getText().toString());
			params.put("type", "3");
			// No loading dialog is opened for this request, so the close in refreshData has
			// nothing of its own to dismiss.
			doTask("sendValidCode", params);
			break;

		case R.id.btn_submit:
			//点击提交
				EditBindMobileRequest();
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
