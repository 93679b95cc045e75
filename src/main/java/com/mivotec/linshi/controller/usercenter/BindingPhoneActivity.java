/*
 * Rebinds the logged-in member's mobile number in two steps. "Get code" sends "sendValidCode" with
 * the typed number and type "3". Submit sends "editBindMobile" with the member id, the typed code
 * and the number. On success, the cached Member in UserCenter gets the new mobile and the screen
 * closes. Any failure shows the server's error message.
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
import com.mivotec.linshi.networkservice.model.Member;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.ToastUtils;

import java.util.HashMap;

public class BindingPhoneActivity extends CommonBaseActivity implements
		View.OnClickListener
{
	private Context mContext = null;

	/* 控件 */
	private TextView txtHeadTitle = null; /* 自定义标题栏 */
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private EditText et_new_phone = null;
	/**
	 * Despite its name, this field holds the verification code, which is sent as "validCode".
	 */
	private EditText et_old_password = null;
	private Button btn_submit = null;
	private Button btn_get_code = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_phone);
		mContext = this;

		findView();
		initData();
		// The activity itself is the listener for all four buttons; onClick tells them apart by
		// view id.
		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		btn_get_code.setOnClickListener(this);
	}

	private void findView()
	{
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		et_new_phone = (EditText) findViewById(R.id.et_new_phone);
		et_old_password = (EditText) findViewById(R.id.et_old_password);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_get_code=(Button)findViewById(R.id.btn_get_code);
	}

	private void initData()
	{
		txtHeadTitle.setText("绑定手机");

	}


	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_get_code:
			HashMap<String, Object> codeParams = new HashMap<String, Object>();
			// The number is sent as typed, with no local check, so an empty field sends an empty
			// mobile.
			codeParams.put("mobile", et_new_phone.getText().toString());
			codeParams.put("type", "3");
			doTask("sendValidCode", codeParams);
			break;
		case R.id.btn_submit:
			HashMap<String, Object> params = new HashMap<String, Object>();
			// A member must be logged in, because getMember() is dereferenced; "" + turns the id
			// into a string.
			params.put("memberId", "" + UserCenter.getInstance().getMember().getMember_id());
			params.put("validCode", et_old_password.getText().toString());
			params.put("mobile", et_new_phone.getText().toString());
			doTask("editBindMobile", params);
			break;
		case R.id.imgBtn_return:
		case R.id.layBtn_return:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		if (token.method.equals("sendValidCode")) {
			showToast("发送验证码成功");
		} else if (token.method.equals("editBindMobile")) {
			// The number is read from the field again when the reply arrives, so any edit made
			// while the request was pending is what gets cached. Updating the cached Member lets
			// other screens see the new number without refetching it.
			Member member = UserCenter.getInstance().getMember();
			member.setMobile(et_new_phone.getText().toString());
			UserCenter.getInstance().setMember(member);
			ToastUtils.show(mContext, "绑定成功");
			finish();
		}
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		// Runs after the base handling and shows the server message for both the code request and
		// the bind request.
		showToast(errorMsg);
	}
}
