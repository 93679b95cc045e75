/*
 * Collects a name, an 11-digit phone number, a verification code and an appointment date, and
 * submits them as a return-visit appointment. The phone number first goes through sendValidCode,
 * which also starts a 60-second countdown that locks the code button. The date comes back from a
 * DatePickerDialog through dateClick. Both requests go out through doTask, and their results
 * arrive in refreshData or requestFailedHandle, which branch on token.method. After a successful
 * code request, the session id held by the bound view model is copied into
 * LinShiGlobalVariable.SESSION_ID. A successful submission closes the screen.
 */
package com.mivotec.linshi.controller.message;

import android.content.Context;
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
import com.mivotec.linshi.base.LinShiGlobalVariable;
import com.mivotec.linshi.common.widget.DatePickerDialog;
import com.mivotec.linshi.model.OrderAnswerViewModel;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.HashMap;

/**
 * 预约回访
 * 
 */
public class OrderAnswerActivity extends CommonBaseActivity implements
		View.OnClickListener, DatePickerDialog.DatePickerDialogListener {
	/**
	 * Set to this activity in onCreate and used for the loading dialog and for failure toasts.
	 */
	private Context mContext;
	private OrderAnswerViewModel presentModel;
	private TextView txtHeadTitle;
	/**
	 * Overwritten in initViews by the "mTitleName" intent extra, which is null when the extra is
	 * absent.
	 */
	private String mTitleName = "登录";
	private LinearLayout layBtn_return = null;
	private ImageButton imgBtn_return;
	/** 用户名输入 **/
	private EditText userNameEt;
	/** 手机号输入 **/
	private EditText phoneNumEt;
	/** 预约时间输入 **/
	private TextView orderTimeEt;
	/** 验证码输入 **/
	private EditText inputValidCodeEt;
	/** 获取验证码按钮 **/
	private Button getValidCodeBtn;
	/** 提交预约按钮 **/
	private Button orderAnswerBtn;
	/** 倒计时 **/
	private TimeCount timer;
	/** 日期选择 **/
	private DatePickerDialog dateDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_answer);
		mContext = this;
		initViews();
		// Runs 60000 ms in total with a tick every 1000 ms, so the code button counts down from
		// about 60 seconds. It is built here but only started from onClick.
		timer = new TimeCount(60 * 1000, 1000);
	}

	private void initViews() {
		mTitleName = getIntent().getStringExtra("mTitleName");
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);

		txtHeadTitle.setText("预约回访");

		userNameEt = (EditText) findViewById(R.id.user_name_et);
		phoneNumEt = (EditText) findViewById(R.id.phone_number_et);
		getValidCodeBtn = (Button) findViewById(R.id.get_identify_code_btn);
		inputValidCodeEt = (EditText) findViewById(R.id.input_identify_code_et);
		orderAnswerBtn = (Button) findViewById(R.id.order_answer_btn);

		getValidCodeBtn.setOnClickListener(this);
		orderAnswerBtn.setOnClickListener(this);

		orderTimeEt = (TextView) findViewById(R.id.time_picker_tv);
		orderTimeEt.setOnClickListener(this);

		// The return icon and the layout around it both close the screen, so a tap on either area
		// works.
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

	/**
	 * 统一请求失败回调函数
	 * 
	 * @param token
	 *            token
	 * @param errorCode
	 *            code码
	 * @param errorMsg
	 *            message
	 */
	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		PromptManager.closeLoddingDialog();
		// Only submission failures show the server message. A failed code request just closes the
		// dialog, and the countdown started in onClick keeps running.
		if(token.method.equals("addAppointmentCustomerService")) {
			ToastUtils.show(mContext, errorMsg);
		}
	}

	/**
	 * 实例化ViewModel
	 */
	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// Cast to this screen's view model so that refreshData can read the session returned for
		// sendValidCode.
		presentModel = (OrderAnswerViewModel) baseViewModel;
	}

	/**
	 * token 回调 更新数据
	 * 
	 * @param token
	 */

	@Override
	public void refreshData(TaskToken token) {
		// Closed on every result, because the submission path opened it before calling doTask.
		PromptManager.closeLoddingDialog();
		super.refreshData(token);
		if (token.method.equals("addAppointmentCustomerService")) {
			showToast("提交预约成功");
			finish();
		} else if (token.method.equals("sendValidCode")) {
			showToast("发送验证码成功");
			// Reads presentModel, so this relies on alreadyBindBaseViewModel having run before the
			// result arrives.
			LinShiGlobalVariable.SESSION_ID = presentModel.session
					.getSession_id();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.get_identify_code_btn:
			// The number must be non-empty and exactly 11 characters long. A 12-digit entry also
			// gets the "不足11位" message.
			String telNum = phoneNumEt.getText().toString();
			if (TextUtils.isEmpty(telNum)) {
				ToastUtils.show(getApplicationContext(), "手机号不能为空");
				return;
			} else if (telNum.length() != 11) {
				ToastUtils.show(getApplicationContext(), "手机号不足11位");
				return;
			}
			requestGetIdendifyCode();
			// The countdown starts as soon as the request is sent, without waiting for its result.
			// onTick makes the button unclickable until onFinish.
			timer.start();
			break;
		case R.id.order_answer_btn:

			// Checks run in the order name, phone, code, date. The first one that fails shows its
			// toast and returns, so each tap shows at most one message.
			if (TextUtils.isEmpty(userNameEt.getText().toString())) {
				ToastUtils.show(getApplicationContext(), "请输入姓名");
				return;
			} else if (TextUtils.isEmpty(phoneNumEt.getText().toString())) {
				ToastUtils.show(getApplicationContext(), "手机号不能为空");
				return;
			} else if (phoneNumEt.getText().toString().length() != 11) {
				ToastUtils.show(getApplicationContext(), "手机号不足11位");
				return;
			} else if (TextUtils.isEmpty(inputValidCodeEt.getText().toString())) {
				ToastUtils.show(getApplicationContext(), "请输入验证码");
				return;
			} else if (TextUtils.isEmpty(orderTimeEt.getText().toString())) {
				ToastUtils.show(getApplicationContext(), "请输入预约时间");
				return;
			} else {
				requestAppiontmentCustomerService();
			}

			break;

		case R.id.time_picker_tv:
			// A new dialog is made on each tap, and the picked date comes back through dateClick.
			dateDialog = new DatePickerDialog(OrderAnswerActivity.this, this,
					"orderTime");
			dateDialog.showDialog(0, 0);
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
		// The same "5" is sent later as validType on submission, so both requests use the same
		// code type.
		params.put("type", "5");
		doTask("sendValidCode", params);
	}

	/**
	 * 提交预约
	 */
	private void requestAppiontmentCustomerService() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The member id is turned into a string by concatenating it with "".
		params.put("studentId", UserCenter.getInstance().getMember()
				.getMember_id()
				+ "");
		params.put("studentName", userNameEt.getText().toString() + "");
		params.put("studentMobile", phoneNumEt.getText().toString() + "");
		params.put("appointmentTime", orderTimeEt.getText().toString() + "");
		// "1" marks submissions from this screen. QuickAnswerActivity sends "2" to the same
		// method.
		params.put("orderType", "1");
		params.put("validCode", inputValidCodeEt.getText().toString() + "");
		params.put("validType", "5");

		// Shown only here. It is closed by refreshData or requestFailedHandle.
		PromptManager.showLoddingDialog(mContext);
		doTask("addAppointmentCustomerService", params);
	}

	/**
	 * 获取日期回调
	 * 
	 * @see com.mivotec.linshi.common.widget.DatePickerDialog.DatePickerDialogListener#dateClick(java.lang.String)
	 */
	@Override
	public void dateClick(String date) {
		// Fills the field that the submit check requires, so a date must be picked before the
		// request can go out.
		orderTimeEt.setText(date);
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
			// Integer division drops the remainder, so 59400 ms left shows "59秒" and 1500 ms shows
			// "1秒".
			getValidCodeBtn.setText(millisUntilFinished / 1000 + "秒");
			getValidCodeBtn.setTextColor(Color.parseColor("#999999"));
		}
	}
}
