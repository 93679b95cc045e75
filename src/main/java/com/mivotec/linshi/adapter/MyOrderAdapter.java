/*
 * Shows a member's orders as rows and handles the row actions: confirming the fee, cancelling an
 * unpaid order, and opening a teacher's detail page. getView fills a cached row from the MyOrder
 * at that position, shortening long course names and order codes and loading the head photo. It
 * binds one ClickListener to both the action button and the photo. Fee confirmation calls doTask
 * on MyOrderActivity directly, while cancellation first opens a CancleOrderDialog with this
 * adapter as its listener, which leads to cancleOrderClick. Both request paths cast mContext, so
 * the adapter must be created with a MyOrderActivity as its context.
 */
package com.mivotec.linshi.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.common.widget.CancleOrderDialog;
import com.mivotec.linshi.controller.homepage.TeacherDetailActivity;
import com.mivotec.linshi.controller.usercenter.MyOrderActivity;
import com.mivotec.linshi.networkservice.model.MyOrder;
import com.mivotec.taco.ansy.MultiImageLoader;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;

import java.util.HashMap;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter implements
		CancleOrderDialog.CancleOrderDialogListener {

	private Context mContext;
	private List<MyOrder> list;
	Activity mActivity;
	private Resources res;
	private int type;
	private int positonCur;
	private CancleOrderDialog cancleDialog;
	private MultiImageLoader mImageLoader;

	public MyOrderAdapter(Context mContext, Activity activity, List<MyOrder> list, int type) {
		this.mContext = mContext;
		this.list = list;
		mActivity = activity;
		res = mContext.getResources();
		this.type = type;
		mImageLoader = MultiImageLoader.getInstance(5, MultiImageLoader.Type.LIFO);		
		
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache mViewCache;
		if (convertView == null) {

			mViewCache = new ViewCache();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_order, null);

			mViewCache.txtTeacherName = (TextView) convertView
					.findViewById(R.id.txtTeacherName);
			mViewCache.txtSubject = (TextView) convertView
					.findViewById(R.id.txtSubject);
			mViewCache.txtBuyCourseHour = (TextView) convertView
					.findViewById(R.id.txtBuyCourseHour);
			mViewCache.txt_two = (TextView) convertView.findViewById(R.id.txt_two);
			mViewCache.txtTotalTime = (TextView) convertView.findViewById(R.id.txtTotalTime);
			mViewCache.txtHours = (TextView) convertView.findViewById(R.id.txtHours);
			mViewCache.txt_ordernum = (TextView) convertView
					.findViewById(R.id.txt_ordernum);
			mViewCache.txt_sumpricenum = (TextView) convertView
					.findViewById(R.id.txt_sumpricenum);
			mViewCache.cancel = (Button) convertView
					.findViewById(R.id.btnCancel);
			mViewCache.confirm = (Button) convertView
					.findViewById(R.id.btnConfirm);
			mViewCache.imgTeacherHead = (ImageView) convertView
					.findViewById(R.id.imgTeacherHead);
			mViewCache.txtcoursedHour = (TextView) convertView
					.findViewById(R.id.txtcoursedHour);
			mViewCache.txtTotlecourseHour = (TextView) convertView
					.findViewById(R.id.txtTotlecourseHour);
			mViewCache.txtOrderState = (TextView) convertView
					.findViewById(R.id.txtOrderState);
			mViewCache.txtClassMethod = (TextView) convertView
					.findViewById(R.id.txtClassMethod);
			convertView.setTag(mViewCache);
		} else {
			mViewCache = (ViewCache) convertView.getTag();
		}

		MyOrder order = list.get(position);

		String teacher_name = order.getTeacher_name();
		mViewCache.txtTeacherName.setText(teacher_name);

		String subject = order.getCourse_name();
		// Course names longer than six characters are cut to their first four plus "..". A
		// seven-character name such as 高中数学辅导课 becomes 高中数学.., while names of five or six
		// characters pass through unchanged.
		if (!TextUtils.isEmpty(subject) && subject.length() > 6) {
			subject = subject.substring(0, 4) + "..";
		}
		mViewCache.txtOrderState.setText(getOrderState2State(order.getOrder_status()));
		mViewCache.txtTotalTime.setText(order.getTotal_time());
		mViewCache.txtClassMethod.setText(order.getClass_method());
		
		
		mViewCache.txtSubject.setText(subject);

		String orderCode = order.getOrder_code();
		// Order codes over 18 characters keep only their first 16 plus "..". A 20-character code
		// is shown as 18 characters, and a code of exactly 18 is left whole.
		if (!TextUtils.isEmpty(orderCode) && orderCode.length() > 18) {
			orderCode = orderCode.substring(0, 16) + "..";
		}
		mViewCache.txt_ordernum.setText(orderCode);
		mViewCache.txt_sumpricenum.setText("￥"+order.getPayment_price());

		String IMAGE_URL = order.getHead_photo_square();		
		// With no photo URL, the default head bitmap is set, so a recycled row does not keep the
		// previous order's photo.
		if(!TextUtils.isEmpty(IMAGE_URL)){
			mImageLoader.loadImage(IMAGE_URL, mViewCache.imgTeacherHead,
					true, mContext,"0");
			
		}else {
			Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.default_head_circle);
			mViewCache.imgTeacherHead.setImageBitmap(bmp);
		}

		res.getDrawable(R.drawable.shape_white_solid_yellow_stoke_corners);
		res.getDrawable(R.drawable.shape_yellow_solid_corners);

		// A new listener is made on every bind and captures this row's position, status and order
		// code. A tap therefore acts on the order shown now, not on the order that first used the
		// recycled view.
		ClickListener listener = new ClickListener(position,order.getOrder_status(),order.getOrder_code(),order.getPayment_status(),mViewCache.cancel, mViewCache.confirm);
		mViewCache.cancel.setOnClickListener(listener);
		// The button appears only for status "2" (awaiting fee confirmation) and "6" (awaiting
		// payment). It reads 取消订单 for "6" and 确认课酬 otherwise, matching the two branches in
		// ClickListener.onClick.
		mViewCache.cancel.setVisibility("2".equals(order.getOrder_status()) || "6".equals(order.getOrder_status()) ? View.VISIBLE : View.GONE);
		mViewCache.cancel.setText("6".equals(order.getOrder_status()) ? "取消订单" : "确认课酬");
		mViewCache.imgTeacherHead.setOnClickListener(listener);

		return convertView;
	}

	/**
	 * One instance serves both the action button and the head photo of a row, and onClick tells
	 * them apart by view id.
	 */
	class ClickListener implements View.OnClickListener{
		int pos;
		String order_status,order_code,payment_staus;
		Button cancel,confirm;
		
		public ClickListener(int pos,String order_status,String order_code,String payment_staus,Button cancel,Button confirm){
			this.pos = pos;
			this.order_status = order_status;
			this.order_code = order_code;
			this.payment_staus = payment_staus;
			this.cancel = cancel;
			this.confirm = confirm;
		}

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btnCancel:
				// 待确认课酬的订单：确认课酬
				if(order_status.equals("2")){
					// Sends getConfirmOrder straight to the activity with the order code and the
					// member id from UserCenter; no dialog is shown for this status.
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("orderCode", "" + order_code);
					params.put("member_id", "" + UserCenter.getInstance().getMember().getMember_id());
					((MyOrderActivity)mContext).doTask("getConfirmOrder", params);
				}
				if (order_status.equals("6")) {// 待付款的订单：确认后取消
					// The row position goes to the dialog and this adapter is its listener; the
					// cancel request itself is only sent from cancleOrderClick.
					cancleDialog = new CancleOrderDialog(mContext, MyOrderAdapter.this, pos);
					cancleDialog.showDialog(0, 0);
				}

				break;
			case R.id.imgTeacherHead:	
				Intent mIntent = new Intent();
				mIntent.setClass(mContext, TeacherDetailActivity.class);
				// The teacher id is read from list at tap time using the bound position, and the
				// detail page receives an empty title.
				mIntent.putExtra("teacher_id",list.get(pos).getTeacher_id());
				mIntent.putExtra("mTitleName", "");
				Route.route().nextControllerWithIntent(mActivity,
						TeacherDetailActivity.class.getName(), Route.WITHOUT_RESULTCODE, mIntent);

				break;
			default:
				break;
			}

		}

	}

	@Override
	public void cancleOrderClick(int postion) {
		System.out.println("取消：" + postion);
		MyOrder order = list.get(postion);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("orderCode", "" + order.getOrder_code());
		params.put("member_id", "" + UserCenter.getInstance().getMember().getMember_id());
		params.put("reason", "");
		((MyOrderActivity) mContext).doTask("getCancleOrder", params);
	}

	private static class ViewCache {
		TextView txtTeacherName, txtSubject, txt_two,txtHours, txt_ordernum;
		TextView txtBuyCourseHour, txt_sumpricenum, txtOrderState, txtcoursedHour,
				txtTotlecourseHour;
		TextView txtTotalTime,txtClassMethod;
		Button cancel, confirm;
		ImageView imgTeacherHead;
	}

	/**
	 * Maps the status codes "1" to "6" to display labels; for example, "4" gives 待评价. Any other
	 * code yields an empty string. orderState must not be null, because equals is called on it.
	 */
	private String getOrderState2State(String orderState) {

		String result = "";

		if (orderState.equals("1")) {
			result = "已取消";
		} else if (orderState.equals("2")) {
			result = "待确认课酬";
		} else if (orderState.equals("3")) {
			result = "已确认课酬";
		} else if (orderState.equals("4")) {
			result = "待评价";
		} else if (orderState.equals("5")) {
			result = "已完成";
		} else if(orderState.equals("6")){
			result="待付款";
		}

		return result;
	}
}
