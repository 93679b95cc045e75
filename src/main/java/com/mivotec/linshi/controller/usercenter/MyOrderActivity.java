/*
 * Shows the signed-in member's orders in a paged list with load-more, split into four tabs: all,
 * awaiting payment, awaiting confirmation and awaiting appraisal. Each tab tap resets paging,
 * records the tab in clickType, recolors the tab labels, swaps in an empty adapter and calls
 * getMyorderListRequestion with that tab's status pair. The base class hands the reply to
 * refreshData. On page 1 it replaces the tab's list; on later pages it appends, and it then
 * decides whether more pages exist. clickType, pageCur and isLoadingMore are shared by the click,
 * scroll and reply handlers, so they must be set before a request is sent. Returning from order
 * details, and replies to the getConfirmOrder and getCancleOrder tasks, trigger a reload from page
 * 1.
 */
package com.mivotec.linshi.controller.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.MyOrderAdapter;
import com.mivotec.linshi.common.widget.OnRefreshListener;
import com.mivotec.linshi.common.widget.RefreshListView;
import com.mivotec.linshi.model.MyOrderViewModel;
import com.mivotec.linshi.networkservice.model.MyOrder;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyOrderActivity extends CommonBaseActivity implements View.OnClickListener,OnRefreshListener {
	private Context mContext = null;

	/**
	 * Numeric member id, read once in onCreate and sent as a string with every list request.
	 */
	private int memberId;
	private MyOrderViewModel presentModel;
	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private RefreshListView myorderListView = null;
	private LinearLayout lay_total = null;
	private TextView txt_total = null;
	private LinearLayout lay_notpay = null;
	private TextView txt_notpay = null;
	private LinearLayout lay_notconfirm = null;
	private TextView txt_notconfirm = null;
	private LinearLayout lay_notjudge = null;
	private TextView txt_notjudge = null;

	private MyOrderAdapter myorderAdapter = null;
	private int clickType = 0; // 0表示全部 1 表示 待支付 2 表示待确认 3表示待评价
	/**
	 * On page 1 each tab list is set to the model's list object itself; later pages add rows to
	 * that same object.
	 */
	private List<MyOrder> allOrderList; // 全部
	private List<MyOrder> orderdetails;
	private List<MyOrder> cancelOrderList; // 待付款
	private List<MyOrder> confirmOrderList; // 待确认
	private List<MyOrder> toAppraiseOrderList; // 待评价
	/**
	 * Request codes for screens whose return is handled in onActivityResult.
	 */
	public static final int EVALUATE_REQUEST_TAG = 10010; // 跳转评价界面
	public static final int REQUEST_ORDER_DETAILS = 10011; // 跳转订单详情界面
	
	/**
	 * pageSize sets both the size asked for and the short-page test in refreshData. pageCur is the
	 * next page to request: it starts at 1 and rises by one only after a reply that does not count
	 * as a short page.
	 */
	private int pageSize = 10;
	private int pageCur = 1;
	private TextView txtEmptyMsg = null;
	/**
	 * Rows of the most recent reply.
	 */
	private List<MyOrder> list = new ArrayList<MyOrder>();
	private boolean isOnCreat = true; // 第一次进入标记
	/**
	 * Gates onLoadingMore: while it is false, reaching the footer only hides it and sends no
	 * request.
	 */
	private boolean isLoadingMore = true; // 是否还能加载更多

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The four tab lists are created before the first request, so they exist before any reply
		// arrives. The first load asks for all orders on page 1, with clickType still at 0.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_lay);
		mContext = this;
		memberId = UserCenter.getInstance().getMember().getMember_id();
		findView(); // 初始化控件
		allOrderList = new ArrayList<MyOrder>();
		cancelOrderList = new ArrayList<MyOrder>();
		confirmOrderList = new ArrayList<MyOrder>();
		toAppraiseOrderList = new ArrayList<MyOrder>();
		initListener();

		getMyorderListRequestion(null, null, pageCur);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		PromptManager.closeLoddingDialog();
		// Paging state is left untouched on failure, so the next load asks for the same page
		// again.
		presentModel = (MyOrderViewModel) baseViewModel;
	}

	/**
	 * 获取我的订单列表请求
	 * 
	 * @param orderStatus
	 *            订单状态，为null时传空串
	 * @param paymentStatus
	 *            支付状态，为null时传空串
	 * @param pageCur
	 *            页码
	 */
	public void getMyorderListRequestion(String orderStatus,
			String paymentStatus, int pageCur) {
		// A null status is sent as an empty string, not left out, so every request carries all
		// five keys, each as a String. For example, page 2 sends "pageNum"="2" and
		// "pageSize"="10".
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("memberId", "" + memberId);
		if (orderStatus != null) {
			params.put("orderStatus", "" + orderStatus);
		} else {
			params.put("orderStatus", "");
		}
		if (paymentStatus != null) {
			params.put("paymentStatus", "" + paymentStatus);
		} else {
			params.put("paymentStatus", "");
		}
		params.put("pageNum", "" + pageCur);
		params.put("pageSize", "" + pageSize);
		
		// The dialog opened here is closed in refreshData or requestFailedHandle.
		PromptManager.showLoddingDialog(this);
		doTask("getMyOrderList", params);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (MyOrderViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PromptManager.closeLoddingDialog();

		if (token.method.equals("getMyOrderList")) {
			list = presentModel.orderList;
			if(list!=null){
				// The four tab branches differ only in which list, adapter type and empty text
				// they use. On page 1 a new adapter over the model's list is set, the load-more
				// listener is attached, and the empty message follows the reply size. On later
				// pages the rows are appended to the current tab list and the adapter is notified.
				if (clickType == 0) {
					if (pageCur == 1) {
						allOrderList = presentModel.orderList;
						myorderAdapter = new MyOrderAdapter(mContext, this,
								allOrderList, 0);
						  myorderListView.setAdapter(myorderAdapter);
						  myorderListView.setOnRefreshListener(this);
						  if (presentModel.orderList.size() ==0){
								txtEmptyMsg.setVisibility(View.VISIBLE);
								txtEmptyMsg.setText("暂无信息");
							}else{
								txtEmptyMsg.setVisibility(View.GONE);
							}
					}else{
						allOrderList.addAll(list);
						myorderAdapter.notifyDataSetChanged();
					}
					 if(list!=null){
						 // A short page stops paging. With pageSize 10, a page-2 reply of 4 rows
						 // gives 4<10 and pageCur>1, so isLoadingMore turns false and the
						 // no-more-data toast appears. A full reply of 10 rows moves pageCur from
						 // 1 to 2. A page-1 reply of 0 rows fails the second test, because 0!=0
						 // and 1>1 are both false, so it takes the else branch and pageCur still
						 // becomes 2.
						 if(list.size()<pageSize&&(list.size()!=0||pageCur>1)){
							 if(!isOnCreat){
								 isOnCreat=false;
							 }
							 //Toast是否有更多数据了
							 isLoadingMore = false; //停止加载
							 ToastUtils.show(mContext, "没有更多数据了");
							 // This only drops the reference to the reply; the tab list keeps its
							 // rows.
							 list = new ArrayList<>();
						 }else{
							//继续加载更多
							 isLoadingMore = true; //能加载
							 pageCur++;
						 }
					 } 
					 // The footer is hidden in every branch, so the loading indicator ends once a
					 // reply is handled.
					 myorderListView.hideFooterView();

				} else if (clickType == 1) {
					if (pageCur == 1) {
						cancelOrderList = presentModel.orderList;
						myorderAdapter = new MyOrderAdapter(mContext, this,
								cancelOrderList, 1);
						    myorderListView.setAdapter(myorderAdapter);
					        myorderListView.setOnRefreshListener(this);
					       if (presentModel.orderList.size() ==0){
							   txtEmptyMsg.setVisibility(View.VISIBLE);
						       txtEmptyMsg.setText("暂无待支付信息");
					       }else{
						       txtEmptyMsg.setVisibility(View.GONE);
					       }
					}else{
						cancelOrderList.addAll(list);
						myorderAdapter.notifyDataSetChanged();
					}
					if(list!=null){
						
						 if(list.size()<pageSize&&(list.size()!=0||pageCur>1)){
							//Toast是否有更多数据了
							 ToastUtils.show(mContext, "没有更多数据了");
							 isLoadingMore = false; //停止加载
						 }else{
							//继续加载更多
							 isLoadingMore = true; //能加载
							 pageCur++;
						 }	
					}
					 myorderListView.hideFooterView();
				} else if (clickType == 2) {
					if (pageCur == 1) {
						confirmOrderList = presentModel.orderList;
						myorderAdapter = new MyOrderAdapter(mContext, this,
							confirmOrderList, 2);
						  myorderListView.setAdapter(myorderAdapter);
						  myorderListView.setOnRefreshListener(this);
						  if (presentModel.orderList.size() ==0){
							   txtEmptyMsg.setVisibility(View.VISIBLE);
						        txtEmptyMsg.setText("暂无待确认信息");
					        }else{
						       txtEmptyMsg.setVisibility(View.GONE);
					        }
					 }else{
						confirmOrderList.addAll(list);
						myorderAdapter.notifyDataSetChanged();
					}
					if(list!=null){
						if(list.size()<pageSize&&(list.size()!=0||pageCur>1)){
							//Toast是否有更多数据了
							 ToastUtils.show(mContext, "没有更多数据了");
							 isLoadingMore = false; //停止加载
						 }else{
							//继续加载更多
							 isLoadingMore = true; //能加载
							 pageCur++;
						 }	
					}
					myorderListView.hideFooterView();
				} else if (clickType == 3) {
					if (pageCur == 1) {
						toAppraiseOrderList = presentModel.orderList;
						myorderAdapter = new MyOrderAdapter(mContext, this,
							toAppraiseOrderList, 3);
						  myorderListView.setAdapter(myorderAdapter);
						  myorderListView.setOnRefreshListener(this);
						  if (presentModel.orderList.size() ==0){
							  txtEmptyMsg.setVisibility(View.VISIBLE);
							  txtEmptyMsg.setText("暂无评价信息");
					      }  else{
						      txtEmptyMsg.setVisibility(View.GONE);
					      }
					}else{
						toAppraiseOrderList.addAll(list);
						myorderAdapter.notifyDataSetChanged();
					}
					
					if(list!=null){
						if(list.size()<pageSize&&(list.size()!=0||pageCur>1)){
							//Toast是否有更多数据了
							 ToastUtils.show(mContext, "没有更多数据了");
							 isLoadingMore = false; //停止加载
						 }else{
							//继续加载更多
							 isLoadingMore = true; //能加载
							 pageCur++;
						 }	
					}
					 myorderListView.hideFooterView();
				}
			}else{
				  // A null list from the model skips all tab handling; only the footer is hidden.
				  myorderListView.hideFooterView();
			}
				
		} else if (token.method.equals("getConfirmOrder")) {
			// After a successful confirm, the all and awaiting-confirmation tabs reload from page
			// 1, which also recolors the labels and clears the adapter; other tabs are not
			// reloaded.
			if (presentModel.success) {
				showToast("确认课酬成功");
				pageCur = 1;
				if (clickType == 0) { // 全部
					selectTotal();
				} else if (clickType == 2) { // 待确定
					selectNotConfirm();
				}
			}
		} else if (token.method.equals("getCancleOrder")) {
			// Cancel replies reload page 1 for the all and awaiting-payment tabs;
			// presentModel.success is not checked on this path.
			if (clickType == 0) { // 全部
				pageCur = 1;
				getMyorderListRequestion(null, null, pageCur);
			} else if (clickType == 1) { // 待付款
				pageCur = 1;
				getMyorderListRequestion("6", "0", pageCur);
			}

		}
	}

	private void findView() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		txtHeadTitle.setText("我的订单");

		txtEmptyMsg = (TextView) findViewById(R.id.txtEmptyMsg);
		lay_total = (LinearLayout) findViewById(R.id.lay_total);
		txt_total = (TextView) findViewById(R.id.txt_total);
		lay_notpay = (LinearLayout) findViewById(R.id.lay_notpay);
		txt_notpay = (TextView) findViewById(R.id.txt_notpay);
		lay_notconfirm = (LinearLayout) findViewById(R.id.lay_notconfirm);
		txt_notconfirm = (TextView) findViewById(R.id.txt_notconfirm);
		lay_notjudge = (LinearLayout) findViewById(R.id.lay_notjudge);
		txt_notjudge = (TextView) findViewById(R.id.txt_notjudge);
		myorderListView = (RefreshListView) findViewById(R.id.myorderListView);

		// A tap passes the order's status, payment status and code to the details screen. That
		// screen is opened with REQUEST_ORDER_DETAILS, so onActivityResult reloads the current tab
		// when it returns.
		myorderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int index, long id) {
				MyOrder info = (MyOrder) adapterView.getAdapter().getItem(index);
				Intent mIntent = new Intent(mContext,
						OrderDetailsActivity.class);
				mIntent.putExtra("order_status", info.getOrder_status());
				mIntent.putExtra("payment_status", info.getPayment_status());
				mIntent.putExtra("orderCode", info.getOrder_code());
				Route.route().nextControllerWithIntent(MyOrderActivity.this,
						OrderDetailsActivity.class.getName(),
						REQUEST_ORDER_DETAILS, mIntent);

			}
		});

	}

	private void initListener() {
		lay_total.setOnClickListener(this);
		lay_notpay.setOnClickListener(this);
		lay_notconfirm.setOnClickListener(this);
		lay_notjudge.setOnClickListener(this);
		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
	}

	// 全部
	private void selectTotal() {
		txt_total.setTextColor(mContext.getResources().getColor(
				R.color.yellow));
		txt_notpay.setTextColor(mContext.getResources().getColor(
				R.color.midblack));
		txt_notconfirm.setTextColor(mContext.getResources().getColor(
				R.color.midblack));
		txt_notjudge.setTextColor(mContext.getResources().getColor(
				R.color.midblack));
		
		// The empty adapter clears the previous tab's rows while the new request is in flight; the
		// request uses pageCur, which callers set to 1 beforehand.
		List<MyOrder> list = new ArrayList<MyOrder>();
		myorderAdapter = new MyOrderAdapter(mContext, this, list,0);
		myorderListView.setAdapter(myorderAdapter);
		getMyorderListRequestion(null, null, pageCur);
	}

	// 待付款
	private void selectNotPay() {
		txt_total.setTextColor(mContext.getResources().getColor(
				R.color.midblack));
		txt_notpay.setTextColor(mContext.getResources()
				.getColor(R.color.yellow));
		txt_notconfirm.setTextColor(mContext.getResources().getColor(
				R.color.midblack));
		txt_notjudge.setTextColor(mContext.getResources().getColor(
				R.color.midblack));
		
		List<MyOrder> list = new ArrayList<MyOrder>();
		myorderAdapter = new MyOrderAdapter(mContext, this, list,0);
		myorderListView.setAdapter(myorderAdapter);
		getMyorderListRequestion("6", "0", pageCur);
	}

	// 待确认
	private void selectNotConfirm() {
		txt_total.setTextColor(mContext.getResources().getColor(
				R.color.midblack));
		txt_notpay.setTextColor(mContext.getResources().getColor(
				R.color.midblack));
		txt_notconfirm.setTextColor(mContext.getResources()
				.getColor(R.color.yellow));
		txt_notjudge.setTextColor(mContext.getResources().getColor(
				R.color.midblack));
		
		List<MyOrder> list = new ArrayList<MyOrder>();
		myorderAdapter = new MyOrderAdapter(mContext, this, list,0);
		myorderListView.setAdapter(myorderAdapter);
		getMyorderListRequestion("2", "1", pageCur);
	}

	// 待评价
	private void selectNotJudge() {
		txt_total.setTextColor(mContext.getResources().getColor(
				R.color.midblack));
		txt_notpay.setTextColor(mContext.getResources().getColor(
				R.color.midblack));
		txt_notconfirm.setTextColor(mContext.getResources().getColor(
				R.color.midblack));
		txt_notjudge
				.setTextColor(mContext.getResources().getColor(R.color.yellow));
		List<MyOrder> list = new ArrayList<MyOrder>();
		myorderAdapter = new MyOrderAdapter(mContext, this, list,0);
		myorderListView.setAdapter(myorderAdapter);
		getMyorderListRequestion("4", "1", pageCur);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtn_return:
			finish();
			break;
		case R.id.layBtn_return:
			finish();
			break;
		case R.id.lay_total:
			// Each tab case sets pageCur, clickType and isLoadingMore before calling its select
			// method, because refreshData reads clickType and pageCur==1 to choose between
			// replacing and appending.
			pageCur = 1;
			clickType = 0;
			isLoadingMore = true;
			selectTotal();
			break;
		case R.id.lay_notpay:
			pageCur = 1;
			clickType = 1;
			isLoadingMore = true;
			selectNotPay();
			break;
		case R.id.lay_notconfirm:
			pageCur = 1;
			clickType = 2;
			isLoadingMore = true;
			selectNotConfirm();
			break;
		case R.id.lay_notjudge:
			pageCur = 1;
			clickType = 3;
			isLoadingMore = true;
			selectNotJudge();
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from the appraisal screen reloads page 1 with the awaiting-appraisal tab's
		// status pair, whatever the result code. clickType and the label colors stay as they were.
		if (requestCode == EVALUATE_REQUEST_TAG) {
			pageCur = 1;
			getMyorderListRequestion("4", "1", pageCur);
		}else if(requestCode == REQUEST_ORDER_DETAILS){	
			// Returning from order details reloads page 1 of whichever tab is current.
			pageCur = 1;
			selectRequsetMethod();
		}
	}
	@Override
	public void onDownPullRefresh() {
		// Pull-down only hides the header; it sends no request.
		myorderListView.hideHeaderView();
	}

	@Override
	public void onLoadingMore() {
		// The next page number is already in pageCur, because refreshData advanced it after the
		// last reply that was not a short page.
		if(isLoadingMore){
			selectRequsetMethod();
		}else{
			myorderListView.hideFooterView();
		}
	}
	
	/**
	 * 按当前选中的标签请求订单列表
	 */
	private void selectRequsetMethod() {
		// Each clickType maps to the same status pair its tab method sends, so paging stays within
		// the chosen tab; any other value sends nothing.
		if(clickType == 0){ // 全部请求
			getMyorderListRequestion(null, null, pageCur);
		}else if(clickType == 1){ // 待支付订单
			getMyorderListRequestion("6", "0", pageCur);
		}else if(clickType == 2){ // 待确认订单
			getMyorderListRequestion("2", "1", pageCur);
		}else if(clickType == 3){ // 待评价订单
			getMyorderListRequestion("4", "1", pageCur);
		}
	}
}
