/*
 * Shows a message's title and content passed in the intent. Unless its status extra is "1", it
 * sends a "getMessageUpdateStatus" task for the member and message id. When that task ends, the
 * base activity calls refreshData, which copies and prints the view model's success flag, or
 * requestFailedHandle, which closes the loading dialog. The return button and its layout both
 * finish the screen, which lets the list screen's onActivityResult reload page 1.
 */
package com.mivotec.linshi.controller.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.model.MessageDetailsViewModel;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;

import java.util.HashMap;

public class MessageDetailsActivity extends CommonBaseActivity implements android.view.View.OnClickListener{
	private Context mContext = null;
	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private String mTitle = "";
	private String mContent = "";
	private String message_id = "";
	private String mStatus = "";
	private TextView txtContent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_details);
		mTitle = getIntent().getStringExtra("mTitle");
		mContent = getIntent().getStringExtra("mContent");
		message_id = getIntent().getStringExtra("mMessage_id");
		mStatus = getIntent().getStringExtra("mStatus");
		initData();
		// A status of "1" skips the request, so no loading dialog appears for those messages.
		if(!mStatus.equals("1")){
			getMessageStatusRequestion();
		}
	}
	
	private void initData(){
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		txtContent = (TextView) findViewById(R.id.txtContent);
		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		txtHeadTitle.setText(mTitle);
		txtContent.setText(mContent);
	}
	
	private MessageDetailsViewModel presentModel;
	/**
	 * Stays false until a "getMessageUpdateStatus" reply arrives; it is only printed.
	 */
	private boolean success = false;
	
	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		PromptManager.closeLoddingDialog();
		
	}
	
	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (MessageDetailsViewModel) baseViewModel;
		
		System.out.println("状态更新："+success);
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PromptManager.closeLoddingDialog();
		if (token.method.equals("getMessageUpdateStatus")) {
			// Mirrors the view model's flag after the update task; nothing else on this screen
			// reacts to it.
			success = presentModel.success;
			System.out.println("状态更新："+success);
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
	
	
	public void getMessageStatusRequestion(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("member_id", "" + UserCenter.getInstance().getMember().getMember_id());
		// The id is sent exactly as received in the "mMessage_id" extra.
		params.put("message_id",message_id);
		PromptManager.showLoddingDialog(this);
		doTask("getMessageUpdateStatus", params);
	}

}
