/*
 * Turns a payment result delivered in an Intent into the next screen. A result code of ERR_OK
 * opens PaymentSuccessActivity with order details read from LinShiApplication; any other code
 * shows a failure toast. Both onCreate and onNewIntent go through handleResult, and the page
 * finishes afterwards in every case, so it never stays on screen.
 */
package com.mivotec.linshi.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.mivotec.linshi.base.LinShiApplication;
import com.mivotec.linshi.controller.homepage.PaymentSuccessActivity;
import com.mivotec.linshi.model.WXPayEntryViewModel;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.utils.ToastUtils;

/**
 * 支付结果回调页：支付成功时从LinShiApplication取出订单信息，进入支付成功页；
 * 失败时提示并返回
 * 
 */
public class WXPayEntryActivity extends CommonBaseActivity {

	/** 支付结果码的键（0为成功，同微信 BaseResp.errCode） */
	public static final String EXTRA_ERR_CODE = "errCode";
	/** 支付成功 */
	public static final int ERR_OK = 0;

	private WXPayEntryViewModel presentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleResult(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls see it instead of the one that first
		// created the page.
		setIntent(intent);
		handleResult(intent);
	}

	private void handleResult(Intent intent) {
		// A missing extra defaults to -1, which is treated as a failure.
		int errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
		if (errCode == ERR_OK) {
			LinShiApplication application = LinShiApplication.getInstance();
			Intent mIntent = new Intent(this, PaymentSuccessActivity.class);
			// The order details must already be stored in the application object before this
			// point; this page only reads them.
			mIntent.putExtra("teacherName", application.getTeacherName());
			mIntent.putExtra("subject", application.getSubject());
			mIntent.putExtra("orderCode", application.getOrderCode());
			mIntent.putExtra("realMoney", application.getRealMoney());
			// No request code is used, so this page expects no result back.
			Route.route().nextControllerWithIntent(this, PaymentSuccessActivity.class.getName(),
					Route.WITHOUT_RESULTCODE, mIntent);
		} else {
			ToastUtils.show(this, "支付失败");
		}
		// Finishes on both branches; on success, this happens after the success page has been
		// started.
		finish();
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// A view model of any other type bound here would throw ClassCastException.
		presentModel = (WXPayEntryViewModel) baseViewModel;
	}
}
