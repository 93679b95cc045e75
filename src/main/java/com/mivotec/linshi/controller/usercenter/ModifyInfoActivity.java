/*
 * Edits one member field, or the invite code, in a single text box; the "title" extra decides
 * which. A TextWatcher passes every edit through CommonUtil.filterString and writes the filtered
 * text back. Submit sends either modifyInvitionCode or editMemberInfo. On success, refreshData
 * copies the box's text into the cached Member in UserCenter, returns RESULT_OK and closes.
 * Failures close the loading dialog and toast the server's message.
 */
package com.mivotec.linshi.controller.usercenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.model.ModifyInfoViewModel;
import com.mivotec.linshi.networkservice.model.Member;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.CommonUtil;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.HashMap;

/***
 * 修改用户信息
 */
public class ModifyInfoActivity extends CommonBaseActivity implements
		View.OnClickListener {
	/**
	 * A title equal to this string sends submit to the invite-code request instead of
	 * editMemberInfo.
	 */
	private static final String MODIFY_INVITION="修改邀请码";
	private TextView txtHeadTitle;
	private ImageButton imgBtn_return;
	private LinearLayout layBtn_return;
	private Button modifyInfoBtn;
	private EditText modifyContentEt;
	private String title;
	private String content;
	private ModifyInfoViewModel presentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_info);
		title = getIntent().getStringExtra("title");
		// The caller's current value, used to pre-fill the edit box.
		content = getIntent().getStringExtra("content");
		initViews();

	}

	private void initViews() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		// With no title extra, the header keeps the layout's text.
		if (title != null) {
			txtHeadTitle.setText(title);
		}
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		imgBtn_return.setOnClickListener(this);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		layBtn_return.setOnClickListener(this);
		modifyInfoBtn = (Button) findViewById(R.id.modify_info_btn);
		modifyInfoBtn.setOnClickListener(this);
		modifyContentEt = (EditText) findViewById(R.id.modify_content_et);
		// Set before the watcher is attached, so the pre-filled text is not filtered.
		modifyContentEt.setText(content);
		modifyContentEt.addTextChangedListener(new TextWatcher() {  
		      
		    @Override  
		    public void onTextChanged(CharSequence s, int start, int before, int count) {  
		        // Reads the whole text, not just the changed range, and filters all of it.
		        String filter_invite = modifyContentEt.getText().toString();    
		        String invite_code = CommonUtil.filterString(filter_invite);
		        
		        if(!filter_invite.equals(invite_code)){    
		        	// setText fires this listener again; the nested pass stops rewriting only when
		        	// filterString returns its input unchanged.
		        	modifyContentEt.setText(invite_code);    
		        }    

		        // Keeps the cursor at the end after every change, including after setText has
		        // reset it.
		        modifyContentEt.setSelection(modifyContentEt.length());    
		        
		    }  
		      
		    @Override  
		    public void beforeTextChanged(CharSequence s, int start, int count,  
		            int after) {  
		    }  
		      
		    @Override  
		    public void afterTextChanged(Editable s) {  
		        // Prints the current text to standard output after each change.
		        System.out.println(s.toString());  
		    }  
		});  
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_info_btn:
			// Only the invite-code title is tested here; every other title goes to
			// EditContentRequest.
			if(title.equals(MODIFY_INVITION)){
				EditInviteRequest();
			}else{
				EditContentRequest();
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

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		PromptManager.closeLoddingDialog();
		ToastUtils.show(getApplicationContext(), errorMsg);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// The cast assumes a ModifyInfoViewModel is bound; refreshData reads success from it.
		presentModel = (ModifyInfoViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PromptManager.closeLoddingDialog();
		if (token.method.equals("editMemberInfo")) { // 修改用户基本信息Task
			if (presentModel.success) {
				showToast("修改成功");
				Member member = UserCenter.getInstance().getMember();
				// These branches mirror EditContentRequest so the cached member matches what was
				// sent. Any other title still toasts, sets the result and finishes without
				// changing the member.
				if (title.equals("修改昵称")) {
					member.setNick_name(modifyContentEt.getText().toString());
				} else if (title.equals("修改姓名")) {
					member.setReal_name(modifyContentEt.getText().toString());
				} else if (title.equals("修改地址")) {
					member.setAddress(modifyContentEt.getText().toString());
				} else if (title.equals("修改学校")) {
					member.setSchool(modifyContentEt.getText().toString());
				}
				// Writes the edited Member back through UserCenter so the cached profile holds the
				// new value.
				UserCenter.getInstance().setMember(member);
				// RESULT_OK tells the calling screen the value changed before this one closes.
				setResult(RESULT_OK);
				finish();
			}
		}else if (token.method.equals("modifyInvitionCode")) { // 修改邀请码
			if (presentModel.success) {
				showToast("修改成功");
				Member member = UserCenter.getInstance().getMember();
				
				// The text is read from the box when the reply arrives, so edits made during the
				// request reach the cache.
				member.setInvite_code(modifyContentEt.getText().toString());
				
				
				UserCenter.getInstance().setMember(member);
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	public void EditContentRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("memberId",
				"" + UserCenter.getInstance().getMember().getMember_id());
		// A title matching none of these sends only memberId.
		if (title.equals("修改昵称")) {
			params.put("nickName", modifyContentEt.getText().toString());
		} else if (title.equals("修改姓名")) {
			params.put("realName", modifyContentEt.getText().toString());
		} else if (title.equals("修改地址")) {
			params.put("address", modifyContentEt.getText().toString());
		}else if (title.equals("修改学校")) {
			params.put("school", modifyContentEt.getText().toString());
		}
		PromptManager.showLoddingDialog(this);
		doTask("editMemberInfo", params);
	}
	

	public void EditInviteRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// This request uses snake_case keys, member_id and invite_code, where editMemberInfo uses
		// memberId.
		params.put("member_id",
				"" + UserCenter.getInstance().getMember().getMember_id());
		
		params.put("invite_code", modifyContentEt.getText().toString());
		// Both submit requests show the dialog that refreshData or requestFailedHandle closes.
		PromptManager.showLoddingDialog(this);
		doTask("modifyInvitionCode", params);
	}

}
