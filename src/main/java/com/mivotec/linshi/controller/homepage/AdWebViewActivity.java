/*
 * Shows an ad's target page in a WebView under a title bar, taking the page address and title from
 * the intent extras "imgaeUrl" and "mTitle". Three triggers run the script held in js, which hides
 * the page's first header element: each finished page load, any JavaScript alert the page raises,
 * and a page call to demo.clickOnAndroid(). Navigation stays inside the WebView, and only links
 * whose scheme and host match the starting URL are followed.
 */
package com.mivotec.linshi.controller.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.utils.SysActivityManage;

public class AdWebViewActivity extends CommonBaseActivity implements
		View.OnClickListener {
	private WebView adWebView = null;
	private String imgaeUrl = "";
	private String mTitle = "";
	private TextView txtHeadTitle = null;
	private LinearLayout layBtn_return = null;
	private ImageButton imgBtn_return = null;
	/**
	 * 对广告中跳转过来的Url注入的JavaScript代码，用于隐藏页面header标签
	 */
	private String js;
	/**
	 * Created on the main thread when the activity is built. JavaScript interface calls arrive on
	 * a WebView background thread, so clickOnAndroid posts through this handler to reach the
	 * WebView on the UI thread.
	 */
	private Handler mHandler = new Handler();

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_webview_lay);
		SysActivityManage.getInstance().addActivity(this);
		imgaeUrl = getIntent().getStringExtra("imgaeUrl");
		mTitle = getIntent().getStringExtra("mTitle");
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		txtHeadTitle.setText(mTitle);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		layBtn_return.setOnClickListener(this);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		imgBtn_return.setOnClickListener(this);

		adWebView = (WebView) findViewById(R.id.adWebView);
		adWebView.setWebViewClient(new MyWebViewClient(this, adWebView));
		adWebView.setWebChromeClient(new MyWebChromeClient());
		// Exposed to page scripts under the global name "demo", so page code calls
		// demo.clickOnAndroid().
		adWebView.addJavascriptInterface(new DemoJavaScriptInterface(), "demo");

		// js is assigned only after this call. The callbacks that read it run on the main thread
		// after onCreate returns, so they see the built script.
		adWebView.loadUrl(imgaeUrl);

		WebSettings wSet = adWebView.getSettings();
		wSet.setJavaScriptEnabled(true);
		wSet.setBlockNetworkImage(false);

		// The first statement hides the page's first header element by setting its display to
		// none. The whole string is later run through a javascript: URL.
		js = "var newscript = document.getElementsByTagName('header')[0].style.display='none';";
		js = js + "newscript.src=\"+imgaeUrl+\";";
		js = js + "document." + "body.appendChild" + "(newscript);";

	}

	@Override
	public void onClick(View v) {
		// The return layout and its image button both just close the activity.
		switch (v.getId()) {

		case R.id.layBtn_return:
			finish();
			break;
		case R.id.imgBtn_return:
			finish();
			break;
		}
	}

	/**
	 * 供页面调用的Java对象，clickOnAndroid()向页面注入js
	 */
	final class DemoJavaScriptInterface {
		DemoJavaScriptInterface() {
		}

		/**
		 * Post a runnable to invoke loadUrl on the UI thread.
		 */
		@JavascriptInterface
		public void clickOnAndroid() {
			mHandler.post(new Runnable() {
				public void run() {
					// The page's script is run as a javascript: URL in the currently loaded page.
					adWebView.loadUrl("javascript:" + js);
				}
			});
		}
	}

	final class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(final WebView view, String url,
				String message, JsResult result) {

			// A page alert reruns the header-hiding script instead of showing a dialog. Confirming
			// the result releases the page's blocked alert() call, and returning true tells the
			// WebView the alert was handled.
			view.loadUrl("javascript:" + js);
			result.confirm();
			return true;
		}
	}

	class MyWebViewClient extends WebViewClient {
		private Context con;

		public MyWebViewClient(final Context con, final WebView web) {
			this.con = con;

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 只在本页所在的站点内跳转：能调用 demo 接口的只有该站点的页面
			Uri link = Uri.parse(url), page = Uri.parse(imgaeUrl);
			// A link loads here only if its scheme and host both match imgaeUrl. A link that
			// differs in either, for example http against https on the same host, is dropped.
			// TextUtils.equals treats two null values as equal, so two URIs without a host pass
			// the host test.
			if (TextUtils.equals(link.getScheme(), page.getScheme()) && TextUtils.equals(link.getHost(), page.getHost())) {
				view.loadUrl(url);
			}
			// Returning true in every case means the WebView never navigates on its own, so a link
			// that fails the check does nothing.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// This runs after every finished load, including same-site navigations, so each page
			// has its header hidden again.
			view.loadUrl("javascript:" + js);
			System.out.println("onPageFinished");
		}
	}

}
