/*
 * Registers a new account by phone number in three server steps: request an SMS code, verify the
 * typed code, then submit the registration. Each step is sent with doTask under a method name, and
 * its result comes back through refreshData on success or requestFailedHandle on failure, which
 * match on the same names. A successful code check calls doRegsiterRequest from inside
 * refreshData, so registration only starts after the code is accepted. On success the returned
 * member is stored, the login flag is set and the app routes to the main screen. The inner
 * TimeCount locks the send-code button for 60 seconds after each send.
 */
package com.mivotec.linshi.controller.accout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.base.LinShiGlobalVariable;
import com.mivotec.linshi.common.widget.AlwaysMarqueeTextView;
import com.mivotec.linshi.constacts.GlobalVariable;
import com.mivotec.linshi.controller.MainFragment;
import com.mivotec.linshi.model.RegisterViewModel;
import com.mivotec.linshi.networkservice.model.Member;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.CommonUtil;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.HashMap;

public class RegisterActivity extends CommonBaseActivity implements
        View.OnClickListener {


    private Button getIdentifyingCodeBtn;
    private Button registerBtn;
    private EditText getVadlidCodeEt;
    private EditText inputPhoneNumEt;
    private EditText inputPasswordEt;
    private EditText comfirmPasswordEt;
    /**
     * initViews overwrites this with the intent extra, which can be null; the header text itself
     * is always set to the fixed string.
     */
    private String mTitleName = "注册";
    private AlwaysMarqueeTextView txtHeadTitle;
    private LinearLayout layBtn_return;
    private ImageButton imgBtn_return;
    /**
     * These four fields are a snapshot taken when the register button is pressed and are used only
     * for validation; doRegsiterRequest reads the EditTexts again.
     */
    private String telNum;
    private String validCode;
    private String password;
    private String passwordAgain;
    private LinearLayout register_check_lay; // 用户协议
    private ImageView register_check_img = null;
    private TextView txt_register_check;
    /**
     * Tracks whether the platform agreement box is ticked; initViews sets it to true, so the
     * screen opens with the agreement accepted, and registration is refused while it is false.
     */
    private boolean isCheck = false;
    private RegisterViewModel presentModel;
    private TimeCount time;
    private EditText invitation_code_et;  //邀请码
    private Context mContext;
    


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mContext = this;
        initViews();
        // 60000 ms total with a 1000 ms interval gives one onTick per second for a minute before
        // onFinish.
        time = new TimeCount(60000, 1000);
        registerBtn.setOnClickListener(this);
        getIdentifyingCodeBtn.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from updating the button of a destroyed activity, since
        // TimeCount is an inner class holding this activity.
        time.cancel();// 离开页面时停止倒计时
    }



    private void initViews() {
    	mTitleName = getIntent().getStringExtra("mTitleName");
        txtHeadTitle = (AlwaysMarqueeTextView) findViewById(R.id.txtHeadTitle);
        registerBtn = (Button) findViewById(R.id.register_btn);
        getIdentifyingCodeBtn = (Button) findViewById(R.id.get_identifying_code_btn);
        getVadlidCodeEt = (EditText) findViewById(R.id.get_valid_code_et);
        inputPasswordEt = (EditText) findViewById(R.id.input_password_et);
        comfirmPasswordEt = (EditText) findViewById(R.id.comfirm_password_et);
        inputPhoneNumEt = (EditText) findViewById(R.id.input_phone_num_et);
        txtHeadTitle.setText("注册");
        layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
        layBtn_return.setOnClickListener(this);
        imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
        imgBtn_return.setOnClickListener(this);
        register_check_img = (ImageView) findViewById(R.id.register_check_img);
        txt_register_check = (TextView) findViewById(R.id.txt_register_check);
        register_check_img.setOnClickListener(this);
        txt_register_check.setOnClickListener(this);
        txt_register_check.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txt_register_check.getPaint().setAntiAlias(true);
        register_check_lay = (LinearLayout) findViewById(R.id.register_check_lay);
        register_check_lay.setOnClickListener(this);
        register_check_img.setBackgroundResource(R.drawable.register_check);
        // The flag and the checked drawable set just above must agree; the toggles in onClick flip
        // both together.
        isCheck = true;
        invitation_code_et=(EditText) findViewById(R.id.invitation_code_et);
    }

    @Override
    public void alreadyBindBaseViewModel() {
        super.alreadyBindBaseViewModel();
        // refreshData reads member and session from this model, so the base class must bind a
        // RegisterViewModel before any task result arrives.
        presentModel = (RegisterViewModel) baseViewModel;
    }

    @Override
    public void refreshData(TaskToken token) {
        super.refreshData(token);
        // Closes the loading dialog for every successful result; after checkValidCode,
        // doRegsiterRequest opens it again at once.
        PromptManager.closeLoddingDialog();
        String method = token.method;
        if (method.equals("doRegister")) {

            Member member = presentModel.member;
            // The member is stored before the login flag is set and before routing, so the main
            // screen finds a logged-in user.
            UserCenter.getInstance().setMember(member);

            GlobalVariable.getInstance().setLogin(true);

            Route.route().nextController(this, MainFragment.class.getName(),
                    Route.WITHOUT_RESULTCODE);
        } else if (method.equals("checkValidCode")) {
            // Second link of the chain: a successful code check is the only place that starts the
            // registration request.
            doRegsiterRequest();
        } else if(method.equals("sendValidCode")){
        	showToast("发送验证码成功");
        	// Copies the session id returned with the SMS request into the shared static field.
        	LinShiGlobalVariable.SESSION_ID = presentModel.session.getSession_id();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_identifying_code_btn:
                telNum = inputPhoneNumEt.getText().toString();
                if (TextUtils.isEmpty(telNum)) {
                    ToastUtils.show(getApplicationContext(), "手机号不能为空");
                } else {
                    // Only the length is checked here; a value such as "1380013800" (10
                    // characters) is rejected, with no digit check.
                    if (telNum.length() == 11) {
                    	HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("mobile", inputPhoneNumEt.getText().toString());
                        // Type "4" is also sent by requestCheckIdendifyCode, so the send and the
                        // check use the same code type.
                        params.put("type", "4");
                        doTask("sendValidCode", params);
                        // The countdown starts as soon as the request is queued, not when it
                        // succeeds, so the button stays locked for 60 seconds even if sending
                        // fails.
                        time.start();
                    } else {
                        ToastUtils.show(getApplicationContext(), "手机号不足11位");
                    }
                }
                break;
            // The layout row and the image both toggle the same flag and drawable.
            case R.id.register_check_lay:
                if (isCheck) {
                    register_check_img
                            .setBackgroundResource(R.drawable.register_uncheck);
                    isCheck = false;
                } else {
                    register_check_img
                            .setBackgroundResource(R.drawable.register_check);
                    isCheck = true;
                }
                break;
            case R.id.register_check_img:
                if (isCheck) {
                    register_check_img
                            .setBackgroundResource(R.drawable.register_uncheck);
                    isCheck = false;
                } else {
                    register_check_img
                            .setBackgroundResource(R.drawable.register_check);
                    isCheck = true;
                }
                break;
            case R.id.txt_register_check:
                Route.route().nextController(this,
                        PlatformProtocolActivity.class.getName(),
                        Route.WITHOUT_RESULTCODE);
                break;
            // Checks run in a fixed order and each failure shows one toast and breaks out, so only
            // the first problem is reported.
            case R.id.register_btn:
                telNum = inputPhoneNumEt.getText().toString();
                validCode = getVadlidCodeEt.getText().toString();
                password = inputPasswordEt.getText().toString();
                passwordAgain = comfirmPasswordEt.getText().toString();
                if (TextUtils.isEmpty(telNum)) {
                    ToastUtils.show(getApplicationContext(), "手机号不能为空");
                    break;
                }
                if (telNum.length() != 11) {
                    ToastUtils.show(getApplicationContext(), "手机号不足11位");
                    break;
                }
                if (TextUtils.isEmpty(validCode)) {
                    ToastUtils.show(getApplicationContext(), "验证码不能为空");
                    break;
                }
                if (TextUtils.isEmpty(password)
                        || TextUtils.isEmpty(passwordAgain)) {
                    ToastUtils.show(getApplicationContext(), "密码不能为空");
                    break;
                }
                
                // Length must be 6 to 20 inclusive: "12345" (5) is rejected, "123456" (6) passes.
                if (password.length()>20||password.length()<6) {
                	ToastUtils.show(mContext, "请输入6-20位密码");
                	break;
				}

                if (!(password.equals(passwordAgain))) {
                    ToastUtils.show(getApplicationContext(), "两次输入密码不一致");
                    break;
                }
                String inviteCode=invitation_code_et.getText().toString();
                // The invitation code is optional; when filled in it must pass CommonUtil.isPhone.
                if(!TextUtils.isEmpty(inviteCode)&&!CommonUtil.isPhone(inviteCode)){
                	ToastUtils.show(getApplicationContext(), "邀请码为正确的手机号");
                    break;
                }
                // The agreement is checked last, so field errors are reported before a missing
                // tick.
                if (isCheck) {
                    requestCheckIdendifyCode();
                } else {
                    ToastUtils.show(getApplicationContext(), "请勾选平台协议");
                }
                break;
            case R.id.imgBtn_return:
                finish();
                break;
            case R.id.layBtn_return:
                finish();
                break;
        }
    }

    // 注册
    private void doRegsiterRequest() {
        // Values come straight from the EditTexts at this moment, so edits made while the code
        // check was running are what gets registered.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", inputPhoneNumEt.getText().toString());
        params.put("password", inputPasswordEt.getText().toString());
        params.put("confirmPassword", comfirmPasswordEt.getText().toString());
        params.put("invite_code", invitation_code_et.getText().toString());
        PromptManager.showLoddingDialog(mContext);
        doTask("doRegister", params);
    }

    // 校验验证码是否正确
    private void requestCheckIdendifyCode() {
        // Only the code and type are sent, not the phone number.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("validCode", getVadlidCodeEt.getText().toString());
        params.put("type", "4");
        PromptManager.showLoddingDialog(mContext);
        doTask("checkValidCode", params);
    }

    @Override
    public void requestFailedHandle(TaskToken token, int errorCode,
            String errorMsg) {
        super.requestFailedHandle(token, errorCode, errorMsg);

        PromptManager.closeLoddingDialog();

        // Only ServiceResponse.FAILED shows a toast; any other error code just closes the dialog
        // after the base handling.
        if (errorCode == ServiceResponse.FAILED) {
            if (token.method.equals("checkValidCode")) {
                ToastUtils.show(mContext, "验证码校验失败");
            } else if (token.method.equals("doRegister")) {
                // Registration failures show the server's own message, while a failed code check
                // shows a fixed text.
                ToastUtils.show(mContext, errorMsg);
            }
        }

    }

    // 倒计时
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick greys out the button and disables clicks, so the send request cannot be
            // repeated during the countdown.
            getIdentifyingCodeBtn.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.shape_rect_box_gray40));
            getIdentifyingCodeBtn.setClickable(false);
            // Integer division drops the remainder: 59400 ms left shows "59秒".
            getIdentifyingCodeBtn.setText(millisUntilFinished / 1000 + "秒");
            getIdentifyingCodeBtn.setTextColor(Color.parseColor("#999999"));
        }

        @Override
        public void onFinish() {
            // Restores the clickable state and the original styling so a new code can be
            // requested.
            getIdentifyingCodeBtn.setText("重新获取验证码");
            getIdentifyingCodeBtn.setClickable(true);
            getIdentifyingCodeBtn.setBackgroundDrawable(mContext.getResources().getDrawable(
            		R.drawable.shape_yellow_solid_corners));
            getIdentifyingCodeBtn.setTextColor(Color.parseColor("#ffffff"));
        }
    }
}
