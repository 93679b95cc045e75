/*
 * Shows the page named by the cardUrl intent extra in a WebView with JavaScript and DOM storage
 * on, a progress bar that is visible while each page loads, and a header title taken from the
 * page. CardWebViewClient keeps http and https links inside the WebView and hands every other
 * scheme to the system through openOutside, while CardWebChromeClient fills the header. The back
 * key steps back through the web history before leaving the screen, and onDestroy stops and
 * releases the WebView.
 */
package com.mivotec.linshi.controller.community;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.utils.SysActivityManage;
import com.umeng.analytics.MobclickAgent;

/**
 * 发现详情（名师特训、教育资讯、活动等网页）：显示cardUrl对应的页面
 * 
 */
public class FindTeacherDetailsActivity extends CommonBaseActivity implements
		View.OnClickListener {
	private WebView cardWebView = null;
	private ProgressBar webProgressBar = null;
	private TextView txtHeadTitle = null;
	private LinearLayout layBtn_return = null;
	private ImageButton imgBtn_return = null;
	private String cardUrl = "";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_teacher_details);
		SysActivityManage.getInstance().addActivity(this);
		cardUrl = getIntent().getStringExtra("cardUrl");

		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		webProgressBar = (ProgressBar) findViewById(R.id.webProgressBar);
		cardWebView = (WebView) findViewById(R.id.cardWebView);
		layBtn_return.setOnClickListener(this);
		imgBtn_return.setOnClickListener(this);
		// Starts empty and is filled later by CardWebChromeClient once the page reports a usable
		// title.
		txtHeadTitle.setText("");

		WebSettings wSet = cardWebView.getSettings();
		wSet.setJavaScriptEnabled(true);
		wSet.setDomStorageEnabled(true);
		wSet.setBlockNetworkImage(false);
		// 页面内的链接仍在本页打开
		cardWebView.setWebViewClient(new CardWebViewClient());
		cardWebView.setWebChromeClient(new CardWebChromeClient());

		// With a null or empty extra nothing is loaded and the page stays blank.
		if (!TextUtils.isEmpty(cardUrl)) {
			cardWebView.loadUrl(cardUrl);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Stops any load in progress and releases the WebView before the activity itself is torn
		// down.
		if (cardWebView != null) {
			cardWebView.stopLoading();
			cardWebView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键先回退网页
		if (keyCode == KeyEvent.KEYCODE_BACK && cardWebView.canGoBack()) {
			cardWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layBtn_return:
			finish();
			break;
		case R.id.imgBtn_return:
			finish();
			break;
		default:
			break;
		}
	}

	class CardWebViewClient extends WebViewClient {

		/**
		 * Returning false lets the WebView load http and https links itself. For any other scheme,
		 * such as tel:, openOutside runs and its true result tells the WebView to skip the URL.
		 * Because of the && short-circuit, openOutside is never called for web links.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 只有网页链接在本页打开，其他（电话等）交给系统
			return !(url.startsWith("http://") || url.startsWith("https://"))
					&& openOutside(url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Runs for every page the WebView starts, including links followed inside it, so the
			// bar reappears on each navigation and onPageFinished hides it again.
			webProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			webProgressBar.setVisibility(View.GONE);
		}
	}

	class CardWebChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// A title beginning with http, such as the page URL reported before a real title, is
			// skipped, and the header keeps its previous text.
			if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
				txtHeadTitle.setText(title);
			}
		}
	}

	/**
	 * 非网页链接交给系统处理，没有能处理的应用时忽略
	 */
	private boolean openOutside(String url) {
		// Returns true even when startActivity throws, so the WebView never loads the URL itself;
		// the exception is only printed.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
