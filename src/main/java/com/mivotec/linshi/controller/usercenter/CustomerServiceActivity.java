/*
 * Customer-service menu screen whose three buttons open the online chat, order answers and quick
 * answers controllers through Route, while the back image and its surrounding layout both close
 * the screen. The chat button only navigates when the logged-in member has a non-empty
 * getHuanxin_user and getHuanxin_pwd; otherwise the tap does nothing and shows no message. The
 * base activity supplies the view model through alreadyBindBaseViewModel, which this class casts
 * and keeps in presentModel.
 */
package com.mivotec.linshi.controller.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.chat.activity.ChatActivity;
import com.mivotec.linshi.controller.message.OrderAnswerActivity;
import com.mivotec.linshi.controller.message.QuickAnswerActivity;
import com.mivotec.linshi.model.CustomerServiceViewModel;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;

public class CustomerServiceActivity extends CommonBaseActivity implements
		OnClickListener {
	/**
	 * Stays null until the base class calls alreadyBindBaseViewModel, so code that runs before
	 * that callback must not use it.
	 */
	private CustomerServiceViewModel presentModel;

	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	
	private Button customerOnlineBtn,orderAnswerBtn,quickAnswerBtn;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_service);
		
		// Must follow setContentView, because initViews looks its views up in the inflated layout
		// and would get null before that.
		initViews();
	}

	private void initViews() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		
		txtHeadTitle.setText("客服");
		
		customerOnlineBtn = (Button) findViewById(R.id.customer_online_btn);
		orderAnswerBtn = (Button) findViewById(R.id.order_answer_btn);
		quickAnswerBtn = (Button) findViewById(R.id.quick_answer_btn);
		
		customerOnlineBtn.setOnClickListener(this);
		orderAnswerBtn.setOnClickListener(this);
		quickAnswerBtn.setOnClickListener(this);
		
		// Both the image button and the layout around it finish the activity, so a tap anywhere in
		// the back area returns.
		imgBtn_return.setOnClickListener(new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		layBtn_return.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});							

	}


	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);

	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// The cast assumes the base class bound a CustomerServiceViewModel to this activity; any
		// other type throws ClassCastException here.
		presentModel = (CustomerServiceViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		if (token.method.equals("getMyAppraise")) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.customer_online_btn:
			String name = UserCenter.getInstance().getMember().getHuanxin_user();
			String pass = UserCenter.getInstance().getMember().getHuanxin_pwd();
			// Both credentials must be non-null and non-empty; if either one is missing the case
			// falls through to break without opening chat or telling the user.
			if(name != null && !name.equals("") && pass != null && !pass.equals("")){
				Intent intent = new Intent(this,ChatActivity.class).putExtra("chatType", 1);
				// Route starts the chat controller by its class name, and WITHOUT_RESULTCODE means
				// this screen expects no result back from it.
				Route.route().nextController(CustomerServiceActivity.this, ChatActivity.class.getName(),
						Route.WITHOUT_RESULTCODE);
				
			}
			break;
		case R.id.order_answer_btn:
			// The two answer screens open unconditionally, with no credential check, and also
			// return no result.
			Route.route().nextController(CustomerServiceActivity.this, OrderAnswerActivity.class.getName(),
					Route.WITHOUT_RESULTCODE);
			break;
		case R.id.quick_answer_btn:
			Route.route().nextController(CustomerServiceActivity.this, QuickAnswerActivity.class.getName(),
					Route.WITHOUT_RESULTCODE);
			break;

		default:
			break;
		}

	}

}
