/*
 * Keeps the result of each course-purchase task in its own field, chosen by the task's method
 * name, and leaves the other fields unchanged.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.Coupon;
import com.mivotec.linshi.networkservice.model.DiscountInfo;
import com.mivotec.linshi.networkservice.model.OrderCode;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

import java.util.List;

/**
 * 购买课程
 * 
 */
public class BuyCourseViewModel extends LinShiViewModel{
	
	public String addressCode;
	public OrderCode orderCode;
	public Coupon coupon;
	public List<DiscountInfo> discountList;
	
	public BuyCourseViewModel() {
		super();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void paddingResult(TaskToken token) {
		// Each branch casts the same response object to that method's type; for example, a
		// getTeacherList result is kept as a plain String in addressCode, and an addOrder result
		// becomes an OrderCode.
		ServiceResponse response = getResponse();
		if (token.method.equals("getTeacherList")) {
			addressCode = (String) response.getResponse();
		}else if (token.method.equals("addOrder")){
			orderCode = (OrderCode) response.getResponse();//课程下单
		}else if (token.method.equals("getBestCoupon")){
			coupon = (Coupon) response.getResponse();//课程计算最优优惠券
		}else if (token.method.equals("getDiscount")){
			discountList = (List<DiscountInfo>) response.getResponse();//优惠信息列表
		}
	}
}
