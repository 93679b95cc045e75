/*
 * Lets a logged-in member request a quick return visit by proving a phone number with a
 * verification code. Tapping the code button checks the number, sends sendValidCode and starts a
 * 60-second countdown that locks the button. Tapping the submit button sends
 * addAppointmentCustomerService with orderType "2" and no appointment time. Results come back to
 * refreshData, which branches on token.method, shows a toast, and closes the screen after a
 * successful submission.
 */
package com.mivotec.linshi.controller.message;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.model.QuickAnswerViewModel;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.HashMap;

/**
 * 快速回访
 * 
 */
public class QuickAnswerActivity extends CommonBaseActivity implements View.OnClickListener {
	private QuickAnswerViewModel presentModel;
	private TextView txtHeadTitle;
	private LinearLayout layBtn_return = null;
	private ImageButton imgBtn_return;
	private Button userNameBtn;
	private Button phoneNumBtn;

	/** 用户名输入 **/
	private EditText userNameEt;
	/** 手机号输入 **/
	private EditText phoneNumEt;
	/** 验证码输入 **/
	private EditText inputValidCodeEt;
	/** 获取验证码按钮 **/
	private Button getValidCodeBtn;
	/** 立即快速回访 **/
	private Button quickAnswerBtn;
	/** 倒计时 **/
	private TimeCount timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_answer);
		initViews();
		// Runs 60000 ms with a tick every 1000 ms. It is created after initViews and started only
		// from onClick.
		timer = new TimeCount(60 * 1000, 1000);
	}

	private void initViews() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);

		txtHeadTitle.setText("快速回访");

		userNameEt = (EditText) findViewById(R.id.user_name_et);
		phoneNumEt = (EditText) findViewById(R.id.phone_number_et);
		getValidCodeBtn = (Button) findViewById(R.id.get_identify_code_btn);
		inputValidCodeEt = (EditText) findViewById(R.id.input_identify_code_et);
		quickAnswerBtn = (Button) findViewById(R.id.quick_order_btn);

		getValidCodeBtn.setOnClickListener(this);
		quickAnswerBtn.setOnClickListener(this);

		// The return icon and its layout both finish the activity, so a tap on either area goes
		// back.
		imgBtn_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		layBtn_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		// Adds nothing to the base handling, so failures here show no toast of their own and leave
		// any running countdown in place.
		super.requestFailedHandle(token, errorCode, errorMsg);
	}

	/**
	 * 实例化ViewModel
	 */
	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// Cast to this screen's view model. refreshData here does not read it.
		presentModel = (QuickAnswerViewModel) baseViewModel;
	}

	/**
	 * token 回调 更新数据
	 * 
	 * @param token
	 */
	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		// Unlike the appointment screen, submission here opens no loading dialog first.
		PromptManager.closeLoddingDialog();
		// The appointment screen uses the same method name; only the orderType parameter tells the
		// two apart.
		if (token.method.equals("addAppointmentCustomerService")) {
			showToast("提交预约成功");
			finish();
		} else if (token.method.equals("sendValidCode")) {
			showToast("发送验证码成功");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.get_identify_code_btn:
			// The number must be non-empty and exactly 11 characters long before a code is
			// requested.
			String telNum = phoneNumEt.getText().toString();
			if (TextUtils.isEmpty(telNum)) {
				ToastUtils.show(getApplicationContext(), "手机号不能为空");
				return;
			} else if (telNum.length() != 11) {
				ToastUtils.show(getApplicationContext(), "手机号不足11位");
				return;
			}
			requestGetIdendifyCode();
			// Started when the request is sent, not when it succeeds, so the button stays locked
			// for the full minute either way.
			timer.start();
			break;
		case R.id.quick_order_btn:
			// Only the code field is checked before submitting; name and phone are sent as typed.
			if (TextUtils.isEmpty(inputValidCodeEt.getText().toString())) {
				ToastUtils.show(getApplicationContext(), "请输入验证码");
				return;
			} else {
				requestAppiontmentCustomerService();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void requestGetIdendifyCode() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", phoneNumEt.getText().toString());
		// The same code type "5" is sent back as validType on submission.
		params.put("type", "5");
		doTask("sendValidCode", params);
	}

	/**
	 * 快速预约
	 */
	private void requestAppiontmentCustomerService() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// No appointmentTime key is put here, which is the difference in payload from the
		// appointment screen besides orderType.
		params.put("studentId", UserCenter.getInstance().getMember().getMember_id() + "");
		params.put("studentName", userNameEt.getText().toString() + "");
		params.put("studentMobile", phoneNumEt.getText().toString() + "");
		params.put("orderType", "2");
		params.put("validCode", inputValidCodeEt.getText().toString() + "");
		params.put("validType", "5");
		doTask("addAppointmentCustomerService", params);
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			getValidCodeBtn.setText("重新获取验证码");
			getValidCodeBtn.setClickable(true);
			getValidCodeBtn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.shape_yellow_solid_corners));
			getValidCodeBtn.setTextColor(Color.parseColor("#ffffff"));
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			getValidCodeBtn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.shape_rect_box_gray40));
			getValidCodeBtn.setClickable(false);
			// 45300 ms left shows "45秒", because integer division drops the remainder.
			getValidCodeBtn.setText(millisUntilFinished / 1000 + "秒");
			getValidCodeBtn.setTextColor(Color.parseColor("#999999"));
		}
	}
}
