/*
 * Shows the order passed in the intent extras and lets the user pick a pay channel. Pressing pay
 * asks the server for a pay code through the getOrderPayment task. refreshData passes that code
 * and the chosen channel to PayClientStandIn.pay, then hands its int result to onPayResult. On
 * PAY_OK the order details are copied to LinShiApplication, WXPayEntryActivity opens with the
 * result code, and this screen finishes with RESULT_OK. Any other result leaves the user here to
 * try again.
 */
package com.mivotec.linshi.controller.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.PaymentChannalAdapter;
import com.mivotec.linshi.base.LinShiApplication;
import com.mivotec.linshi.bean.PayChannelItem;
import com.mivotec.linshi.model.PaymentViewModel;
import com.mivotec.linshi.wxapi.WXPayEntryActivity;
import com.mivotec.pay.PayClientStandIn;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单支付：向服务器获取订单支付码，交给支付客户端，按支付结果跳转
 * 
 */
public class PaymentActivity extends CommonBaseActivity implements View.OnClickListener {

	/** 支付渠道：支付宝 */
	public static final String CHANNEL_ALIPAY = "1";
	/** 支付渠道：微信 */
	public static final String CHANNEL_WEIXIN = "2";

	private Context mContext = null;
	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;

	private TextView txtPaySubject, txtPayTeacher, txtPayOrderCode, txtPayMoney;
	private ListView payChannelListView;
	private Button btnPay;

	private PaymentChannalAdapter channalAdapter;
	private List<PayChannelItem> channelList;
	/**
	 * Channel id sent as payment_method. It starts as CHANNEL_ALIPAY to match the row that
	 * initData marks as default.
	 */
	private String payChannel = CHANNEL_ALIPAY;

	private String subject, teacherName, orderCode, realMoney;
	private PaymentViewModel presentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		mContext = this;

		subject = getIntent().getStringExtra("subject");
		teacherName = getIntent().getStringExtra("teacherName");
		orderCode = getIntent().getStringExtra("orderCode");
		realMoney = getIntent().getStringExtra("realMoney");

		findView();
		initData();
		initListener();
	}

	private void findView() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);

		txtPaySubject = (TextView) findViewById(R.id.txtPaySubject);
		txtPayTeacher = (TextView) findViewById(R.id.txtPayTeacher);
		txtPayOrderCode = (TextView) findViewById(R.id.txtPayOrderCode);
		txtPayMoney = (TextView) findViewById(R.id.txtPayMoney);
		payChannelListView = (ListView) findViewById(R.id.payChannelListView);
		btnPay = (Button) findViewById(R.id.btnPay);
	}

	private void initData() {
		txtHeadTitle.setText("订单支付");
		txtPaySubject.setText(subject);
		txtPayTeacher.setText(teacherName);
		txtPayOrderCode.setText(orderCode);
		// An empty amount shows nothing rather than the unit on its own.
		txtPayMoney.setText(TextUtils.isEmpty(realMoney) ? "" : realMoney + "元");

		channelList = new ArrayList<PayChannelItem>();
		// The third argument is the selected flag: "1" marks the row shown as chosen. initData
		// marks exactly one row, and the click listener keeps it at one.
		channelList.add(newChannel(CHANNEL_ALIPAY, "支付宝支付", "1"));
		channelList.add(newChannel(CHANNEL_WEIXIN, "微信支付", "0"));
		channalAdapter = new PaymentChannalAdapter(mContext, channelList);
		payChannelListView.setAdapter(channalAdapter);
	}

	private PayChannelItem newChannel(String id, String title, String isDefault) {
		PayChannelItem item = new PayChannelItem();
		item.setmID(id);
		item.setmPayTitle(title);
		item.setmDefault(isDefault);
		return item;
	}

	private void initListener() {
		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		btnPay.setOnClickListener(this);
		payChannelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marks the tapped row "1" and every other row "0", then stores that row's id as
				// payChannel. Tapping position 1, for example, leaves CHANNEL_ALIPAY at "0" and
				// CHANNEL_WEIXIN at "1".
				for (int i = 0; i < channelList.size(); i++) {
					channelList.get(i).setmDefault(i == position ? "1" : "0");
				}
				payChannel = channelList.get(position).getmID();
				channalAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPay:
			// Only the order code is checked before asking for a pay code.
			if (TextUtils.isEmpty(orderCode)) {
				ToastUtils.show(mContext, "订单信息有误，无法支付");
			} else {
				getOrderPaymentRequest();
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
	 * 向服务器获取订单的支付码
	 */
	public void getOrderPaymentRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("orderCode", orderCode);
		params.put("member_id", UserCenter.getInstance().getMember().getMember_id() + "");
		// The channel is read at request time, so changing it afterwards only affects the next
		// request.
		params.put("payment_method", payChannel);
		PromptManager.showLoddingDialog(mContext);
		doTask("getOrderPayment", params);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (PaymentViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PromptManager.closeLoddingDialog();
		if (token.method.equals("getOrderPayment")) {
			String payCode = presentModel.payCode;
			// An empty pay code stops here, so pay is only called with a non-empty code.
			if (TextUtils.isEmpty(payCode)) {
				ToastUtils.show(mContext, "获取支付信息失败");
			} else {
				// pay returns its result as an int, which onPayResult handles at once.
				onPayResult(PayClientStandIn.pay(payChannel, payCode));
			}
		}
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		PromptManager.closeLoddingDialog();
		if (token.method.equals("getOrderPayment")) {
			ToastUtils.show(mContext, TextUtils.isEmpty(errorMsg) ? "获取支付信息失败" : errorMsg);
		}
	}

	/**
	 * 支付结果：成功交给支付回调页面，未支付提示并留在本页
	 */
	private void onPayResult(int result) {
		if (result == PayClientStandIn.PAY_OK) {
			// The order details are stored on the application object before navigating; the intent
			// itself carries only the result code.
			LinShiApplication application = LinShiApplication.getInstance();
			application.setTeacherName(teacherName);
			application.setSubject(subject);
			application.setOrderCode(orderCode);
			application.setRealMoney(realMoney);

			Intent intent = new Intent(mContext, WXPayEntryActivity.class);
			intent.putExtra(WXPayEntryActivity.EXTRA_ERR_CODE, result);
			Route.route().nextControllerWithIntent(this, WXPayEntryActivity.class.getName(),
					Route.WITHOUT_RESULTCODE, intent);
			// RESULT_OK is set only on PAY_OK, and the screen closes so the back key does not
			// return to it.
			setResult(RESULT_OK);
			finish();
		} else {
			// Any result other than PAY_OK ends here. The chosen channel is kept, so the user can
			// press pay again for a new pay code.
			ToastUtils.show(mContext, "订单未支付，请完成支付");
		}
	}
}
