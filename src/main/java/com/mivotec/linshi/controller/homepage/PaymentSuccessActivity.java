/*
 * Shows a payment confirmation built from four string extras the caller supplies: teacher name,
 * subject, order code and amount. onCreate reads them before initViews, which writes them into the
 * text views unchanged, so a missing extra leaves its view blank. The order-detail button opens
 * OrderDetailsActivity through Route with the order code and fixed status extras, then closes this
 * screen. The return controls only close it.
 */
package com.mivotec.linshi.controller.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.controller.usercenter.OrderDetailsActivity;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.mvvm.Route;

/**
 * 支付成功
 * 
 */
public class PaymentSuccessActivity extends CommonBaseActivity implements View.OnClickListener {
	private ImageButton imgBtn_return=null;
	private LinearLayout layBtn_return=null;
	private TextView txtHeadTitle=null;
	private TextView subjectTv, teacherTv, orderNumTv, orderAmountTv;
	private Button toOrderDetail;
	private String subject, teacherName, orderCode, realMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_payment_success);

		// Read before initViews runs, because initViews copies these fields straight into the text
		// views.
		teacherName = getIntent().getStringExtra("teacherName");
		subject = getIntent().getStringExtra("subject");
		orderCode = getIntent().getStringExtra("orderCode");
		realMoney = getIntent().getStringExtra("realMoney");


		initViews();
	}

	private void initViews() {
		txtHeadTitle=(TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return=(ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return=(LinearLayout) findViewById(R.id.layBtn_return);

		subjectTv = (TextView) findViewById(R.id.subject_tv);
		teacherTv = (TextView) findViewById(R.id.teacher_tv);
		orderNumTv = (TextView) findViewById(R.id.order_number_tv);
		orderAmountTv = (TextView) findViewById(R.id.order_amount_tv);
		toOrderDetail = (Button) findViewById(R.id.to_order_detail);

		toOrderDetail.setOnClickListener(this);
		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		txtHeadTitle.setText("支付成功");
		subjectTv.setText(subject);
		teacherTv.setText(teacherName);
		orderNumTv.setText(orderCode);
		orderAmountTv.setText(realMoney);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.to_order_detail:
			Intent intent = new Intent(this,OrderDetailsActivity.class);
			intent.putExtra("order_status", "2");
			intent.putExtra("payment_status", "+1");
			// Concatenating with an empty string means a null orderCode is sent as the text null
			// rather than as a null extra.
			intent.putExtra("orderCode",""+ orderCode);
			Route.route().nextControllerWithIntent(PaymentSuccessActivity.this,OrderDetailsActivity.class.getName(),Route.WITHOUT_RESULTCODE, intent);
			finish();
			break;
		// Both return controls fall through to the same finish call.
		case R.id.imgBtn_return:
		case R.id.layBtn_return:
			finish();
			break;
		default:
			break;
		}
	}
}
