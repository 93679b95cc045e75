/*
 * Shows the platform agreement page in a WebView under the fixed title "平台协议". Both back controls
 * close the activity.
 */
package com.mivotec.linshi.controller.accout;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.taco.base.CommonBaseActivity;

public class PlatformProtocolActivity extends CommonBaseActivity implements View.OnClickListener{
	
	private LinearLayout layBtn_return;  //标题返回
	private ImageButton imgBtn_return;
	
	private TextView txtHeadTitle;
	
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_platform_protocol);
		initData();
	}
	
	private void initData(){
		mWebView = (WebView) findViewById(R.id.mWebView);
	    	
		// The page loads as soon as the view is found, before the title and back listeners are set
		// up.
		mWebView.loadUrl("http://www.platform.example:8080/teacher_enter/agreement");  //webview载入指定的URL路径

		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		txtHeadTitle.setText("平台协议");
		layBtn_return.setOnClickListener(this);
		imgBtn_return.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The image button and the layout around it both finish the activity, so a tap on either
		// area goes back.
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
}
