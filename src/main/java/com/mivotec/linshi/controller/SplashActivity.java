/*
 * Shows the splash layout, then after SPLASH_TIME milliseconds opens GuideActivity while the
 * ISFIRSTGUIDE preference is missing or true, or MainFragment once it is false, and closes itself
 * so the back key does not return here.
 */
package com.mivotec.linshi.controller;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.mivotec.linshi.R;
import com.mivotec.linshi.base.LinShiConst;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.mvvm.Route;

/**
 * 广告页：展示后首次启动进入引导页，否则进入首页
 */
public class SplashActivity extends CommonBaseActivity {

	private static final int SPLASH_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The user may leave during the delay; without this check the next screen would
				// still open after the splash was closed.
				if (isFinishing()) {
					return;
				}
				SharedPreferences sp = getSharedPreferences(LinShiConst.GUIDE_NAME, MODE_PRIVATE);
				String next = sp.getBoolean(LinShiConst.ISFIRSTGUIDE, true)
						? GuideActivity.class.getName() : MainFragment.class.getName();
				Route.route().nextController(SplashActivity.this, next, Route.WITHOUT_RESULTCODE);
				finish();
			}
		}, SPLASH_TIME);
	}
}
