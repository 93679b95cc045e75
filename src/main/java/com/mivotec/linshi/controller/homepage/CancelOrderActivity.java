/*
 * Shows the order code from the orderCode intent extra and takes a typed reason. It sends the
 * getCancleOrder task with the order code, member id and reason. refreshData closes the loading
 * dialog and reads presentModel.success. If it is true, the screen sets RESULT_OK and finishes; if
 * it is false or null, a failure toast shows and the screen stays open. A failed request shows the
 * server message, or a default message when that is empty.
 */
package com.mivotec.linshi.controller.homepage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.model.CancelOrderViewModel;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.HashMap;

/**
 * 取消订单：填写原因后提交
 * 
 */
public class CancelOrderActivity extends CommonBaseActivity implements View.OnClickListener {

	private Context mContext = null;
	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private TextView txtCancelOrderCode;
	private EditText edtCancelReason;
	private Button btnCancelOrder;

	private String orderCode;
	private CancelOrderViewModel presentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel_order);
		mContext = this;
		orderCode = getIntent().getStringExtra("orderCode");
		findView();
		txtHeadTitle.setText("取消订单");
		// A missing extra leaves the code text empty, and onClick then refuses to submit.
		txtCancelOrderCode.setText(orderCode);
	}

	private void findView() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		txtCancelOrderCode = (TextView) findViewById(R.id.txtCancelOrderCode);
		edtCancelReason = (EditText) findViewById(R.id.edtCancelReason);
		btnCancelOrder = (Button) findViewById(R.id.btnCancelOrder);

		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		btnCancelOrder.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCancelOrder:
			// Only the order code is checked; the reason may be empty and is sent trimmed.
			if (TextUtils.isEmpty(orderCode)) {
				ToastUtils.show(mContext, "订单信息有误");
			} else {
				getCancleOrderRequest(edtCancelReason.getText().toString().trim());
			}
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
	 * 提交取消订单
	 */
	public void getCancleOrderRequest(String reason) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("orderCode", orderCode + "");
		params.put("member_id", UserCenter.getInstance().getMember().getMember_id() + "");
		params.put("reason", reason);
		PromptManager.showLoddingDialog(mContext);
		doTask("getCancleOrder", params);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// Bound by the base class before any reply is handled; refreshData reads success through
		// it.
		presentModel = (CancelOrderViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PromptManager.closeLoddingDialog();
		if (token.method.equals("getCancleOrder")) {
			// success is a Boolean object, so it is checked for null before unboxing; a reply
			// without it counts as a failure.
			if (presentModel.success != null && presentModel.success) {
				ToastUtils.show(mContext, "取消订单成功");
				setResult(RESULT_OK);
				finish();
			} else {
				ToastUtils.show(mContext, "取消订单失败");
			}
		}
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		PromptManager.closeLoddingDialog();
		if (token.method.equals("getCancleOrder")) {
			ToastUtils.show(mContext, TextUtils.isEmpty(errorMsg) ? "取消订单失败" : errorMsg);
		}
	}
}
