/*
 * Shows the share page: the fixed share link, plus the member's invite code when UserCenter holds
 * one, and sends a prebuilt text to the system share chooser. onCreate loads the layout, findView
 * looks up the views and sends their clicks to onClick, and initData fills the views and builds
 * shareText.
 */
package com.mivotec.linshi.controller.usercenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.model.ShareDBarcodeViewModel;
import com.mivotec.linshi.networkservice.model.Member;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.networkaccessor.RequestUrl;
import com.mivotec.taco.utils.ToastUtils;

/**
 * 分享中心：显示分享链接与邀请码，通过系统分享发送
 * 
 */
public class ShareDBarcodeActivity extends CommonBaseActivity implements View.OnClickListener {

	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private TextView share_url_tv;
	private TextView share_invite_code_tv;
	private Button share_btn;

	private String shareText = "";
	private ShareDBarcodeViewModel presentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_dbarcode);
		// findView must come after setContentView, because the lookups search the loaded layout.
		// initData must come after findView, because it writes into those views; reversing either
		// order gives null views and a crash.
		findView();
		initData();
	}

	private void findView() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		share_url_tv = (TextView) findViewById(R.id.share_url_tv);
		share_invite_code_tv = (TextView) findViewById(R.id.share_invite_code_tv);
		share_btn = (Button) findViewById(R.id.share_btn);

		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		share_btn.setOnClickListener(this);
	}

	/**
	 * A null member and an empty invite code both leave inviteCode empty, which hides the invite
	 * line and keeps the code out of shareText. shareText is built only here, so a code set later
	 * appears only after the page is created again.
	 */
	private void initData() {
		txtHeadTitle.setText("分享中心");
		String inviteCode = "";
		Member member = UserCenter.getInstance().getMember();
		if (member != null && !TextUtils.isEmpty(member.getInvite_code())) {
			inviteCode = member.getInvite_code();
		}
		share_url_tv.setText(RequestUrl.SHARE_URL);
		if (TextUtils.isEmpty(inviteCode)) {
			share_invite_code_tv.setVisibility(View.GONE);
		} else {
			share_invite_code_tv.setVisibility(View.VISIBLE);
			share_invite_code_tv.setText("我的邀请码：" + inviteCode);
		}
		shareText = buildShareText(inviteCode);
	}

	/** 分享内容：分享链接，有邀请码时附上邀请码 */
	private String buildShareText(String inviteCode) {
		// For invite code AB12 the result is the slogan, then SHARE_URL with no space, then "
		// 注册时填写我的邀请码：AB12".
		StringBuilder sb = new StringBuilder();
		sb.append("邻师，找好老师就上邻师！").append(RequestUrl.SHARE_URL);
		if (!TextUtils.isEmpty(inviteCode)) {
			sb.append(" 注册时填写我的邀请码：").append(inviteCode);
		}
		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		// Both return controls close the page; any other id falls to default and does nothing.
		switch (v.getId()) {
		case R.id.share_btn:
			share();
			break;
		case R.id.imgBtn_return:
		case R.id.layBtn_return:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * When no app accepts plain text, startActivity throws ActivityNotFoundException and the toast
	 * is shown instead of a crash.
	 */
	private void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享邻师");
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		try {
			startActivity(Intent.createChooser(intent, "分享到"));
		} catch (ActivityNotFoundException e) {
			ToastUtils.show(this, "没有可用的分享应用");
		}
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// The cast throws ClassCastException if the base class bound a view model of another type.
		presentModel = (ShareDBarcodeViewModel) baseViewModel;
	}
}
