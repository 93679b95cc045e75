/*
 * Builds and submits a course order. It reads teacher, course and price data from the launching
 * Intent and lets the user set an hour count, class times, a coupon, a class mode and an address,
 * recalculating the payable price after each change. The price state lives in shared fields:
 * totalPrice is coursePrice times hours, discoutPrice comes from the hour-discount tiers loaded by
 * getDiscount, couponPrice comes from a picked or best-fetched coupon, and realPrice is total
 * minus both, raised to CRITICAL_VALUE when not positive. Sub-screens report back through
 * onActivityResult, network results arrive in refreshData keyed by TaskToken.method, and a
 * successful addOrder opens PaymentActivity and closes this screen.
 */
package com.mivotec.linshi.controller.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.CosTimeAdapter;
import com.mivotec.linshi.adapter.DiscountAdapter;
import com.mivotec.linshi.common.widget.AddAndSubEditText;
import com.mivotec.linshi.common.widget.MyScrollVListView;
import com.mivotec.linshi.controller.homepage.ChooseAdressActivity;
import com.mivotec.linshi.controller.homepage.ChooseCoursesActivity;
import com.mivotec.linshi.controller.homepage.ClassModeActivity;
import com.mivotec.linshi.controller.homepage.PaymentActivity;
import com.mivotec.linshi.controller.usercenter.CouponActivity;
import com.mivotec.linshi.model.BuyCourseViewModel;
import com.mivotec.linshi.networkservice.model.Coupon;
import com.mivotec.linshi.networkservice.model.DiscountInfo;
import com.mivotec.linshi.networkservice.model.OrderCode;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.CommonUtil;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also acts as the click listener for the four plus and minus hour controls wired in initFindView;
 * onClick dispatches them by view id.
 */
public class BuyCourseActivity extends CommonBaseActivity implements View.OnClickListener{
	private Context mContext = null;
	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private MyScrollVListView cosTimeLsitView = null;
	private CosTimeAdapter cosTimeAdapter = null;
	private RelativeLayout rLay_chooseType = null;
	private LinearLayout layChooseClassTime = null;
	private RelativeLayout layChooseCoupon = null;
	private TextView txtSubjecValue = null;
	private TextView txtTeacherValue = null;
	private TextView txtChooseType = null;
	private TextView txtCouponValue = null;
	private TextView txtTeacherName = null;
	private TextView txtSubjectType = null;
	private TextView txtSubjectTime = null;
	private TextView txtSubjectPrice = null;
	private TextView txtTeacherCoupon = null;
	private TextView txtTeacherCouponValue = null;
	private TextView txtTotalValue = null;
	private TextView txtSubmitValue = null;
	private EditText edtClassCount = null;
	private AddAndSubEditText btnAddSub = null;
	private LinearLayout lay_Submit = null;
	private TextView txtDiscountHour = null;
	private TextView txtDiscountHourValue = null;
	private TextView txtDiscountAlert1 = null;
	
	
	private float totalPrice = 0;//需要支付的总价
	private float couponPrice = 0;//卷的价格
	/**
	 * Every recalculation in setCourseData, onActivityResult and the getBestCoupon result raises
	 * this to CRITICAL_VALUE when it comes out zero or negative.
	 */
	private float realPrice = 0;//真实提交给服务器的价格
	private float courseCount = 1;//课程包
	/**
	 * Hour threshold for the tier discount. When not in the initial package mode, setCourseData
	 * overwrites it with the first tier's hour count from discountList.
	 */
	private float leastCourseCount = 6;//最少课程包，默认为6
	
	private String selectedCourse;
	private List<String> courseTableList;
	
	private String teacher_id ;
	private String teacher_name;
	private String teacher_subject;
	private String class_method_id = "";//线下是2  上门1
	private String course_id = "";
	private String in_course_price ;
	private String discipline_id;
	private String class_method;
	private String couponId = "";
	private String specificCoupon = "";//优惠卷的名称
	private float coursePrice ;//课程的单价
	private String class_address = "";
	private String teacherClassAdress = "";
	private LinearLayout bAdd ;	  
	private LinearLayout bReduce;
	private Button btn_Add ;	  
	private Button btn_Sub;
	private RelativeLayout layChooseClassAdress;
	private TextView txtClassAdress = null;
	private EditText edtStudentName  ;
	private String submitAdress = "";
	private String discount_id = "";//折扣ID
	/**
	 * A rating out of ten. Prices are multiplied by discout * 0.1, so 10 means no reduction; with
	 * totalPrice 1000 and discout 8.5, discoutPrice = 1000 - 1000 * 8.5 * 0.1 = 150.
	 */
	private double discout = 10;//折扣率
	private double discoutPrice = 0;//折扣减免的金额
	private String alertDiscount1 = "";
	/**
	 * When true at the end of onActivityResult, the shared price recalculation and the total
	 * display are skipped.
	 */
	private boolean isDataNull = false;
	private OrderCode orderCode;
	
	private DiscountAdapter discountAdapter = null;
	/**
	 * Static, so one list is shared by every instance of this activity and outlives a single
	 * screen. It is filled by the getDiscount result and read by setCourseData.
	 */
	private static List<DiscountInfo> discountList = null;//折扣列表
	private  GridView mGridViewDiscount;
	private String display_method = "";//3为课程包
	private String course_package = "";
	private String discountName = "";
	/**
	 * When true, the next setCourseData call keeps the discount rate taken from the Intent instead
	 * of choosing one from discountList, and then clears this flag.
	 */
	private boolean isInitDiscount = false;
	
	/**
	 * Request codes that tell onActivityResult which sub-screen is returning; each value is only
	 * matched against itself.
	 */
	private static final int REQUEST_CODE_SELECT_COURSE = 1001;
	private static final int REQUEST_ADRESS_SELECT_COURSE = 1002;
	private static final int COUPON_RESULT_TAG = 20150420;
	private static final int CLASS_MODE_RESULT_TAG = 20150421;
	public  static final String BUY_COURSE_TAG = "SelectCoupon";//优惠卷标签
	/**
	 * Compared with couponId in initOneDiscountAndCoupon to choose between its two calculation
	 * branches.
	 */
	private static final String ONE_DISCOUNT_COUPON = "11";//同时用了优惠卷和课时折扣
	private BuyCourseViewModel presentModel;
	/**
	 * Lowest payable amount, also used as a marker: when realPrice equals it, it is shown and sent
	 * as its raw float text instead of going through CommonUtil.getInt.
	 */
	private static final float CRITICAL_VALUE = 0.01f;
	private RelativeLayout relayDiscount;
	private RelativeLayout relayCoupon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buycourse_lay);
		mContext = this;
		teacher_id = getIntent().getStringExtra("teacher_id");
		teacher_name = getIntent().getStringExtra("teacher_name");
		teacher_subject = getIntent().getStringExtra("teacher_subject");
		class_method_id = getIntent().getStringExtra("class_method_id");
		in_course_price = getIntent().getStringExtra("in_course_price");
		discipline_id = getIntent().getStringExtra("discipline_id");
		class_method = getIntent().getStringExtra("class_method");
		course_id = getIntent().getStringExtra("course_id");
		teacherClassAdress = getIntent().getStringExtra("teacherClassAdress");
		display_method = getIntent().getStringExtra("display_method");
		// Falls back to a fixed address label when the caller passes none; it is shown for on-site
		// classes and submitted as the address.
		if(TextUtils.isEmpty(teacherClassAdress)){
			teacherClassAdress = "协商地址";
		}
		initFindView();
		initData();
		initListener();
		System.out.println("ONCREATE--BUYCOURSW");
		System.out.println("************----ONCREATE==="+discountName);
		// Package mode ("3") starts with the package's hour count and discount from the Intent,
		// defaulting to 1 hour and rate 10. The edtClassCount.setText call fires the watcher, and
		// the first setCourseData run consumes isInitDiscount, so a later call will pick a rate
		// from discountList instead.
		if("3".equals(display_method)){
			isInitDiscount = true;
			course_package = getIntent().getStringExtra("course_package");
			discountName = getIntent().getStringExtra("discount");
			edtClassCount.setText(course_package);
			if(TextUtils.isEmpty(course_package)){
				 course_package = "1";
			}
			if(TextUtils.isEmpty(discountName)){
				 discountName = "10";
			}
			discout = Float.parseFloat(discountName);
			setCourseData(Integer.parseInt(course_package));
		}
		else{//固定算
			isInitDiscount = false;
			setCourseData(Integer.parseInt("1"));
		}
		// Loads the discount tiers asynchronously; refreshData's "getDiscount" branch fills
		// discountList and the tier grid.
		getDiscount();
	}
	
	/**
	 * Looks up every view and sets the starting count "1". No text watcher exists yet at this
	 * point, so setting that text triggers no price calculation.
	 */
	private void initFindView(){
		txtHeadTitle =(TextView) findViewById(R.id.txtHeadTitle) ;
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		cosTimeLsitView = (MyScrollVListView) findViewById(R.id.cosTimeLsitView);
		rLay_chooseType = (RelativeLayout) findViewById(R.id.rLay_chooseType);
		txtSubjecValue = (TextView) findViewById(R.id.txtSubjecValue);
		txtTeacherValue = (TextView) findViewById(R.id.txtTeacherValue);
		txtChooseType = (TextView) findViewById(R.id.txtChooseType);
		txtCouponValue = (TextView) findViewById(R.id.txtCouponValue);
		txtTeacherName = (TextView) findViewById(R.id.txtTeacherName);
		txtSubjectType = (TextView) findViewById(R.id.txtSubjectType);
		txtSubjectTime = (TextView) findViewById(R.id.txtSubjectTime);
		txtSubjectPrice = (TextView) findViewById(R.id.txtSubjectPrice);
		txtTeacherCoupon = (TextView) findViewById(R.id.txtTeacherCoupon);
		txtTeacherCouponValue = (TextView) findViewById(R.id.txtTeacherCouponValue);
		txtTotalValue = (TextView) findViewById(R.id.txtTotalValue);
		layChooseClassTime = (LinearLayout) findViewById(R.id.layChooseClassTime);
		layChooseCoupon =(RelativeLayout) findViewById(R.id.layChooseCoupon);
		txtSubmitValue = (TextView) findViewById(R.id.txtSubmitValue);
		lay_Submit = (LinearLayout) findViewById(R.id.lay_Submit);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		edtClassCount = (EditText)findViewById(R.id.edtCount);
		bAdd = (LinearLayout)findViewById(R.id.lay_add); 
		bAdd.setOnClickListener(this);
		bReduce =(LinearLayout) findViewById(R.id.lay_sub);
		bReduce.setOnClickListener(this);
		btn_Add = (Button) findViewById(R.id.btn_Add);
		btn_Add.setOnClickListener(this);
		btn_Sub =(Button) findViewById(R.id.btn_Sub);
		btn_Sub.setOnClickListener(this);
		edtClassCount.setText("1");
		txtSubjecValue.setText(teacher_subject);
		txtTeacherValue.setText(teacher_name);
		txtTeacherName.setText(teacher_subject);
		txtSubjectType.setText(teacher_name);
		layChooseClassAdress = (RelativeLayout) findViewById(R.id.layChooseClassAdress);
		txtClassAdress = (TextView) findViewById(R.id.txtClassAdress);
		edtStudentName = (EditText) findViewById(R.id.edtStudentName);
		txtDiscountHour = (TextView) findViewById(R.id.txtDiscountHour);
		txtDiscountHourValue = (TextView) findViewById(R.id.txtDiscountHourValue);
		mGridViewDiscount = (GridView) findViewById(R.id.mGridViewDiscount);
		relayDiscount= (RelativeLayout) findViewById(R.id.relayDiscount);
		relayCoupon = (RelativeLayout) findViewById(R.id.relayCoupon);
	}
	/**
	 * Seeds the price fields from in_course_price, treating an empty value as "0". With a price of
	 * 0, realPrice is raised to CRITICAL_VALUE and shown as 0.01. Must run after initFindView
	 * because it writes into those views.
	 */
	private void initData(){
		txtHeadTitle.setText("提交订单");
		courseTableList = new ArrayList<String>();
		cosTimeAdapter = new CosTimeAdapter(mContext, courseTableList);
		cosTimeLsitView.setAdapter(cosTimeAdapter);
		cosTimeLsitView.setSelector(new ColorDrawable(0x00000000));
		txtChooseType.setText(class_method);
		
		// Mode "1" is on-site, so the teacher's address is shown directly; other modes leave the
		// address empty until the user picks one.
		if(class_method_id.equals("1")){//上门
			txtClassAdress.setText(teacherClassAdress);
		}
		
		if(TextUtils.isEmpty(in_course_price)){
			in_course_price =  "0";
		}
		coursePrice = Float.parseFloat(in_course_price);//课程单价
		totalPrice = realPrice = coursePrice ;
		if(realPrice <= 0){
			realPrice = CRITICAL_VALUE;
		}
		if(realPrice == CRITICAL_VALUE){
			txtTotalValue.setText(realPrice+"");
		}else{
			txtTotalValue.setText(CommonUtil.getInt(realPrice)+"");
		}
		
		txtSubjectPrice.setText(""+CommonUtil.getInt(totalPrice));
		
		edtStudentName.setText(UserCenter.getInstance().getMember().getReal_name());
	}
	
	//初始化事件监听
	private void initListener() {
		
		// Tapping a tier copies its hour count and discount into the screen, defaulting to 1 hour
		// and rate 10. setText already fires the watcher's setCourseData, and the explicit call
		// below then runs it again with the chosen rate.
		mGridViewDiscount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DiscountInfo info = (DiscountInfo)parent.getAdapter().getItem(position);
				course_package = info.getClass_hours_number();
				discountName = info.getDiscount();
				edtClassCount.setText(course_package);
				if(TextUtils.isEmpty(course_package)){
					 course_package = "1";
				}
				if(TextUtils.isEmpty(discountName)){
					 discountName = "10";
				}
				discout = Float.parseFloat(discountName);				
				setCourseData(Integer.parseInt(course_package));
			}
		});
		
		edtClassCount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// setSelection keeps the cursor at the end after any edit, including programmatic
				// setText calls from the plus and minus buttons.
				String count = edtClassCount.getText()+"";
				if(!TextUtils.isEmpty(count)){
					if(count.equals("0")){
					}
					
				}
				edtClassCount.setSelection(edtClassCount.getText().length());
				// 输入框被清空时不计算
				if(!TextUtils.isEmpty(count)){
					setCourseData(Integer.parseInt(count));
				}
			}
		});
		// Tapping the field turns an empty or "0" count into "1" and recalculates with that count.
		edtClassCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String count = edtClassCount.getText()+"";
				if(TextUtils.isEmpty(count) || count.equals("0")){
					count = "1";
				}
				edtClassCount.setText(count);
				edtClassCount.setSelection(edtClassCount.getText().length());
				setCourseData(Integer.parseInt(count));
			}
		});
		
		layChooseClassAdress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only offline mode "2" opens the address picker; its result returns under
				// REQUEST_ADRESS_SELECT_COURSE.
				if(!TextUtils.isEmpty(class_method_id) && class_method_id.equals("2")){//线下可以选择尚课地址
					Route.route().nextController(BuyCourseActivity.this,
							ChooseAdressActivity.class.getName(),
							REQUEST_ADRESS_SELECT_COURSE);
				}
			}
		});
		// Opens the time chooser with only teacher_id, whereas layChooseClassTime also passes
		// course_id; both results return under REQUEST_CODE_SELECT_COURSE.
		cosTimeLsitView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(BuyCourseActivity.this,ChooseCoursesActivity.class);
				intent.putExtra("teacher_id",teacher_id);
				Route.route().nextControllerWithIntent(BuyCourseActivity.this,
						ChooseCoursesActivity.class.getName(),
						REQUEST_CODE_SELECT_COURSE,
						intent);
				
			}
		});
		
		lay_Submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses totalPrice only when realPrice is exactly zero.
				if(realPrice ==0){
					realPrice = totalPrice;
				}
				// The hour count is read as a float, and an empty field counts as 0. Checks run in
				// order: name, hours, mode, address. The first one that fails shows a toast and
				// sends nothing. The undiscounted totalPrice is passed as total_price, while the
				// payable amount comes from realPrice inside getSubmitRequestion.
				courseCount = TextUtils.isEmpty(edtClassCount.getText()) ? 0 : Float.parseFloat(edtClassCount.getText().toString());// 清空时按0课时提示
				if(TextUtils.isEmpty(edtStudentName.getText().toString())){
					ToastUtils.show(mContext, "请输入姓名！");
				}
				else if(courseCount <=0){
					ToastUtils.show(mContext,"请至少选择一个课时！");
				}
				else if(TextUtils.isEmpty(txtChooseType.getText().toString())){
					ToastUtils.show(mContext, "请选择上课方式！");
				}
				else{
					submitAdress = txtClassAdress.getText().toString();
					if(TextUtils.isEmpty(submitAdress)){
						ToastUtils.show(mContext, "请选择上课地址！");
					}else{
						getSubmitRequestion(totalPrice+"",courseCount+"", couponId
								, couponPrice+"", teacher_name , teacher_id, course_id, class_method_id
								, submitAdress);
					}
					
				}
			}
		});
		
		layChooseClassTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BuyCourseActivity.this,ChooseCoursesActivity.class);
				intent.putExtra("teacher_id",teacher_id);
				intent.putExtra("course_id",course_id);
				Route.route().nextControllerWithIntent(BuyCourseActivity.this,
						ChooseCoursesActivity.class.getName(),
						REQUEST_CODE_SELECT_COURSE,
						intent);
			}
		});
		
		layChooseCoupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The coupon list receives the current realPrice as the order price, and the
				// chosen coupon returns under COUPON_RESULT_TAG.
				Intent intent = new Intent(BuyCourseActivity.this,CouponActivity.class);
				intent.putExtra("from_activity_tag", BUY_COURSE_TAG);
				intent.putExtra("coupon_order_price",realPrice+"");
				intent.putExtra("class_method_id",class_method_id);
				intent.putExtra("discipline_id",discipline_id);	
				intent.putExtra("coursePrice",coursePrice+"");	
				Route.route().nextControllerWithIntent(BuyCourseActivity.this,
						CouponActivity.class.getName(),
						COUPON_RESULT_TAG,
						intent);
			}
		});
		rLay_chooseType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chosen mode returns under CLASS_MODE_RESULT_TAG with its own price and
				// course id.
				Route.route().nextController(BuyCourseActivity.this,
						ClassModeActivity.class.getName(),
						CLASS_MODE_RESULT_TAG);
			}
		});
		
		
		layBtn_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imgBtn_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	@SuppressWarnings("unused")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// courseCount becomes the chooser's value, or 0 when the extra is missing, and
		// getCourseTable expands the selection into list rows. isDataNull is not set in this case,
		// so the later recalculation depends on the value left by the previous result.
		case REQUEST_CODE_SELECT_COURSE:
			if(null != data){
				selectedCourse= data.getStringExtra("selected_course");
				courseCount= data.getFloatExtra("course_count", 0);
				courseTableList = getCourseTable(selectedCourse);
				cosTimeAdapter = new CosTimeAdapter(mContext, courseTableList);
				cosTimeLsitView.setAdapter(cosTimeAdapter);
				cosTimeLsitView.setSelector(new ColorDrawable(0x00000000));
			}
			txtSubjectTime.setText(courseCount+"小时");
			Log.d("buycourse", "selectedCourse=" + selectedCourse + ", courseCount=" + courseCount);
			// The best-coupon request uses realPrice as it stood before this case's recalculation.
			getBestCoupoun();//更换课时，重新刷新优惠劵信息
			break;		
			// A missing or empty couponAmount keeps the previous couponPrice while the coupon
			// title is still replaced. A cancelled screen (null data) skips the recalculation.
			case COUPON_RESULT_TAG:	
				if(null != data){
					specificCoupon = data.getStringExtra("specificCoupon");
					couponId = data.getStringExtra("couponId");
					String couponAmount = data.getStringExtra("couponAmount");
					txtCouponValue.setText(specificCoupon);
					if(null !=couponAmount && !couponAmount.equals("")){
						couponPrice = Float.parseFloat(couponAmount);
					}	
					txtTeacherCouponValue.setText(CommonUtil.getInt(couponPrice)+"");
					txtTeacherCoupon.setText(specificCoupon);
					isDataNull = false;
				}
				else{
					isDataNull = true;
				}
				
				
			break;
		// Changing the mode drops the current coupon and takes the new unit price and course id.
		// On-site mode fills in the teacher's address, while other modes clear it so the submit
		// check asks for one. Recalculation then runs from the current field count, with empty
		// counted as 0.
		case CLASS_MODE_RESULT_TAG:
			if(null != data){
				txtTeacherCouponValue.setText("0");//上课方式改变优惠劵清空
				couponPrice = 0;
				couponId = "";
				String price = data.getStringExtra("price");
				String class_method = data.getStringExtra("class_method");
				String classmethodid = data.getStringExtra("class_method_id");
				String courseId = data.getStringExtra("course_id");
				txtChooseType.setText(class_method);
				if(classmethodid.equals("1")){//上门
					class_method_id = classmethodid;
					course_id = courseId;
					coursePrice = Float.parseFloat(price);
					class_address = teacherClassAdress;
					submitAdress = teacherClassAdress;
					txtClassAdress.setText(class_address);
				}else{//线下
					class_method_id = classmethodid;
					course_id = courseId;
					coursePrice = Float.parseFloat(price);
					txtClassAdress.setText("");//选择地址
				}
				setCourseData(TextUtils.isEmpty(edtClassCount.getText()) ? 0 : Integer.parseInt(edtClassCount.getText().toString()));
				isDataNull = false;
			}
			else{
				isDataNull = true;
			}			
			break;
		case REQUEST_ADRESS_SELECT_COURSE:
			// An address longer than 18 characters is shown as its first 16 characters plus "..";
			// for example, a 20-character address displays 16 characters. submitAdress keeps the
			// full text. isDataNull is set so the price is not recalculated.
			String tea_class_address = data != null ? data.getStringExtra("tea_class_address") : null;
			if(!TextUtils.isEmpty(tea_class_address)){
				class_address = tea_class_address;
				if(tea_class_address.length() > 18){
					class_address = tea_class_address.substring(0, 16)+"..";
				}
				submitAdress = tea_class_address;
				txtClassAdress.setText(class_address);
			}
			isDataNull = true;
			break;
		default:
			break;
		}
		if(!isDataNull){
			initOneDiscountAndCoupon();
			if(realPrice <= 0){
				realPrice = CRITICAL_VALUE;
			}
			if(realPrice == CRITICAL_VALUE){
				txtTotalValue.setText(realPrice+"");
			}else{
				txtTotalValue.setText(CommonUtil.getInt(realPrice)+"");
			}	 
		}
	}
	/**
	 * Both branches compute the same thing. totalPrice is coursePrice × courseCount, and the tier
	 * discount applies only when courseCount reaches leastCourseCount. Example: price 100, 8
	 * hours, threshold 6, rate 9 gives total 800 and discount 800 - 720 = 80; with coupon 50,
	 * realPrice is 670. Callers apply the CRITICAL_VALUE floor afterwards.
	 */
	private void initOneDiscountAndCoupon(){
		if(ONE_DISCOUNT_COUPON.equals(couponId)){	
			totalPrice = coursePrice * courseCount;//重新计算总课程价格
			txtSubjectPrice.setText(""+CommonUtil.getInt(totalPrice));
			if(courseCount >= leastCourseCount){
				double splitTotalPrice = coursePrice * courseCount;
				double requestDiscountPrice = discout * splitTotalPrice * 0.1;
				discoutPrice = splitTotalPrice - requestDiscountPrice;
				double d = coursePrice - couponPrice;
				realPrice = (float) (totalPrice - discoutPrice - couponPrice);
				System.out.println("===discout=initOneDiscountAndCoupon1=="+discout);
				txtDiscountHour.setText(courseCount + "课时（"+CommonUtil.getTwoDecimal(Float.parseFloat(discout+""))+"折）");
				txtDiscountHourValue.setText(CommonUtil.getInt(Float.parseFloat(discoutPrice+""))+"");
				
			}else{
				realPrice = totalPrice - couponPrice;
				discoutPrice = 0;
				txtDiscountHourValue.setText(CommonUtil.getInt(Float.parseFloat("0"))+"");
			}
		}else{
			totalPrice = coursePrice * courseCount;//重新计算总课程价格	
			txtSubjectPrice.setText(""+CommonUtil.getInt(totalPrice));
			System.out.println("===discout=initOneDiscountAndCoupon2=="+discout);
			if(courseCount >= leastCourseCount){
				discoutPrice = totalPrice - totalPrice * discout * 0.1;
				txtDiscountHour.setText(courseCount + "课时（"+CommonUtil.getTwoDecimal(Float.parseFloat(discout+""))+"折）");
				txtDiscountHourValue.setText(CommonUtil.getInt(Float.parseFloat(discoutPrice+""))+"");
				realPrice = (float) (totalPrice - discoutPrice - couponPrice);
			}else{
				realPrice = totalPrice - couponPrice;
				discoutPrice = 0;
				txtDiscountHourValue.setText(CommonUtil.getInt(Float.parseFloat("0"))+"");
			}
		}
		showDiscountCoupon();//显示或隐藏折扣或优惠卷
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so the analytics library records this screen's sessions.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		PromptManager.closeLoddingDialog();
		super.requestFailedHandle(token, errorCode, errorMsg);
		if(token.method.equals("addOrder")){//提交订单
			ToastUtils.show(mContext, errorMsg);
		}
	}
	 @Override
		public void alreadyBindBaseViewModel() {
			super.alreadyBindBaseViewModel();
			presentModel  = (BuyCourseViewModel) baseViewModel;
	 }
	 
	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PromptManager.closeLoddingDialog();
		String method = token.method;
		if(method.equals("getAddressList")){//获取授课地址
		}
		else if(method.equals("addOrder")){//提交订单
			// On success, the payment screen gets the order code and the payable amount, raw when
			// at the CRITICAL_VALUE floor and rounded otherwise. This screen then finishes, so
			// going back does not return to the filled form.
			orderCode = presentModel.orderCode;
			if(orderCode != null){
				Intent mIntent = new Intent(mContext, PaymentActivity.class);
				mIntent.putExtra("subject", txtSubjecValue.getText().toString());
				mIntent.putExtra("teacherName", txtTeacherValue.getText().toString());
				mIntent.putExtra("orderCode", orderCode.getOrder_code()+"");// 订单号
				if(realPrice == CRITICAL_VALUE){
					mIntent.putExtra("realMoney", realPrice+"");
				}else{
					mIntent.putExtra("realMoney", CommonUtil.getInt(realPrice));//真实支付金额
				}
			   
				Route.route().nextControllerWithIntent(this,PaymentActivity.class.getName(), 0,mIntent);
				finish();
			}
			else{
			    ToastUtils.show(mContext, "提交失败");
			}
		}
		else if(method.equals("getBestCoupon")){//优惠劵查询
			// The server's best coupon replaces whatever coupon was picked before, and the price
			// is recalculated. This path calls initOneDiscountAndCoupon rather than setCourseData,
			// so it does not send another getBestCoupon request.
			Coupon coupon = presentModel.coupon;
			if(coupon !=null){
				try {
					specificCoupon = coupon.getCoupon_title();
					couponPrice = coupon.getPrice();
					couponId = coupon.getCoupon_id()+"";
					txtCouponValue.setText(specificCoupon);
					txtTeacherCouponValue.setText(CommonUtil.getInt(couponPrice)+"");
					txtTeacherCoupon.setText(specificCoupon);
					initOneDiscountAndCoupon();
					if(realPrice <= 0){
						realPrice = CRITICAL_VALUE;
					}
					if(realPrice == CRITICAL_VALUE){
						txtTotalValue.setText(realPrice+"");
					}else{
						txtTotalValue.setText(CommonUtil.getInt(realPrice)+"");
					}	 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		else if(method.equals("getDiscount")){//获取授课折扣信息
			// Parsing the first tier's hour count serves as a check: if it is not numeric, the
			// NumberFormatException skips the grid setup. discount_id is always taken from the
			// first tier.
			discountList = presentModel.discountList;
			if(discountList != null && discountList.size() != 0){
				try {
					Float.parseFloat(discountList.get(0).getClass_hours_number());
					discount_id = discountList.get(0).getDiscount_id();
					discountAdapter = new DiscountAdapter(mContext, discountList);
					mGridViewDiscount.setAdapter(discountAdapter);
					mGridViewDiscount.setSelector(new ColorDrawable(0x00000000));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * @desc 获取授课方式
	 */
	public void getChooseClassRequestion(){
		// Sends fixed literal values for both parameters rather than the current user's data.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("teaching_method", "2");
		params.put("member_id", "1");
		doTask("classMethod", params);
		
	}
	
	/**
	 * 查询最好的优惠卷
	 */
	public void getBestCoupoun(){
		// The order price is realPrice to two decimals, so the server chooses a coupon against the
		// already-discounted amount.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("member_id", UserCenter.getInstance().getMember().getMember_id()+"");
		params.put("discipline_id", discipline_id+"");
		params.put("order_price", CommonUtil.getTwoDecimal(realPrice)+"");
		params.put("coursePrice", coursePrice+"");
		doTask("getBestCoupon", params);
	}

	/**
	 * @desc 获取授课折扣
	 */
	public void getDiscount(){
		// Sends no parameters; the tiers come back in presentModel.discountList.
		HashMap<String, Object> params = new HashMap<String, Object>();
		doTask("getDiscount", params);
	}
	/**
	 * 提交订单
	 */
	public void getSubmitRequestion(String total_price,String total_time,String coupon_id,String coupon_price,String teacher_name,String teacher_id,String course_id
			,String class_method_id,String class_address){
		// total_price, coupon_price and discoutPrice are rounded through CommonUtil.getInt.
		// payment_price follows the same raw-or-rounded rule as the displayed total. The loading
		// dialog shown here is closed in refreshData or requestFailedHandle.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("member_id", UserCenter.getInstance().getMember().getMember_id()+"");
		params.put("total_price", CommonUtil.getInt(Float.parseFloat(total_price+"")));
		params.put("total_time", total_time);
		params.put("coupon_id", coupon_id);
		params.put("coupon_price",CommonUtil.getInt( Float.parseFloat(coupon_price+"")));
		params.put("teacher_name", teacher_name);
		params.put("teacher_id", teacher_id);
		params.put("course_id", course_id);
		params.put("class_method_id", class_method_id);
		params.put("student_name", edtStudentName.getText().toString()+"");
		params.put("class_address", class_address);
		if(realPrice == CRITICAL_VALUE){
			params.put("payment_price", realPrice+"");//真实支付金额
		}else{
			params.put("payment_price", CommonUtil.getInt( Float.parseFloat(realPrice+"")));//真实支付金额
		}
		  
		params.put("discoutPrice", CommonUtil.getInt( Float.parseFloat(discoutPrice+"")));//折扣的价格
		PromptManager.showLoddingDialog(mContext);
		doTask("addOrder", params);
	}

	@Override
	public void onClick(View v) {
		// Minus never goes below 1, and an empty field counts as 0, so both plus and minus on an
		// empty field give 1. Each setText also fires the text watcher, so setCourseData runs
		// twice per tap.
		switch (v.getId()) {
		case R.id.lay_sub:
			int num_2 = TextUtils.isEmpty(edtClassCount.getText()) ? 0 : Integer.valueOf(edtClassCount.getText().toString());
			if (--num_2 < 1) {
				num_2 = 1;
			} 
			edtClassCount.setText(Integer.toString(num_2));
			setCourseData(num_2);
		break;
		case R.id.lay_add:
			int num = TextUtils.isEmpty(edtClassCount.getText()) ? 0 : Integer.valueOf(edtClassCount.getText().toString());
			num++;
			edtClassCount.setText(Integer.toString(num));
			setCourseData(num);
		break;
		case R.id.btn_Add:
			 int num3 = TextUtils.isEmpty(edtClassCount.getText()) ? 0 : Integer.valueOf(edtClassCount.getText().toString());
			num3++;
			edtClassCount.setText(Integer.toString(num3));
			setCourseData(num3);
		break;
		case R.id.btn_Sub:
			int num_4 = TextUtils.isEmpty(edtClassCount.getText()) ? 0 : Integer.valueOf(edtClassCount.getText().toString());
			if (--num_4 < 1) {
				num_4 = 1;
			} 
			edtClassCount.setText(Integer.toString(num_4));
			setCourseData(num_4);
		break;

		default:
			break;
		}
		
	}
	
	/**
	 * Recalculates the price for num hours. The coupon amount is read back from the displayed
	 * coupon text with "元" removed, not from couponPrice. After updating the labels, it toggles
	 * the discount and coupon rows and requests the best coupon for the new total. Any
	 * NumberFormatException abandons the update partway through.
	 */
	private void setCourseData(int num){
		System.out.println("课时包===="+num);
		try {
			txtSubjectTime.setText(Integer.toString(num) + "小时");
			totalPrice = coursePrice * num;	
			txtSubjectPrice.setText(CommonUtil.getInt(totalPrice)+"");
			String prs = txtTeacherCouponValue.getText().toString().replace("元", "");
			if(prs == null || TextUtils.isEmpty(prs)){
				prs = "0";
			}
			float couprice = Float.parseFloat(prs);
			courseCount = num;	
			// The loop keeps the rate of the last tier, in list order, whose hour count is no more
			// than num. With tiers (6, 9.5) and (12, 9), 12 hours gives 9, 8 hours gives 9.5, and
			// 4 hours matches none, leaving discout unchanged. The threshold below then leaves it
			// unused anyway.
			if(!isInitDiscount){
				if(discountList != null && discountList.size() != 0){
					for (int i = 0; i < discountList.size(); i++) {
						try {
							if(i==0){
								leastCourseCount = Float.parseFloat(discountList.get(i).getClass_hours_number());
							}
							if(num >= Float.parseFloat(discountList.get(i).getClass_hours_number())){//满足条件
								discout = Float.parseFloat(discountList.get(i).getDiscount());
								discount_id = discountList.get(0).getDiscount_id();
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
			}else{
				isInitDiscount = false;
			}
			if(num >= leastCourseCount){
				 discoutPrice = totalPrice - totalPrice * discout * 0.1;
				String alertDiscount = courseCount + "课时（"+CommonUtil.getTwoDecimal(Float.parseFloat(discout+""))+"折）";
				System.out.println("===discout=setCourseData=="+discout);
				txtDiscountHour.setText(alertDiscount);
				txtDiscountHourValue.setText(CommonUtil.getInt(Float.parseFloat(discoutPrice+""))+"");
				realPrice = (float) (totalPrice - discoutPrice - couprice);
			}else{
				discoutPrice = 0;
				realPrice = totalPrice - couprice;
				txtDiscountHourValue.setText(CommonUtil.getInt(Float.parseFloat("0"))+"");
			}
			if(realPrice <= 0){
				realPrice = CRITICAL_VALUE;
			}
			if(realPrice == CRITICAL_VALUE){
				txtTotalValue.setText(realPrice+"");
			}else{
				txtTotalValue.setText(CommonUtil.getInt(realPrice)+"");
			}
			showDiscountCoupon();//显示或隐藏折扣或优惠卷
			getBestCoupoun();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	/**
	 * A row is hidden when its amount is zero or negative, so orders with no tier discount or no
	 * coupon show neither line.
	 */
	private void showDiscountCoupon(){
		if(discoutPrice <= 0){
			relayDiscount.setVisibility(View.GONE);
		}else{
			relayDiscount.setVisibility(View.VISIBLE);
		}
		if(couponPrice <= 0){
			relayCoupon.setVisibility(View.GONE);
		}else{
			relayCoupon.setVisibility(View.VISIBLE);
		}
	}
	private void dealOneDiscount(){
		
	}
	
	/**
	 * Splits days on "_" and each day into "day|times" with comma-separated times. For example,
	 * "Mon|9:00,10:00_Tue|14:00" becomes "Mon 9:00", "Mon 10:00" and "Tue 14:00". A null selection
	 * yields an empty list.
	 */
	private List<String> getCourseTable(String couresTable){
		List<String> courseTableList = new ArrayList<String>();
		if (couresTable != null) {
			String[] dayCourse = couresTable.split("_");
			for (String course : dayCourse) {
				String courseDay = course.split("\\|")[0];
				String[] courseTimes = course.split("\\|")[1].split(",");
				for (String courseTime : courseTimes) {
					courseTableList.add(courseDay + " " + courseTime);
				}
			}
			return courseTableList;
		} else {
			return courseTableList;
		}
	}

}
