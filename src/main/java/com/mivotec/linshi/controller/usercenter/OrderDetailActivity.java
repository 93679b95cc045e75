/*
 * Shows an order's details next to a ten-step progress display that advances once per second.
 * onCreate finds the views and starts a background thread that raises mProgressStatus and posts UI
 * updates through mHandler. It then calls doTask for "getOrderDetail". When that task completes,
 * refreshData closes the loading dialog and keeps presentModel.orderDetail, so presentModel must
 * already have been set by alreadyBindBaseViewModel. The buttons either close the screen or route
 * to PaymentActivity.
 */
package com.mivotec.linshi.controller.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.controller.homepage.PaymentActivity;
import com.mivotec.linshi.model.OrderDetailViewModel;
import com.mivotec.linshi.networkservice.model.OrderDetail;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;

import java.util.HashMap;

public class OrderDetailActivity extends CommonBaseActivity{

	private Context mContext=null;
	private TextView txtHeadTitle=null;
	private ImageButton imgBtn_return=null;
	private LinearLayout layBtn_return=null;
	
	private ProgressBar mProgressBar=null;
	/**
	 * Shared between the worker thread, which advances it through doWork, and the posted UI
	 * runnables, which read it. It runs from 0 to 10.
	 */
	private int mProgressStatus=0;
	private Button btnCancleOrder=null;
	private Button btnComplainOrder=null;
	private Button btnConformOrder=null;
	private TextView txtSurplusTime=null;
	private TextView txtUsedTime=null;
	private TextView txtMaxProgress=null;
	private TextView txtProgressUsedTime=null;
	private TextView txtStartProgres=null;
	private TextView  txtOrderMoneyValue=null;
	private TextView  txtCourseCountValue=null;
	private TextView  txtClassPriceValue=null;
	private TextView  txtOrderValue=null;
	private TextView txtContactValue=null;
	private TextView txtStudentValue=null;
	private TextView txtHaveClassValue=null;
	private TextView txtHaveClassTypeValue=null;
	private TextView  txtSeniority=null;
	private TextView txtAddress=null;
	private TextView txtSubject=null;
	private TextView txtTeacherName=null;
	private ImageView imgTitleHead=null;
	
	private OrderDetailViewModel presentModel;
	private OrderDetail orderDetail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderdetails_lay);
		mContext=this;
		initFindView();
		initData();
		initListener();
		// Sent after initData, so the progress thread is already running while the detail request
		// is in flight.
		getOrderDetailRequestion(getIntent().getStringExtra("orderCode"));
	}
	
	private void initFindView()
	{
		txtHeadTitle=(TextView)findViewById(R.id.txtHeadTitle);
		imgBtn_return=(ImageButton)findViewById(R.id.imgBtn_return);
		mProgressBar=(ProgressBar)findViewById(R.id.mProgressBar);
		btnCancleOrder=(Button)findViewById(R.id.btnCancleOrder);
		btnConformOrder=(Button)findViewById(R.id.btnConformOrder);
		txtSurplusTime=(TextView)findViewById(R.id.txtSurplusTime);
		txtUsedTime=(TextView)findViewById(R.id.txtUsedTime);
		txtMaxProgress=(TextView)findViewById(R.id.txtMaxProgress);
		txtProgressUsedTime=(TextView)findViewById(R.id.txtProgressUsedTime);
		txtStartProgres=(TextView)findViewById(R.id.txtStartProgres);
		txtOrderMoneyValue=(TextView)findViewById(R.id.txtOrderMoneyValue);
		txtCourseCountValue=(TextView)findViewById(R.id.txtCourseCountValue);
		txtClassPriceValue=(TextView)findViewById(R.id.txtClassPriceValue);
		txtOrderValue=(TextView)findViewById(R.id.txtOrderValue);
		txtContactValue=(TextView)findViewById(R.id.txtContactValue);
		txtStudentValue=(TextView)findViewById(R.id.txtStudentValue);
		txtHaveClassValue=(TextView)findViewById(R.id.txtHaveClassValue);
		txtHaveClassTypeValue=(TextView)findViewById(R.id.txtHaveClassTypeValue);
		txtSeniority=(TextView)findViewById(R.id.txtSeniority);
		txtAddress=(TextView)findViewById(R.id.txtAddress);
		txtSubject=(TextView)findViewById(R.id.txtSubject);
		txtTeacherName=(TextView)findViewById(R.id.txtTeacherName);
		imgTitleHead=(ImageView)findViewById(R.id.imgTitleHead);
		btnComplainOrder=(Button)findViewById(R.id.btnComplainOrder);
		layBtn_return=(LinearLayout)findViewById(R.id.layBtn_return);
	}
	
	private void initData()
	{
		txtHeadTitle.setText("订单详情");
		initProgressBar();
	}
	
	private void initProgressBar(){
		// Ten steps at one per second: after the third tick, progress is 3, used time shows 3 and
		// remaining time shows 10 - 3 = 7.
		mProgressBar.setMax(10);
		mProgressBar.setProgress(mProgressStatus);
		new Thread(new Runnable() {
			public void run() {
				
				// The loop ends once doWork has raised the status to 10, so the thread makes ten
				// ticks and exits.
				while (mProgressStatus<10) {
					
					// If the sleep is interrupted, doWork is skipped for that pass but the UI
					// update is still posted, and the loop simply tries again.
					try {
						Thread.sleep(1000);
						mProgressStatus = doWork();
						
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Views may only be changed on the UI thread, so updates go through mHandler.
					// The runnable reads mProgressStatus when it runs, not when it was posted.
					mHandler.post(new Runnable() {
						public void run() {
							mProgressBar.setProgress(mProgressStatus);
							txtProgressUsedTime.setText(""+mProgressStatus);
							int pros=10-mProgressStatus;
							txtSurplusTime.setText(""+pros);
							txtUsedTime.setText(""+mProgressStatus);
						}
					});
					
				}
			}
		}).start();
	}
	
	/**
	 * Built with the no-argument constructor while the activity is constructed, so it posts to
	 * that thread's looper. Its switch handles no message codes; it is used only for post.
	 */
	private Handler mHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			}
		}
	};
	private void initListener(){
		btnComplainOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		btnCancleOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes this screen; no request is sent from here.
				finish();
			}
		});
		btnConformOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens PaymentActivity through Route with the argument 1.
				Route.route().nextController(OrderDetailActivity.this, PaymentActivity.class.getName(), 1);
			}
		});
		imgBtn_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layBtn_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	private int doWork()
	{
		// Increments the shared counter and returns it, so the caller's assignment stores the same
		// value again.
		mProgressStatus++;
		return mProgressStatus;
	}
	
	
	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		// After the base failure handling, it also takes the bound view model, the same cast that
		// alreadyBindBaseViewModel performs.
		presentModel=(OrderDetailViewModel)baseViewModel;
	}
	
	public void getOrderDetailRequestion(String orderCode)
	{
		HashMap<String, Object> params=new HashMap<String, Object>();
		// Because of the concatenation, a missing "orderCode" extra is sent as the text "null"
		// rather than as an absent value.
		params.put("orderCode", ""+orderCode);
		PromptManager.showLoddingDialog(this);
		doTask("getOrderDetail", params);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel=(OrderDetailViewModel)baseViewModel;
	}
	@Override
	public void refreshData(TaskToken token) {	
		super.refreshData(token);
		PromptManager.closeLoddingDialog();	
		// Only the getOrderDetail result is kept, in orderDetail; other task results just close
		// the dialog.
		if (token.method.equals("getOrderDetail")) {
			orderDetail=presentModel.orderDetail;
		}
	}
	
}
