/*
 * Shows one tutoring order: it reads the order code and status strings from the launching intent,
 * asks the view model for the order detail, and fills the teacher, order, price and progress views
 * when refreshData receives the result. Status strings decide which action buttons appear and what
 * the main button does, whether that is paying, confirming the pay, or opening the evaluation,
 * cancel, buy-again or teacher screens. Server replies all come back through refreshData, keyed by
 * the task name given to doTask. The teacher avatar is downloaded on a worker thread and handed to
 * the main thread through a shared bitmap field and a Handler message.
 */
package com.mivotec.linshi.controller.usercenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.common.widget.CancleOrderDialog;
import com.mivotec.linshi.common.widget.ConplainDialog;
import com.mivotec.linshi.common.widget.RoundImageView;
import com.mivotec.linshi.controller.course.BuyCourseActivity;
import com.mivotec.linshi.controller.homepage.CancelOrderActivity;
import com.mivotec.linshi.controller.homepage.PaymentActivity;
import com.mivotec.linshi.controller.homepage.TeacherDetailActivity;
import com.mivotec.linshi.model.OrderDetailsViewModel;
import com.mivotec.linshi.networkservice.model.OrderChildInfo;
import com.mivotec.linshi.networkservice.model.OrderDetail;
import com.mivotec.linshi.networkservice.model.OrderTeacherInfo;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.CommonUtil;
import com.mivotec.taco.utils.HttpClientUtils;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.HashMap;

/**
 * Acts as its own click listener and as the callback target for the complaint and cancel-order
 * dialogs, whose callbacks build request parameters and start server tasks.
 */
public class OrderDetailsActivity extends CommonBaseActivity implements View.OnClickListener, ConplainDialog.ConplainDialogListener, CancleOrderDialog.CancleOrderDialogListener {
	
	private Context mContext = null;
	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private ProgressBar mProgressBar = null;
	private int mProgressStatus = 0;
	private Button btnCancleOrder = null;
	private Button btnComplainOrder = null;
	private Button btnConformOrder = null;
	private Button btnBuyCourseAgain = null;
	private ConplainDialog conplainDialog;
	private TextView txtSurplusTime = null;  //剩余课时
	private TextView txtUsedTime = null;   //已上课时
	private TextView txtMaxProgress = null; //总课时数
	private TextView txtProgressUsedTime = null; //已上课时
	private TextView txtStartProgres = null;
	private TextView txtOrderMoneyValue = null; //订单总价
	private TextView txtCourseCountValue = null; //可上课时
	private TextView txtClassPriceValue = null; //课时单价
	private TextView txtOrderValue = null; //订单号
	private TextView txtContactValue = null; //联系电话
	private TextView txtStudentValue = null; //联系人
	private TextView txtHaveClassValue = null; //上课地址
	private TextView txtHaveClassTypeValue = null; //上课方式
	private TextView txtCourseTypeValue1 = null; //课程类型
	private TextView txtSeniority = null; //教龄
	private TextView txtAddress = null; //地址
	private TextView txtSubject = null; //科目
	private TextView txtTeacherName = null; //老师姓名
	private ImageView imgTitleHead = null;
	private TextView orderStatusTv = null;
	
	private OrderDetailsViewModel presentModel;
	private CancleOrderDialog cancleDialog;
	/**
	 * Filled in onCreate from the logged-in member and sent with complaint requests.
	 */
	private String member_id = "";
	private String orderCode;
	private String orderMoney;
	private String complainCode;
	/**
	 * Written by the avatar download thread and read by mHandler after the message arrives, so the
	 * message must be sent only after this field is set.
	 */
	private Bitmap bmp = null;
	/**
	 * Message code for a finished avatar download; the two request codes below make
	 * onActivityResult close this screen.
	 */
	private static final int IMAGE_HEAD_TAG = 2000002;
	private static final int CANCLE_ORDER_CODE = 2000003;
	private static final int EVALUATE_RESULTCODE = 2000004;
	/**
	 * Status codes kept as strings from the intent; order_status is changed locally to "4" after a
	 * successful pay confirmation.
	 */
	private String order_status;
	private String payment_status; 
	private String teacher_id = "";
	private TextView txtCouponValue;
	private TextView txtRealMoneyValue;
	/**
	 * Stays null until the first getOrderDetail reply, which is why several click branches return
	 * early while it is unset.
	 */
	private OrderDetail orderDetail ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderdetails_lay);
		mContext = this;
		
		// The extras are read before the views are set up because initFindView already uses
		// order_status for the status label, and initData uses both strings.
		order_status = this.getIntent().getStringExtra("order_status");
		payment_status = this.getIntent().getStringExtra("payment_status");
		orderCode = this.getIntent().getStringExtra("orderCode");
		// The empty string is appended so the member id, whatever its type, is stored as text for
		// the request map.
		member_id = UserCenter.getInstance().getMember().getMember_id()+"";
	
		// Order matters: views must be found before initData toggles them, and listeners are
		// attached before the detail request starts.
		initFindView();
		initData();
		initListener();
		getOrderDetailsRequestion(orderCode);
		
	}
	
	/**
	 * Looks up every view used later; orderStatusTv is also given its label here, so order_status
	 * must already be read.
	 */
	private void initFindView(){
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		mProgressBar = (ProgressBar) findViewById(R.id.mProgressBar);
		btnCancleOrder = (Button) findViewById(R.id.btnCancleOrder);
		btnConformOrder = (Button) findViewById(R.id.btnConformOrder);
		txtSurplusTime = (TextView) findViewById(R.id.txtSurplusTime);
		txtUsedTime = (TextView) findViewById(R.id.txtUsedTime);
		txtMaxProgress = (TextView) findViewById(R.id.txtMaxProgress);
		txtProgressUsedTime = (TextView) findViewById(R.id.txtProgressUsedTime);
		txtStartProgres = (TextView) findViewById(R.id.txtStartProgres);
		txtOrderMoneyValue = (TextView) findViewById(R.id.txtOrderMoneyValue);
		txtCourseCountValue = (TextView) findViewById(R.id.txtCourseCountValue);
		txtClassPriceValue = (TextView) findViewById(R.id.txtClassPriceValue);
		txtOrderValue = (TextView) findViewById(R.id.txtOrderValue);
		txtContactValue = (TextView) findViewById(R.id.txtContactValue);
		txtStudentValue = (TextView) findViewById(R.id.txtStudentValue);
		txtHaveClassValue = (TextView) findViewById(R.id.txtHaveClassValue);
		txtHaveClassTypeValue = (TextView) findViewById(R.id.txtHaveClassTypeValue);
		txtSeniority = (TextView) findViewById(R.id.txtSeniority);
		txtAddress = (TextView) findViewById(R.id.txtAddress);
		txtSubject = (TextView) findViewById(R.id.txtSubject);
		txtTeacherName = (TextView) findViewById(R.id.txtTeacherName);
		imgTitleHead = (ImageView) findViewById(R.id.imgTitleHead);
		btnComplainOrder = (Button) findViewById(R.id.btnComplainOrder);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		txtCouponValue = (TextView) findViewById(R.id.txtCouponValue);
		txtRealMoneyValue = (TextView) findViewById(R.id.txtRealMoneyValue);
		btnBuyCourseAgain = (Button) findViewById(R.id.btnBuyCourseAgain);
		orderStatusTv = (TextView) findViewById(R.id.order_status_tv);
		
		orderStatusTv.setText(getOrderStatus(order_status));
		
	}
	/**
	 * Sets button visibility and labels from the two status strings, and runs again after a pay
	 * confirmation. Example: payment "0" with order "1" shows only buy-again; payment "0" with any
	 * other status shows cancel and the main button, which then opens payment. Paid with "2"
	 * labels the main button for confirming pay; "3" and "4" label it for evaluation; "5" hides
	 * cancel and the main button and shows buy-again.
	 */
	private void initData(){
		txtHeadTitle.setText("订单详情");
		
		// Both equals calls are made on the intent strings, so these extras are expected to be
		// present.
		if(payment_status.equals("0")){
			//未支付---未分配 \待审核\已分配老师.....
			btnComplainOrder.setVisibility(View.GONE);
			btnCancleOrder.setVisibility(View.VISIBLE);
			btnConformOrder.setVisibility(View.VISIBLE);
			if(order_status.equals("1")){
				btnConformOrder.setVisibility(View.GONE);
				btnCancleOrder.setVisibility(View.GONE);
				btnBuyCourseAgain.setVisibility(View.VISIBLE);
			}else{
				btnConformOrder.setVisibility(View.VISIBLE);
				btnCancleOrder.setVisibility(View.VISIBLE);
				btnBuyCourseAgain.setVisibility(View.GONE);
			}
		}else{
			//已支付---正在授课 \ 已完成 \已取消
			if(order_status.equals("2")){
				//待确认课酬
				btnComplainOrder.setVisibility(View.VISIBLE);
				btnCancleOrder.setVisibility(View.GONE);
				btnConformOrder.setText("确认课酬");
				btnConformOrder.setEnabled(true);
				btnConformOrder.setBackgroundResource(R.drawable.img_frame_yellow);
				btnComplainOrder.setEnabled(true);
				btnComplainOrder.setBackgroundResource(R.drawable.img_frame_white);
				btnComplainOrder.setTextColor(getResources().getColor(R.color.gray));
			}else if(order_status.equals("3")){
				btnComplainOrder.setVisibility(View.VISIBLE);
				btnCancleOrder.setVisibility(View.GONE);
				//已确认课酬
				btnConformOrder.setText("评价");
				btnConformOrder.setEnabled(true);
				btnConformOrder.setBackgroundResource(R.drawable.img_frame_yellow);
				btnComplainOrder.setEnabled(true);
				btnComplainOrder.setBackgroundResource(R.drawable.img_frame_white);
				btnComplainOrder.setTextColor(getResources().getColor(R.color.gray));
			}else if(order_status.equals("4")){
				btnComplainOrder.setVisibility(View.VISIBLE);
				btnCancleOrder.setVisibility(View.GONE);
				//待评价
				btnConformOrder.setText("评价");
				btnConformOrder.setEnabled(true);
				btnConformOrder.setBackgroundResource(R.drawable.img_frame_yellow);
				btnComplainOrder.setEnabled(true);
				btnComplainOrder.setBackgroundResource(R.drawable.img_frame_white);
				btnComplainOrder.setTextColor(getResources().getColor(R.color.gray));
			}else if(order_status.equals("5")){
				btnCancleOrder.setVisibility(View.GONE);
				btnConformOrder.setVisibility(View.GONE);
				btnBuyCourseAgain.setVisibility(View.VISIBLE);
				//已完成
			}else{
				btnCancleOrder.setVisibility(View.VISIBLE);
				btnConformOrder.setVisibility(View.VISIBLE);
				btnBuyCourseAgain.setVisibility(View.GONE);
			}
			
			
		}
	}
	
	/**
	 * All action views share one listener, onClick, which dispatches on view id.
	 */
	private void initListener(){
		btnComplainOrder.setOnClickListener(this);
		btnCancleOrder.setOnClickListener(this);
		btnConformOrder.setOnClickListener(this);//确认课酬
		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		btnBuyCourseAgain.setOnClickListener(this);
		imgTitleHead.setOnClickListener(this);
	}
	private int doWork() {
		mProgressStatus++;
		return mProgressStatus;
	}
	
		

	/**
	 * Runs once the framework has attached the view model, and keeps a typed reference so
	 * refreshData can read the reply fields.
	 */
	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (OrderDetailsViewModel) this.baseViewModel;
	}
	
	@SuppressLint("ResourceAsColor")  
	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		
		// Each reply closes the loading dialog first, including replies to requests that never
		// opened one.
		PromptManager.closeLoddingDialog();
		
		String method = token.method;
		
		// The method names compared here must match the task names passed to doTask in this class.
		if(method.equals("getOrderDetail")){
			orderDetail = presentModel.orderDetail;
			setData(this.orderDetail);
		}else if(method.equals("addOrder")){  //动态获取订单信息
			
		}else if(method.equals("setComplain")){
			complainCode = presentModel.complainCode;
			// A complain code of "0" counts as success, and the button is then disabled and grayed
			// so it cannot be pressed again.
			if(complainCode.equals("0")){
				ToastUtils.show(mContext, "申诉成功");
				btnComplainOrder.setText("申诉中");
				btnComplainOrder.setFocusable(false);
				btnComplainOrder.setEnabled(false);
				btnComplainOrder.setBackgroundColor(getResources().getColor(R.color.gray_1));
			}else{
				ToastUtils.show(mContext, "申诉失败");
			}
		}else if(token.method.equals("getConfirmOrder")){
			// On success the status moves to "4", which relabels the status text and the main
			// button for evaluation without reloading the order.
			if(presentModel.success){
				showToast("确认课酬成功");
				order_status = "4";
				orderStatusTv.setText(getOrderStatus(order_status));
				initData();
			}
		}else if(token.method.equals("getCancleOrder")){
			// A cancel reply closes the screen with no success check, so the reply alone is taken
			// as success.
			this.showToast("取消订单成功");
			this.finish();
		}
		
		
	}
	
	/**
	 * Copies the teacher and order parts of the reply into the views and keeps teacher_id and
	 * orderMoney from them.
	 */
	private void setData(OrderDetail  orderDetail){
		OrderTeacherInfo teacherInfo = orderDetail.getTeacher_info();
		teacher_id = teacherInfo.getTeacher_id();
		txtTeacherName.setText(teacherInfo.getTeacher_name());//老师姓名
		txtSubject.setText(teacherInfo.getDiscipline());//老师科目
		txtAddress.setText(teacherInfo.getArea());//老师地址
		txtSeniority.setText(teacherInfo.getTeaching_age()+"年教龄");//老师教龄
		//imgTitleHead
		final String mUrl = teacherInfo.getHead_photo_square();
		// A non-empty URL is fetched off the main thread, and mHandler shows the result. With no
		// URL the default picture is cropped to a round bitmap of radius 70 right away.
		if(!TextUtils.isEmpty(mUrl)){
			new Thread(new Runnable() {
				@Override
				public void run() {
					bmp = HttpClientUtils.getImage(mUrl);
					mHandler.sendEmptyMessage(IMAGE_HEAD_TAG);
				}
			}).start();
		}else{
			bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_news_default);
			Bitmap bitmap = RoundImageView.getCroppedRoundBitmap(bmp, 70);
			imgTitleHead.setImageBitmap(bitmap);
		}
		OrderChildInfo order_info = orderDetail.getOrder_info();
		txtOrderValue.setText(order_info.getOrder_code());//订单号
		txtContactValue.setText(order_info.getStudent_mobile());//联系人手机号
		txtStudentValue.setText(order_info.getStudent_name());//学生姓名
		txtHaveClassValue.setText(order_info.getClass_address());//上课地址
		orderMoney = order_info.getTotal_price();
		// Shows the price formula from the three server strings; for example hours "10", price
		// "100" and total "1000" display as "10x100元=1000元".
		txtOrderMoneyValue.setText(order_info.getCourse_time()+"x"+order_info.getCourse_price()+"元="+order_info.getTotal_price()+"元");//订单支付总价
		txtCourseCountValue.setText(order_info.getCourse_time()+"小时");//课时
		txtClassPriceValue.setText(order_info.getCourse_price()+"元/小时"); //课时单价
		txtCouponValue.setText(order_info.getCoupon_price()+"");//优惠券
		txtRealMoneyValue.setText(order_info.getPayment_price()+""); // 实际付款
		txtHaveClassTypeValue.setText(order_info.getClass_method());//上课方式
		String strPreGro =  order_info.getFinished_class_time();//已完成课时
		String totalTime = order_info.getTotal_time();
		// Finished hours are cut to a whole number, while total hours stay a float. For example,
		// "3.5" of "10" gives progress 3, used "3", remaining "7.0" and total "10.0". An empty
		// string counts as zero.
		int preGro = 0;
		try {
			if(!TextUtils.isEmpty(strPreGro)){
				preGro =(int) Float.parseFloat(strPreGro);
			}
			Float intTotalTime = 0f;
			if(!TextUtils.isEmpty(totalTime)){
				intTotalTime = Float.parseFloat(totalTime);//总课时
			}
			
			// Every view in this block is set only after both numbers parse, so a
			// NumberFormatException leaves all of them unchanged.
			mProgressBar.setProgress(preGro);
			txtProgressUsedTime.setText(preGro+"");  //已上课时
			Float pros = intTotalTime - preGro;
			txtSurplusTime.setText(pros+""); //剩余课时
			txtUsedTime.setText(preGro+""); //已上课时
			txtMaxProgress.setText(intTotalTime+""); // 总课时数
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Created with no Looper argument during construction on the main thread, so it handles
	 * messages there, where touching imgTitleHead is allowed.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case IMAGE_HEAD_TAG:
				// A failed download leaves bmp null, and the default picture is used instead.
				if(bmp==null){
					bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_news_default);
				}
				Bitmap bitmap = RoundImageView.getCroppedRoundBitmap(bmp, 70);
				imgTitleHead.setImageBitmap(bitmap);
				break;

			default:
				break;
			}
		}};
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either request code closes this screen whatever the result code is. The payment and
		// buy-again screens use request code 1, which is not matched, so this screen stays open
		// after them.
		switch (requestCode) {
		case CANCLE_ORDER_CODE://订单取消
			this.finish();
			break;
		case EVALUATE_RESULTCODE://我要评论
			this.finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgTitleHead: {//跳到老师详情
			// The teacher id is taken from the loaded detail, so a tap before the reply arrives
			// does nothing.
			if (orderDetail == null) break; // 订单详情还没有返回
			Intent mIntent = new Intent();
			mIntent.setClass(mContext, TeacherDetailActivity.class);
			mIntent.putExtra("teacher_id", orderDetail.getTeacher_info().getTeacher_id());
			mIntent.putExtra("mTitleName", "");
			Route.route().nextControllerWithIntent(this, TeacherDetailActivity.class.getName(), Route.WITHOUT_RESULTCODE, mIntent);
			
			break;
		}
		case R.id.imgBtn_return:
			OrderDetailsActivity.this.finish();
			break;
		case R.id.layBtn_return:
			OrderDetailsActivity.this.finish();
			break;
		case R.id.btnCancleOrder:
			// The cancel screen is opened for a result so that its return, through
			// CANCLE_ORDER_CODE, closes this screen too.
			Intent intent=new Intent(this,CancelOrderActivity.class);
			intent.putExtra("orderCode", orderCode);
			Route.route().nextControllerWithIntent(this, CancelOrderActivity.class.getName(), CANCLE_ORDER_CODE, intent);
			break;		
		case R.id.btnComplainOrder: //我要申诉
			// The complaint button dials a fixed number through CommonUtil instead of opening the
			// complaint dialog.
			CommonUtil.callPhone("4000000000", mContext);
			
			
			break;
		case R.id.btnConformOrder:  //确认课酬按钮
			if (orderDetail == null) break; // 订单详情还没有返回
			// The extras are built from the text now on screen rather than from the model, so
			// labels with units go along too. For example courseCount may be "10小时".
			String teacherName = txtTeacherName.getText().toString();
			String subject = txtSubject.getText().toString();
			String haveClassType = txtHaveClassTypeValue.getText().toString();
			String classAddr = txtHaveClassValue.getText().toString();
			String studentName = txtStudentValue.getText().toString();
			String contactPhone = txtContactValue.getText().toString();
			// This local variable hides the orderCode field and holds the order number shown on
			// screen from the reply.
			String orderCode = txtOrderValue.getText().toString();
			String classPrice = txtClassPriceValue.getText().toString();
			String courseCount = txtCourseCountValue.getText().toString();
			String couponPrice = txtCouponValue.getText().toString();
			String realMoney = txtRealMoneyValue.getText().toString();
			
			// Unpaid orders always go to payment whatever their order status. Paid orders either
			// confirm the pay, for "2", or open evaluation, for "3" and "4". Other statuses do
			// nothing.
			if (payment_status.equals("0")) {
				Intent mIntent = new Intent();
				mIntent.setClass(mContext, PaymentActivity.class);
				mIntent.putExtra("teacherName", teacherName);
				mIntent.putExtra("subject", subject);
				mIntent.putExtra("orderCode", orderCode);
				mIntent.putExtra("realMoney", realMoney);
				Route.route().nextControllerWithIntent(this, PaymentActivity.class.getName(), 1, mIntent);
			}else{
				if(order_status.equals("2")){
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("orderCode", orderCode+"");
					params.put("member_id", UserCenter.getInstance().getMember().getMember_id()+"");
					// The reply comes back in refreshData under "getConfirmOrder".
					doTask("getConfirmOrder", params);
				}else if (order_status.equals("3") || order_status.equals("4")) {// 两种状态都显示"评价"
					OrderChildInfo orderInfo = orderDetail.getOrder_info();
					OrderTeacherInfo teacher_info = orderDetail.getTeacher_info();
					Intent mIntent = new Intent(mContext, EvaluateActivity.class);
					mIntent.putExtra("teacher_name", teacherName);
					mIntent.putExtra("course_name",subject);
					mIntent.putExtra("course_time", courseCount);
					mIntent.putExtra("teacher_head_pic", orderInfo.getTeacher_head_pic()); 
					mIntent.putExtra("teacher_id", orderInfo.getTeacher_id());
					mIntent.putExtra("comment_type", orderInfo.getClass_method_id());
					mIntent.putExtra("order_code", orderCode);
					mIntent.putExtra("student_name", studentName);
					Route.route().nextControllerWithIntent(this, EvaluateActivity.class.getName(), EVALUATE_RESULTCODE, mIntent);
				}
				
				
			}
			break;
			
			
		case R.id.btnBuyCourseAgain: // 再次购买，跳到购买页面
			if (orderDetail == null) break; // 订单详情还没有返回
			// Fills the purchase screen with the same teacher, course, price and class method, so
			// the same course can be bought again. discipline_id is sent empty.
			Intent intentBuyCourse =new Intent(this,BuyCourseActivity.class);  
				OrderTeacherInfo teacher_info = orderDetail.getTeacher_info();
				OrderChildInfo order_info = orderDetail.getOrder_info();
				String in_course_id = order_info.getCourse_id();
				String mPrice = order_info.getCourse_price();
				String class_method_id = order_info.getClass_method_id();
				String class_method = order_info.getClass_method();
				intentBuyCourse.putExtra("teacher_id", teacher_info.getTeacher_id());
				intentBuyCourse.putExtra("teacher_name", teacher_info.getTeacher_name());
				intentBuyCourse.putExtra("teacher_subject", teacher_info.getDiscipline());
				intentBuyCourse.putExtra("discipline_id", "");
				intentBuyCourse.putExtra("class_method", class_method);
				intentBuyCourse.putExtra("course_id", in_course_id);
				intentBuyCourse.putExtra("in_course_price", mPrice);
				intentBuyCourse.putExtra("class_method_id", class_method_id);
				intentBuyCourse.putExtra("teacherClassAdress", teacher_info.getArea());
			Route.route().nextControllerWithIntent(this, BuyCourseActivity.class.getName(), 1, intentBuyCourse);  
			
			break;
		default:
			break;
		}
	}

	/**
	 * Callback from ConplainDialog; the order code is read from the displayed order number, so it
	 * is empty until the detail has loaded.
	 */
	@Override
	public void conplainClick(String content) {
		System.out.println(content);
		String order_code = this.txtOrderValue.getText().toString();
		this.getComplainRequestion(this.member_id, order_code, content);
		
	}

	
	/**
	 * 申诉请求
	 */
	public void getComplainRequestion(String member_id,String order_code,String content){
		// Opens the loading dialog that refreshData closes when the "setComplain" reply arrives.
		PromptManager.showLoddingDialog(this);
		HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("member_id", member_id);
        params.put("order_code", order_code);
        params.put("content", content);
        doTask("setComplain", params);
	}
	
	/**
	 * 订单详情请求
	 */
	public void getOrderDetailsRequestion(String order_code){
		// Called once from onCreate; its reply fills orderDetail and all order views through
		// setData.
		PromptManager.showLoddingDialog(this);
		HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("order_code", order_code);
        doTask("getOrderDetail", params);
	}
	
	@Override
	public void cancleOrderClick(int position) {
		OrderChildInfo order = this.orderDetail.getOrder_info();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("orderCode", order.getOrder_code()+"");
		params.put("member_id", UserCenter.getInstance().getMember().getMember_id()+"");
		params.put("reason", "");
		doTask("getCancleOrder", params);
	}
	
	/**
	 * Maps the numeric status to its display label, for example "2" to the label for pay awaiting
	 * confirmation. Null, empty, the literal "null" and numbers outside 1 to 6 all give an empty
	 * label.
	 */
	private String getOrderStatus(String orderStatus){
		String s ="";
		if(!TextUtils.isEmpty(orderStatus) && !orderStatus.equals("null")){
			int os = Integer.parseInt(orderStatus);
			switch (os) {
			case 1:
				s= "已取消";
				break;
			case 2:
				s= "待确认课酬";
				break;
			case 3:
				s= "已确认课酬";
				break;
			case 4:
				s= "待评价";
				break;
			case 5:
				s= "已完成";
				break;
			case 6:
				s= "待付款";
				break;
			default:
				break;

			}
		}
		return s;
	}
	
}
