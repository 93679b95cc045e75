/*
 * Keeps the coupon list from couponList and the result of couponExchange.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.Coupon;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

import java.util.List;

/**
 * 我的优惠券
 * 
 */
public class CouponViewModel extends LinShiViewModel{
	
	public List<Coupon> coupons;
	/**
	 * A primitive, so it starts out false rather than null, and the Boolean cast below is unboxed
	 * on assignment.
	 */
	public boolean success;
	
	public CouponViewModel() {
		super();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void paddingResult(TaskToken token) {

		ServiceResponse response = getResponse();
		if (token.method.equals("couponList")) {
			coupons = (List<Coupon>) response.getResponse();
		}else if(token.method.equals("couponExchange")){
			success = (Boolean) response.getResponse();
		}
	}
}
