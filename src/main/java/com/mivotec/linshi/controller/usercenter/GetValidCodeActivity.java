/*
 * Collects a phone number and a verification code, asks the server through doTask to send the code
 * and then to check it, and on a successful check routes to the next screen. The "title" intent
 * extra drives the flow: it sets the "type" value sent with both requests and picks the screen
 * opened afterwards. Results arrive in refreshData, keyed by the finished task's method name.
 * Failures go to requestFailedHandle, which closes the loading dialog and shows the server's
 * message. A 60-second TimeCount locks the send button and shows the remaining seconds, then
 * restores it.
 */
package com.mivotec.linshi.controller.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.mivotec.linshi.R;
import com.mivotec.linshi.base.LinShiGlobalVariable;
import com.mivotec.linshi.common.widget.AlwaysMarqueeTextView;
import com.mivotec.linshi.controller.accout.FindPasswordActivity;
import com.mivotec.linshi.model.GetValidCodeViewModel;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.HashMap;

/***
 * 获得验证码Activity
 * 
 * 
 */
public class GetValidCodeActivity extends CommonBaseActivity implements
		View.OnClickListener {

	private Button nextBtn,getIdentifyCodeBtn;
	private EditText inputPhoneNumEt, inputIdentifyCodeEt;
	/**
	 * Built in onCreate after initViews, so it exists before any click can reach time.start().
	 */
	private TimeCount time;
	private AlwaysMarqueeTextView txtHeadTitle;
	/**
	 * The default is overwritten in initViews by the "mTitleName" extra, even when that extra is
	 * absent.
	 */
	private String mTitleName = "找回密码";
	private LinearLayout layBtn_return;
	private ImageButton imgBtn_return;
	/**
	 * Comes from the "title" extra and selects the request type and the next screen; mTitleName is
	 * only shown in the header and forwarded.
	 */
	private String title;
	/**
	 * Set in alreadyBindBaseViewModel by casting the base class's baseViewModel; refreshData reads
	 * session and success from it.
	 */
	private GetValidCodeViewModel presentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_valid_code);
		title = getIntent().getStringExtra("title");
		initViews();
		// 60000 ms total with 1000 ms ticks, so the button counts down for about a minute.
		time = new TimeCount(60000, 1000);
	
	}

	private void initViews() {
		mTitleName = getIntent().getStringExtra("mTitleName");
		txtHeadTitle = (AlwaysMarqueeTextView) findViewById(R.id.txtHeadTitle);
		txtHeadTitle.setText(mTitleName);
		inputPhoneNumEt = (EditText) findViewById(R.id.input_phone_num_et);
		getIdentifyCodeBtn = (Button) findViewById(R.id.get_valid_code_btn);
		inputIdentifyCodeEt = (EditText) findViewById(R.id.input_valid_code_et);
		nextBtn = (Button) findViewById(R.id.next_btn);
		
		getIdentifyCodeBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);

		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		layBtn_return.setOnClickListener(this);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		imgBtn_return.setOnClickListener(this);
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击获取验证码
		case R.id.get_valid_code_btn:
			String tel = inputPhoneNumEt.getText().toString();
			if (TextUtils.isEmpty(tel)){
				ToastUtils.show(getApplicationContext(), "手机号不能为空");
			}else{
				// Only emptiness and a length of exactly 11 are checked, so eleven characters of
				// any kind pass.
				if(tel.length()!=11){ 
					ToastUtils.show(getApplicationContext(), "手机号不足11位");
				}else{
					// The countdown starts before the request is issued and runs its full minute
					// whatever the reply, since neither result handler touches the timer.
					time.start();
					requestGetIdendifyCode(tel);
					
				}
				
			}
			break;		
		// 点击下一步
		case R.id.next_btn:
			String validCode = inputIdentifyCodeEt.getText().toString();
			if (TextUtils.isEmpty(validCode)){
				ToastUtils.show(getApplicationContext(), "验证码不能为空");
			}else{
				// The phone field is not read here; on success FindPasswordActivity receives
				// whatever the phone field holds at that moment.
				requestCheckIdendifyCode(validCode);
			}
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

	/**
	 * 请求获得验证码
	 * @param tel 
	 */

	private void requestGetIdendifyCode(String tel) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", tel);
		// A title matching none of the three strings sends the request with only "mobile" and no
		// "type" entry.
		if (title.equals("找回密码")) {
			params.put("type", "1");
		} else if (title.equals("修改密码")) {
			params.put("type", "2");
		}else if (title.equals("绑定手机")) {
			params.put("type", "3");
		}
		// Unlike the check request, no loading dialog is shown here, though refreshData still
		// closes one.
		doTask("sendValidCode", params);
	}
	
	/**
	 * 请求验证验证码
	 *
	 */

	private void requestCheckIdendifyCode(String validCode) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("validCode", validCode);
		if (title.equals("找回密码")) {
			params.put("type", "1");
		} else if (title.equals("修改密码")) {
			params.put("type", "2");
		}else if (title.equals("绑定手机")) {
			params.put("type", "3");
		}
		// The dialog opened here is closed in refreshData on success or in requestFailedHandle on
		// failure.
		PromptManager.showLoddingDialog(this);
		doTask("checkValidCode", params);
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
		presentModel = (GetValidCodeViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PromptManager.closeLoddingDialog();
		if (token.method.equals("sendValidCode")) {
			// The session id returned with the sent code is kept in the shared
			// LinShiGlobalVariable.SESSION_ID.
			LinShiGlobalVariable.SESSION_ID = presentModel.session.getSession_id();

		} else if(token.method.equals("checkValidCode")){
			// When the check reports no success, nothing follows: no navigation and no toast.
			if(presentModel.success){
				if ("找回密码".equals(title)) {
					// Only the find-password route passes extras: the typed phone number and the
					// header title.
					Intent mIntent = new Intent();  
					mIntent.setClass(getApplicationContext(),FindPasswordActivity.class);  
					mIntent.putExtra("telNum", inputPhoneNumEt.getText().toString());  
					mIntent.putExtra("mTitleName", mTitleName);
					Route.route().nextControllerWithIntent(this, FindPasswordActivity.class.getName(), Route.WITHOUT_RESULTCODE, mIntent);
				} else if ("修改密码".equals(title)) {
					Route.route().nextController(this, ModifyPasswordActivity.class.getName(),
							Route.WITHOUT_RESULTCODE);
				} else if ("绑定手机".equals(title)) {
					Route.route().nextController(this, ModifyBindMobileActivity.class.getName(),
							Route.WITHOUT_RESULTCODE);
				}
				// The success toast follows the route call for every title, including one that
				// matched no branch and opened nothing.
				showToast("检验验证码成功");
			}
	
		} 
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		/**
		 * The total duration and tick interval are handed straight to CountDownTimer.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() { // 计时完毕时触发
			// Runs once at the end of the countdown and makes the button clickable again, with the
			// yellow background and white text.
			getIdentifyCodeBtn.setText("重新获取验证码");
			getIdentifyCodeBtn.setClickable(true);
			getIdentifyCodeBtn.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.shape_yellow_solid_corners));// 重新获得按钮背景
			getIdentifyCodeBtn.setTextColor(Color.parseColor("#ffffff"));
		}

		@Override
		public void onTick(long millisUntilFinished) { // 计时过程显示
		
			// Each tick reapplies the gray look and disables clicks, so the button stays locked
			// for the whole countdown.
			getIdentifyCodeBtn.setBackgroundDrawable(getResources()  
                    .getDrawable(R.drawable.shape_rect_box_gray40));  //调用setBackgroundDrawable()
			getIdentifyCodeBtn.setClickable(false);
			// Integer division drops the fraction, e.g. 45800 ms left shows "45秒".
			getIdentifyCodeBtn.setText(millisUntilFinished / 1000 + "秒");
			getIdentifyCodeBtn.setTextColor(Color.parseColor("#999999"));
		}
	}

}
