/*
 * Builds and submits a course order from the course details passed in the Intent, pricing it as
 * unit price times a chosen count minus a coupon. The count controls and submit button feed
 * setCourseData, which recomputes totalPrice and realPrice and asks for the best coupon for the
 * new total. Async results arrive in refreshData, keyed by the task name given to doTask.
 * "getBestCoupon" replaces the coupon and payable amount, and "submitGroupOrder" opens the order
 * details screen. A coupon picked manually in CouponActivity comes back through onActivityResult,
 * and isRefreshCoupon then stops onResume from replacing it with the best coupon.
 */
package com.mivotec.linshi.controller.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivotec.linshi.R;
import com.mivotec.linshi.controller.usercenter.CouponActivity;
import com.mivotec.linshi.controller.usercenter.OrderDetailsActivity;
import com.mivotec.linshi.model.SubmitOrdersViewModel;
import com.mivotec.linshi.networkservice.model.Coupon;
import com.mivotec.linshi.networkservice.model.OrderCode;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.HashMap;

public class SubmitOrdersActivity extends CommonBaseActivity implements
		View.OnClickListener {
	/**
	 * Request code passed to Route when opening the coupon picker; onActivityResult only acts on
	 * results carrying this code.
	 */
	private static final int COUPON_RESULT_TAG = 20150527;

	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;

	private TextView txtSubjecValue;
	private TextView txtTeacherValue;
	private TextView txtCoursePriceValue;
	private TextView txtClassAdressValue;
	private TextView txtClassTimeValue;
	private TextView txtCouponCount;
	private TextView txtStudentName;
	private TextView txtContactValue;
	private TextView txtTeacherName;
	private TextView txtSubjectType;
	private TextView txtSubjectTime;
	private TextView txtSubjectPrice;
	private TextView txtTeacherCoupon;
	private TextView txtTeacherCouponValue;
	private TextView txtTotalValue;
	private LinearLayout lay_Submit;

	private String subjecValue;
	private String teacherValue;
	private String classAdressValue;
	private String classTimeValue;
	private String coursePrice;
	private String discipline_id;
	//课程的id
	private String course_id;
	//班型id
	String class_method_id = "";
	private EditText mEditText;
	private LinearLayout bAdd;
	private LinearLayout bReduce;
	private Button btn_Add;

	/**
	 * totalPrice is unit price times count, couponPrice is the current discount, and realPrice is
	 * the payable amount sent as payment_price.
	 */
	private float totalPrice = 0;
	private float couponPrice = 0;
	private float realPrice = 0;
	private String coupon_id = "";
	
	private RelativeLayout layChooseCoupon = null;
	private SubmitOrdersViewModel presentModel = null;
	private String total_time = "";
	private OrderCode gruopCode = null;

	private TextView txtCouponValue;
	//优惠券的标题
	private String specificCoupon = "";

	/**
	 * Starts true so the first onResume fetches the best coupon; cleared when the picker opens,
	 * and since nothing here sets it back, later resumes skip the lookup.
	 */
	private boolean isRefreshCoupon=true;//是否需要刷新优惠券

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_orders);

		subjecValue = getIntent().getStringExtra("subjecValue");
		teacherValue = getIntent().getStringExtra("teacherValue");
		classAdressValue = getIntent().getStringExtra("classAdressValue");
		classTimeValue = getIntent().getStringExtra("classTimeValue");
		discipline_id = getIntent().getStringExtra("discipline_id");
		coursePrice = getIntent().getStringExtra("coursePrice");
		course_id = getIntent().getStringExtra("course_id");
	    class_method_id = getIntent().getStringExtra("class_method_id");
		// A missing price becomes "0", so the parseFloat calls here and in setCourseData get a
		// number and totals start at 0.
		if(TextUtils.isEmpty(coursePrice)){
			coursePrice = "0";
		}
		
		// Both totals start at one unit's price, matching the count of "1" that initData puts in
		// the edit field.
		totalPrice = realPrice = Float.parseFloat(coursePrice);

		initData();

	}

	private void initData() {
		txtSubjecValue = (TextView) findViewById(R.id.txtSubjecValue);
		txtTeacherValue = (TextView) findViewById(R.id.txtTeacherValue);
		txtCoursePriceValue = (TextView) findViewById(R.id.txtCoursePriceValue);
		txtClassAdressValue = (TextView) findViewById(R.id.txtClassAdressValue);
		txtClassTimeValue = (TextView) findViewById(R.id.txtClassTimeValue);
		txtCouponCount = (TextView) findViewById(R.id.txtCouponCount);
		txtStudentName = (TextView) findViewById(R.id.txtStudentName);
		txtContactValue = (TextView) findViewById(R.id.txtContactValue);
		txtTeacherName = (TextView) findViewById(R.id.txtTeacherName);
		txtSubjectType = (TextView) findViewById(R.id.txtSubjectType);
		txtSubjectTime = (TextView) findViewById(R.id.txtSubjectTime);
		txtSubjectPrice = (TextView) findViewById(R.id.txtSubjectPrice);
		txtTeacherCoupon = (TextView) findViewById(R.id.txtTeacherCoupon);
		txtTeacherCouponValue = (TextView) findViewById(R.id.txtTeacherCouponValue);
		txtTotalValue = (TextView) findViewById(R.id.txtTotalValue);
		lay_Submit = (LinearLayout) findViewById(R.id.lay_Submit);
		lay_Submit.setOnClickListener(this);
		mEditText = (EditText) this.findViewById(R.id.edtCount);
		bAdd = (LinearLayout) this.findViewById(R.id.lay_add);
		bAdd.setOnClickListener(this);
		bReduce = (LinearLayout) this.findViewById(R.id.lay_sub);
		bReduce.setOnClickListener(this);
		btn_Add = (Button) this.findViewById(R.id.btn_Add);
		btn_Add.setOnClickListener(this);
		// The initial count is 1 to match the totals set in onCreate before setCourseData has run.
		mEditText.setText("1");
		txtSubjecValue.setText(subjecValue);
		txtTeacherValue.setText(teacherValue);
		txtCoursePriceValue.setText(coursePrice + "元/小时");
		txtClassAdressValue.setText(classAdressValue);
		txtClassTimeValue.setText(classTimeValue);
		txtSubjectPrice.setText(coursePrice + "元");
		txtStudentName.setText(UserCenter.getInstance().getMember()
				.getReal_name());
		txtContactValue.setText(UserCenter.getInstance().getMember().getMobile());
		txtTeacherName.setText(teacherValue);
		txtSubjectType.setText(subjecValue);
		txtTotalValue.setText(coursePrice + "元");
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		txtHeadTitle.setText("提交订单");
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		layBtn_return.setOnClickListener(this);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		imgBtn_return.setOnClickListener(this);
		layChooseCoupon = (RelativeLayout)findViewById(R.id.layChooseCoupon);
		layChooseCoupon.setOnClickListener(this);
		txtCouponValue = (TextView)findViewById(R.id.txtCouponValue);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_sub:
			// An empty field counts as 0, and the result is clamped at 1; for example, empty gives
			// 0, then -1, then 1, and "3" gives 2.
			int num_2 = TextUtils.isEmpty(mEditText.getText()) ? 0 : Integer.valueOf(mEditText.getText().toString());
			num_2--;
			if (num_2 < 1) {
				num_2 = 1;
			}
			mEditText.setText(Integer.toString(num_2));
			setCourseData(num_2);
			break;
		case R.id.lay_add:
			// An empty field counts as 0, so one tap makes it 1.
			int num = TextUtils.isEmpty(mEditText.getText()) ? 0 : Integer.valueOf(mEditText.getText().toString());
			num++;
			mEditText.setText(Integer.toString(num));
			setCourseData(num);
			break;
		case R.id.btn_Add:
			int num3 = TextUtils.isEmpty(mEditText.getText()) ? 0 : Integer.valueOf(mEditText.getText().toString());
			num3++;
			mEditText.setText(Integer.toString(num3));
			setCourseData(num3);
			break;
			case R.id.layChooseCoupon:
				Intent intent = new Intent(this,CouponActivity.class);
				intent.putExtra("from_activity_tag", "SelectCoupon");
				// Clears isRefreshCoupon so the onResume after the picker returns does not replace
				// the chosen coupon with a fetched best coupon.
				Route.route().nextControllerWithIntent(this,CouponActivity.class.getName(), 
							COUPON_RESULT_TAG, intent);
				isRefreshCoupon = false;
				break;
		case R.id.lay_Submit:
			String member_id = ""
					+ UserCenter.getInstance().getMember()
							.getMember_id();
			// The totals are recomputed from whatever is typed before they are read, so an edited
			// count that was never stepped is still priced; an empty field prices 0 units.
			setCourseData(TextUtils.isEmpty(mEditText.getText()) ? 0 : Integer.valueOf(mEditText.getText().toString()));// 按输入框里的课时重算总价
			String payment_price = "" + realPrice;// 应支付的总的原价,减掉优惠券的金额
			total_time = mEditText.getText().toString();
			getSubmitRequestion(member_id, totalPrice + "", payment_price,
					total_time, course_id, coupon_id, couponPrice + "",class_method_id);
			break;
		case R.id.imgBtn_return:
			finish();
			break;
		case R.id.layBtn_return:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Recomputes prices for num units. For example, a price of "80" with num 3 gives totalPrice
	 * 240.0; a 50 coupon gives realPrice 190.0, and a 300 coupon is clamped to 0. It ends by
	 * requesting the best coupon for the new total, whose reply may then change couponPrice and
	 * realPrice again.
	 */
	private void setCourseData(int num) {
		txtSubjectTime.setText(Integer.toString(num) + "小时");
		// 课程总价
		totalPrice = Float.parseFloat(coursePrice) * num;
		txtSubjectPrice.setText(totalPrice + "元");

		realPrice = totalPrice - couponPrice;// 减过优惠券的金额

		if (realPrice < 0) {
			realPrice = 0;
			txtTotalValue.setText("0元");
		} else {
			txtTotalValue.setText(realPrice + "元");
		}

		total_time = num + "";
		getBestCoupoun();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isRefreshCoupon){
			getBestCoupoun();
		}

		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (SubmitOrdersViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		// The dialog is closed for every task result, including coupon lookups that never opened
		// one.
		PromptManager.closeLoddingDialog();
		String method = token.method;

		// The method strings must match the task names given to doTask in getSubmitRequestion and
		// getBestCoupoun.
		if (method.equals("submitGroupOrder")) {// 提交订单
			gruopCode = presentModel.gruopCode;
			if (gruopCode != null) {
				String orderCode = gruopCode.getOrder_code();
				// The order code goes both into the params for the "getOrderDetail" task run by
				// Route and into the Intent extras for OrderDetailsActivity.
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("order_code", orderCode);
				Intent mIntent = new Intent(getApplicationContext(), OrderDetailsActivity.class);

				mIntent.putExtra("order_status", "");

				mIntent.putExtra("payment_status", "0");

				mIntent.putExtra("orderCode", gruopCode.getOrder_code());
				Route.route().nextControllerWithIntent(this,
						OrderDetailsActivity.class.getName(), params, Route.WITHOUT_RESULTCODE, "getOrderDetail", mIntent);

			} else {
				ToastUtils.show(getApplicationContext(), "提交失败");
			}
		} else if (method.equals("getBestCoupon")) {
			Coupon coupon = presentModel.coupon;
			// A null coupon leaves the previous coupon id, price and labels in place.
			if (coupon != null) {
				try {
					specificCoupon = coupon.getCoupon_title();
					couponPrice = coupon.getPrice();
					coupon_id = coupon.getCoupon_id()+"";
					txtCouponValue.setText(specificCoupon);
					txtTeacherCouponValue.setText(couponPrice + "元");// 优惠

					realPrice = Math.max(0, totalPrice - couponPrice);// 优惠券大于总价时应付0元

					// When totalPrice is exactly 1, the coupon is ignored; for example, a total of
					// 1.0 with a 5 coupon pays 1.0, not 0.
					if (totalPrice == 1) {
						realPrice = totalPrice;
					}
					txtTotalValue.setText(realPrice + "元");

					txtTeacherCoupon.setText(specificCoupon);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

			// Null data leaves all coupon state unchanged. coupon_id is always overwritten, but
			// couponPrice changes only when an amount is returned.
			case COUPON_RESULT_TAG:
				if (data != null) {
					 // This local shadows the field, so the field keeps the title from the last
					 // best-coupon result.
					 String specificCoupon = data.getStringExtra("specificCoupon");
					 coupon_id = data.getStringExtra("couponId");
					 String couponAmount = data.getStringExtra("couponAmount");
					 if(!TextUtils.isEmpty(couponAmount)){
					 	couponPrice = Float.parseFloat(couponAmount);
					 }

					 txtCouponValue.setText(specificCoupon + couponAmount);
					 txtTeacherCouponValue.setText(couponPrice + "元");
					 txtTeacherCoupon.setText(specificCoupon);

					if(!TextUtils.isEmpty(coursePrice)){
						// Only a total above one unit price is discounted as is; otherwise one
						// unit price is used. With a unit price of 80 and a 50 coupon, a count of
						// 3 pays 190, and a count of 1 or 0 pays 30.
						if(totalPrice > Float.parseFloat(coursePrice)){
							realPrice = Math.max(0, totalPrice - couponPrice);// 优惠券大于总价时应付0元
						}else{
							realPrice = Math.max(0, Float.parseFloat(coursePrice)- couponPrice);
						}
					}

					// As in refreshData, a total of exactly 1 overrides the discount.
					if (totalPrice == 1) {
						realPrice = totalPrice;
					}
					txtTotalValue.setText(realPrice + "元");
				}
				break;
			default:
				break;
		}

	}
	/**
	 * @param member_id
	 * 			//用户id
	 * @param total_price
	 * 			//原本课程的总价
	 * @param total_time
	 * 			//总时长
	 * @param course_id
	 * 			//课程的id
	 * @param coupon_id
	 * 			//优惠券的id
	 * @param payment_price
	 * 			//减掉优惠券的价格
	 * @param class_method_id
	 */
	public void getSubmitRequestion(String member_id, String total_price,
			String payment_price, String total_time, String course_id,
			String coupon_id, String coupon_price, String class_method_id) {
		// Each value is sent as a string; the amounts come from float concatenation such as
		// "240.0", and the loading dialog stays up until refreshData handles "submitGroupOrder".
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("member_id", member_id);
		params.put("total_price", total_price);
		params.put("total_time", total_time);
		params.put("coupon_id", coupon_id);
		params.put("coupon_price", coupon_price);
		params.put("course_id", course_id);
		params.put("class_method_id", class_method_id);
		params.put("payment_price", payment_price);
		PromptManager.showLoddingDialog(this);
		doTask("submitGroupOrder", params);
	}
/**
 * 获得最优优惠券
 */
	public void getBestCoupoun() {
		HashMap<String,Object> params = new HashMap<String, Object>();
		 params.put("member_id", UserCenter.getInstance().getMember().getMember_id() + "");
		 params.put("discipline_id", discipline_id+"");
		 // Sends the current totalPrice, so a lookup made from setCourseData prices the updated
		 // count; the reply is handled in refreshData under "getBestCoupon".
		 params.put("order_price", "" + totalPrice);
		 doTask("getBestCoupon", params);
	}
}
