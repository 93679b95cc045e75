/*
 * Phone-number login using an SMS or voice verification code, with an agreement checkbox and an
 * optional invite code. The code button checks for an 11-digit number, sends "sendValidCode" and
 * starts a 60-second TimeCount that locks the button. The login button checks the number, the code
 * and the checkbox, then sends "doLogin". refreshData branches on the task name. On a login with
 * member_id > 0 it marks the user as logged in, stores the member in UserCenter and preferences,
 * saves the phone number, signs in to EMChatManager when chat credentials exist, and then requests
 * "getMemberInfo". That second reply replaces the stored member and closes the screen. Each
 * successful code send stores the returned session id in LinShiGlobalVariable.SESSION_ID.
 */
package com.mivotec.linshi.controller.accout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.mivotec.linshi.R;
import com.mivotec.linshi.base.LinShiGlobalVariable;
import com.mivotec.linshi.common.widget.AlwaysMarqueeTextView;
import com.mivotec.linshi.common.widget.DownLoadApkDialog;
import com.mivotec.linshi.constacts.GlobalVariable;
import com.mivotec.linshi.controller.MainFragment;
import com.mivotec.linshi.controller.usercenter.GetValidCodeActivity;
import com.mivotec.linshi.model.LoginViewModel;
import com.mivotec.linshi.networkservice.model.Member;
import com.mivotec.linshi.networkservice.model.VersionsInfo;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.CommonUtil;
import com.mivotec.taco.utils.PreferenceCountUtils;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.SysActivityManage;
import com.mivotec.taco.utils.ToastUtils;

import java.util.HashMap;

public class LoginActivity extends CommonBaseActivity implements
		View.OnClickListener {
	
	/**
	 * Callback type held in icallBack through setonClick; it receives a single String.
	 */
	public static interface ICoallBackLogin {
		public void onIsLogin(String isSucess);  
	}
	
	/**
	 * Key under which the phone number typed at a successful login is written into the
	 * SAVE_USERNAME preferences file.
	 */
	public static final String USERTEL_LOGIN = "userName";  //登录手机号
	/**
	 * Name of the private SharedPreferences file opened in initViews.
	 */
	public static final String SAVE_USERNAME = "savelogin";
	/**
	 * Built in onCreate after initViews, so getIdentifyingCodeBtn already exists when the timer
	 * ticks.
	 */
	private TimeCount time;  //用于给验证按钮时间计时
	
	private SharedPreferences mSharedPF;

	private String telNum; // 手机号

	private EditText userNameEt;
	private EditText get_valid_code_et; //验证码
	private Button loginBtn;
	private Button getIdentifyingCodeBtn;
	private LoginViewModel presentModel;

	private Member memberInfo; // 用户信息

	private String userName;
	private String valid_code;

	private LinearLayout find_password_lay;

	private LinearLayout register_now_lay;

	private String mTitleName = "登录";
	
	private AlwaysMarqueeTextView txtHeadTitle;// 标题
	
	private LinearLayout layBtn_return = null; // 标题返回
	private ImageButton imgBtn_return = null; // 标题返回
	
	/**
	 * Never null: the TextWatcher keeps it in step with the field, and the login click rereads it
	 * and maps empty to "".
	 */
	private String invite_code = "";//注册邀请人id
	private EditText invitation_code_et;//邀请人id
	private Context mContext; // 上下文
	private String versionNameDB = "";
	private String versionLocal = "";
	private String versionCodeDB = "";
	private int versionCodeLocal = 0;
	private String mUrl = "";
	private String load_flag = "";

    private String apkName = "linShiZiMi";
    private boolean isFirstDownload = true;
    
    /**
     * initViews sets this to true, so the agreement starts ticked; login is refused while it is
     * false.
     */
    private boolean isCheck = false;  //是否勾选
    private ImageView register_check_img = null; //是否勾选图片
    private LinearLayout register_check_lay = null; //是否勾选图片区域
    private TextView txt_register_check = null; //服务协议
    private TextView txtVoiceCode = null;//语音验证码
    
    private int downloadFileSize = 0;
	private int fileSize = 0;
	private DownLoadApkDialog downloadDialod = null;
	private AlertDialog alertDialog = null;

	/**
	 * Message codes for mHandler; only THREAD_DOWNLOAD_SIZE has a case there.
	 */
	private static final int THREAD_DOWNLOADAPK = 10002;
	private static final int THREAD_FILE_SIZE= 10003;
	private static final int THREAD_DOWNLOAD_SIZE= 10004;

	private VersionsInfo versionsInfo;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case THREAD_DOWNLOAD_SIZE:
				// Integer percentage, e.g. downloadFileSize 512 and fileSize 2048 give 25;
				// fileSize must be non-zero, because integer division by zero throws.
				int progress = downloadFileSize * 100 / fileSize;
				break;
			default:
				break;
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		SysActivityManage.getInstance().addActivity(this);
		mContext = this;
		isFirstDownload = true;
		initViews();
		// 60000 ms total with a 1000 ms interval, so the code button counts down roughly once per
		// second for a minute.
		time = new TimeCount(60000, 1000);  // 验证码的时间60秒。
	}

	private void initViews() {
		
		 mTitleName = getIntent().getStringExtra("mTitleName");  //标题名称
		
		 txtHeadTitle = (AlwaysMarqueeTextView) findViewById(R.id.txtHeadTitle);
		 txtHeadTitle.setText("绑定手机");
		 
		 imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);// 返回上一层
		 imgBtn_return.setOnClickListener(this);  
		
		userNameEt = (EditText) findViewById(R.id.user_name_et);  //账号号
		get_valid_code_et = (EditText) findViewById(R.id.get_valid_code_et);//验证码
		loginBtn = (Button) findViewById(R.id.login_btn);//登录按钮
		getIdentifyingCodeBtn = (Button) findViewById(R.id.get_identifying_code_btn);//验证码按钮
		getIdentifyingCodeBtn.setOnClickListener(this);  
		
		loginBtn.setOnClickListener(this);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);//返回上一层
		layBtn_return.setOnClickListener(this);
		register_check_img = (ImageView) findViewById(R.id.register_check_img);// 协议勾选
		register_check_img.setOnClickListener(this);
		// The image and isCheck are set together so the drawing and the flag start out agreeing.
		register_check_img.setBackgroundResource(R.drawable.register_check);  
		isCheck = true;//设置勾选为true
		
		register_check_lay = (LinearLayout) findViewById(R.id.register_check_lay);// 协议勾选区域
		register_check_lay.setOnClickListener(this);
		invitation_code_et = (EditText) findViewById(R.id.invitation_code_et);//邀请人id
		txt_register_check = (TextView) findViewById(R.id.txt_register_check);// 平台服务协议
		txt_register_check.setOnClickListener(this);
		txtVoiceCode = (TextView) findViewById(R.id.txtVoiceCode);// 语音验证码
		txtVoiceCode.setOnClickListener(this);
		find_password_lay = (LinearLayout) findViewById(R.id.find_password_lay);// 忘记密码
		find_password_lay.setOnClickListener(this);
		register_now_lay = (LinearLayout) findViewById(R.id.register_now_lay);// 立即注册
		register_now_lay.setOnClickListener(this);
		
		// Opened once here and written in refreshData after a successful login.
		mSharedPF = getSharedPreferences(SAVE_USERNAME, Context.MODE_PRIVATE);

		invitation_code_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String filter_invite = invitation_code_et.getText().toString(); //邀请人id
				invite_code = CommonUtil.filterString(filter_invite);
				// setText is called only when filtering changed the text; setText fires
				// onTextChanged again, and that second pass finds the text equal, so the loop
				// stops after one extra call.
				if (!filter_invite.equals(invite_code)) {
					invitation_code_et.setText(invite_code);
				}
				// Moves the cursor to the end, since setText resets the selection.
				invitation_code_et.setSelection(invitation_code_et.length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}
	

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		// A getMemberInfo failure always shows a fixed message; other tasks show the server text
		// only when errorCode equals ServiceResponse.FAILED.
		if (token.method.equals("getMemberInfo")) {
			ToastUtils.show(mContext, "登录失败，请重新登录！");
		} else if(errorCode==ServiceResponse.FAILED){
			ToastUtils.show(mContext, errorMsg);
		}
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (LoginViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		// Runs for every successful task, including the code sends, which never opened the dialog.
		PromptManager.closeLoddingDialog();		
		if (token.method.equals("doLogin")) {
			final int member_id = presentModel.member.getMember_id(); // 用户id
			// A member id above zero means success; zero or a negative id shows the
			// account-or-password error.
			if (presentModel.member.getMember_id() > 0) { // 登陆成功时

				String huanXinUser = presentModel.member.getHuanxin_user();// 环信登录ID
				String huanXinPwd = presentModel.member.getHuanxin_pwd(); // 环信密码

				GlobalVariable.getInstance().setLogin(true);// 设置已登陆
				UserCenter.getInstance().setMember(presentModel.member); // 把服务器返回的Member实例保存到UserCenter中
				// 保存用户信息
				PreferenceCountUtils.getInstance(mContext);
				// The id is stored as a string, e.g. 1024 becomes "1024", together with the chat
				// credentials.
				PreferenceCountUtils.saveUser(member_id + "",
						huanXinUser, huanXinPwd);
				
		        SharedPreferences.Editor editorUser = mSharedPF.edit();
		        editorUser.putString(USERTEL_LOGIN,userNameEt.getText().toString()); 
		        // commit writes synchronously, and the saved value is whatever the phone field
		        // holds at this moment.
		        editorUser.commit(); 
		        
				Intent mIntent = new Intent();
				mIntent.setClass(mContext, MainFragment.class);
				mIntent.putExtra("member_id", member_id + "");
				
				UserCenter.getInstance().setMember(presentModel.member);
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("memberId", "" + member_id);
				
				// Chat login runs only when both credentials are non-null and non-empty; otherwise
				// it is skipped and the app login still continues.
				if (huanXinUser != null && !huanXinUser.equals("")
						&& huanXinPwd != null && !huanXinPwd.equals("")) {
					EMChatManager.getInstance().login(
							presentModel.member.getHuanxin_user(),
							presentModel.member.getHuanxin_pwd(),
							new EMCallBack() {// 回调
								@Override
								public void onSuccess() {
									// The exception from fetching groups is caught here so
									// joinGroupsAfterLogin still runs afterwards.
									try {
										EMGroupManager.getInstance()
												.getGroupsFromServer();// 从服务器上获取群列表
									} catch (EaseMobException e) {
										e.printStackTrace();
									}

									EMGroupManager.getInstance()
											.joinGroupsAfterLogin();
								}

								@Override
								public void onProgress(int progress,
										String status) {

								}

								@Override
								public void onError(int code, String message) {

								}
							});
				}
				//根据用户id，来读取用户的信息
				getMemberInfoRequest();
				
			} else {
				ToastUtils.show(mContext,
						"账户" + "或密码错误"); 
			}
			
		} else if (token.method.equals("getMemberInfo")) {   //登录时保存的用户信息
			// Replaces the login-time member with this fuller record before the screen closes.
			memberInfo = presentModel.memberInfo;
			UserCenter.getInstance().setMember(memberInfo);
			finish();
			
		} else if (token.method.equals("sendValidCode")) {
			showToast("发送验证码成功");
			// Overwritten on every successful SMS or voice code send, so the latest send wins.
			LinShiGlobalVariable.SESSION_ID = presentModel.session
					.getSession_id();
			
		} else if (token.method.equals("sendVoiceValidCode")) {
			showToast("发送验证码成功");
			LinShiGlobalVariable.SESSION_ID = presentModel.session
					.getSession_id();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	      
		case R.id.get_identifying_code_btn:     
			telNum = userNameEt.getText().toString();
			if (TextUtils.isEmpty(telNum)) {
				ToastUtils.show(getApplicationContext(), "手机号不能为空");
				return;
			}
			// Only the length is checked, e.g. a 10-digit number is rejected; the characters
			// themselves are not checked.
			if (telNum.length() != 11) {
				ToastUtils.show(getApplicationContext(), "手机号不足11位");
				return;
			}

			// 获取新版验证码
			HashMap<String, Object> paramsCode = new HashMap<String, Object>();
			paramsCode.put("mobile", userNameEt.getText().toString());
			// Type "6" is also sent by the voice-code request and by doLogin.
			paramsCode.put("type", "6");
			doTask("sendValidCode", paramsCode);

			// The countdown starts as soon as the request is sent, before any reply; a failed send
			// does not stop it.
			time.start();
			break;
			
		// This tap area and the image below toggle the same flag and drawable, so either one flips
		// the state.
		case R.id.register_check_lay: //注册协议勾选点击事件
			if(isCheck){
				register_check_img.setBackgroundResource(R.drawable.register_uncheck);				     		
				isCheck = false;
			}else{
				register_check_img.setBackgroundResource(R.drawable.register_check);
				isCheck = true;
			}
			break;
		case R.id.register_check_img: //注册协议勾选点击事件
			if(isCheck){
				register_check_img.setBackgroundResource(R.drawable.register_uncheck);				     		
				isCheck = false;
			}else{
				register_check_img.setBackgroundResource(R.drawable.register_check);
				isCheck = true;
			}
			break;
			
		case R.id.txt_register_check://协议
			Route.route().nextController(this, PlatformProtocolActivity.class.getName(),
					Route.WITHOUT_RESULTCODE);
			break;
			
		case R.id.login_btn:  //确定登录
			userName = userNameEt.getText().toString();//账号号 
			valid_code = get_valid_code_et.getText().toString();
			
			if (TextUtils.isEmpty(userName)) {
				ToastUtils.show(getApplicationContext(), "账号不能为空"); 
				return;
			} else {
				if (userName.length() != 11) {
					ToastUtils.show(getApplicationContext(), "请输入11位手机号");
					return;
				}
			}
			if (TextUtils.isEmpty(valid_code)) {
				ToastUtils.show(getApplicationContext(), "验证码不能为空");
				return;
			} 

			// Rereads the field here, overriding the watcher's filtered value, and maps empty to
			// "".
			invite_code = invitation_code_et.getText().toString();
			if (TextUtils.isEmpty(invite_code)) {
				invite_code = "";
			} 

			// The agreement is checked last, so field errors are reported before the agreement
			// prompt.
			if(isCheck){
				requestLogin();	
			}else{
				ToastUtils.show(getApplicationContext(), "请勾选平台协议");   
			}
			break;
			
		case R.id.txtVoiceCode:

			// Unlike the SMS path, the voice code only requires a non-empty number, with no length
			// check and no countdown.
			userName = userNameEt.getText().toString();//账号号 
			if (TextUtils.isEmpty(userName)) {
				ToastUtils.show(getApplicationContext(), "账号不能为空"); 
				return;
			}
			getVoiceRequest(); 
			
			break;
		case R.id.find_password_lay:
			// The title extras travel in this Intent, which Route uses to open
			// GetValidCodeActivity.
			Intent findIntent = new Intent(this, GetValidCodeActivity.class);
			findIntent.putExtra("title", "找回密码");
			findIntent.putExtra("mTitleName", "找回密码");
			Route.route().nextControllerWithIntent(this, GetValidCodeActivity.class.getName(),
					Route.WITHOUT_RESULTCODE, findIntent);
			break;
		case R.id.register_now_lay:
			Route.route().nextController(this, RegisterActivity.class.getName(),
					Route.WITHOUT_RESULTCODE);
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
	 * 登陆方法，传用户账号名和验证码
	 * 
	 */
	private void requestLogin() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userName", userName);//手机号
		params.put("valid_code", valid_code);//验证码
		// Location is always sent as "0" for both coordinates.
		params.put("longitude", "0");
		params.put("latitudes", "0");
		params.put("type", "6"); 
		params.put("invite_code", invite_code); //注册邀请人id，可空	
		// refreshData closes this dialog when the task succeeds.
		PromptManager.showLoddingDialog(mContext); //显示加载的进度圆圈
		doTask("doLogin", params);
	}
	
	/**
	 * 
	 * 根据用户id获取用户信息
	 */
	public void getMemberInfoRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Requires a member already stored in UserCenter; the refreshData login branch sets it
		// just before calling this.
		params.put("memberId", UserCenter.getInstance().getMember()
				.getMember_id()
				+ "");
		doTask("getMemberInfo", params);
	}
	
	/**
	 * 
	 * 获取语音验证码
	 */
	public void getVoiceRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", userName);//手机号
		params.put("type", "6");
		doTask("sendVoiceValidCode", params);
	}
	
	/**
	 * 
	 * 验证码按钮倒计时
	 * 
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onTick(long millisUntilFinished) {//倒计时
			// Each tick greys out and disables the button and shows the whole seconds left, e.g.
			// 42000 ms shows "42秒".
			getIdentifyingCodeBtn.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.shape_rect_box_gray40));
			getIdentifyingCodeBtn.setClickable(false);
			getIdentifyingCodeBtn.setText(millisUntilFinished / 1000 + "秒");
			getIdentifyingCodeBtn.setTextColor(Color.parseColor("#999999"));
		}

		@Override
		public void onFinish() {//结束，重新获取验证码
			// Re-enables the button and restores the yellow style so a new code can be requested.
			getIdentifyingCodeBtn.setText("重新获取验证码");
			getIdentifyingCodeBtn.setClickable(true);
			getIdentifyingCodeBtn.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.shape_yellow_solid_corners));
			getIdentifyingCodeBtn.setTextColor(Color.parseColor("#ffffff"));
		}
	}

	/**
	 * Set only through setonClick.
	 */
	ICoallBackLogin icallBack = null;
	public void setonClick(ICoallBackLogin iBack){
		icallBack = iBack;
	}
	

}
