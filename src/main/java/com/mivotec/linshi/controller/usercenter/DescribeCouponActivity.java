/*
 * Static coupon explanation page: onCreate inflates the layout, finds the views, sets the title
 * and a fixed description text, and makes both back controls close the screen. It sends no
 * requests, so refreshData only defers to the base class.
 */
package com.mivotec.linshi.controller.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.tasktool.TaskToken;

/**
 * 优惠券说明--Ui
 */
public class DescribeCouponActivity extends CommonBaseActivity {

	private Context mContext = null;
	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return;
	private TextView txtCouponDescrible;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.describe_coupon_lay);
		mContext = this;
		// The order matters: initData and initListener both dereference fields that findViews
		// fills, so calling either one first would throw a NullPointerException.
		findViews();
		initData();
		initListener();

	}

	private void findViews() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		txtCouponDescrible = (TextView) findViewById(R.id.txtCouponDescrible);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
	}

	private void initData() {
		txtHeadTitle.setText("优惠券说明");

		// The leading spaces indent the first line like a paragraph, and the text is built into
		// the code rather than fetched from a server.
		String strCoupon = "        优惠券是示例平台会员用于抵扣产品金额的优惠券，示例平台优惠券分为两种："
				+ "通用券：可全场通用，不受商品类别限制，可以抵扣课时费。 " + "折扣券：订单金额满足一定条件时可以使用该券，例如：满500减100元。";

		txtCouponDescrible.setText(strCoupon);
	}

	private void initListener() {
		imgBtn_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The layout around the back icon also finishes the activity, so the whole back area
		// responds to a tap.
		layBtn_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
	}
}
