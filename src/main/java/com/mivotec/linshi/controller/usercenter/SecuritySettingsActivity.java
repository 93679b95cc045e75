/*
 * Lists the security actions: changing the password, binding or changing the mobile number, and
 * changing the email. A password change, and a change to a phone that is already bound, first go
 * through GetValidCodeActivity with the action's title; an unbound phone goes straight to
 * BindingPhoneActivity. The bound number is read again from UserCenter on every onResume, so
 * returning from a binding screen shows the new number.
 */
package com.mivotec.linshi.controller.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.model.SecuritySettingsViewModel;
import com.mivotec.linshi.networkservice.model.Member;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;

/**
 * 安全设置：修改密码、绑定手机、修改邮箱
 * 
 */
public class SecuritySettingsActivity extends CommonBaseActivity implements View.OnClickListener {

	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private RelativeLayout modify_password_rl;
	private RelativeLayout binding_phone_rl;
	private TextView binding_phone_tv;
	private RelativeLayout modify_email_rl;

	private SecuritySettingsViewModel presentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_settings);
		findView();
		txtHeadTitle.setText("安全设置");
	}

	@Override
	protected void onResume() {
		super.onResume();
		binding_phone_tv.setText(getBindingPhone());
	}

	private void findView() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		modify_password_rl = (RelativeLayout) findViewById(R.id.modify_password_rl);
		binding_phone_rl = (RelativeLayout) findViewById(R.id.binding_phone_rl);
		binding_phone_tv = (TextView) findViewById(R.id.binding_phone_tv);
		modify_email_rl = (RelativeLayout) findViewById(R.id.modify_email_rl);

		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		modify_password_rl.setOnClickListener(this);
		binding_phone_rl.setOnClickListener(this);
		modify_email_rl.setOnClickListener(this);
	}

	/** 当前绑定的手机号，未绑定时为空 */
	private String getBindingPhone() {
		// Returns an empty string both when no member is logged in and when the member has no
		// mobile, so onClick's empty test sends both cases to the binding screen.
		Member member = UserCenter.getInstance().getMember();
		if (member == null || member.getMobile() == null) {
			return "";
		}
		return member.getMobile();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_password_rl:
			// 先验证手机验证码，再修改密码
			toGetValidCode("修改密码");
			break;
		case R.id.binding_phone_rl:
			// An empty phone means nothing is bound yet, so binding needs no code check first.
			if (TextUtils.isEmpty(getBindingPhone())) {
				Route.route().nextController(this, BindingPhoneActivity.class.getName(),
						Route.WITHOUT_RESULTCODE);
			} else {
				// 已绑定：验证后修改绑定手机
				toGetValidCode("绑定手机");
			}
			break;
		case R.id.modify_email_rl:
			Route.route().nextController(this, ModifyEmailActivity.class.getName(),
					Route.WITHOUT_RESULTCODE);
			break;
		case R.id.imgBtn_return:
		case R.id.layBtn_return:
			finish();
			break;
		default:
			break;
		}
	}

	private void toGetValidCode(String title) {
		// The same title goes under both extra keys, title and mTitleName.
		Intent intent = new Intent(this, GetValidCodeActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("mTitleName", title);
		Route.route().nextControllerWithIntent(this, GetValidCodeActivity.class.getName(),
				Route.WITHOUT_RESULTCODE, intent);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (SecuritySettingsViewModel) baseViewModel;
	}
}
