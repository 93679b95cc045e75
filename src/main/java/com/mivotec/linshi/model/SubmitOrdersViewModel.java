/*
 * Keeps two order-page results, chosen by task name: the order code from submitGroupOrder and the
 * best coupon from getBestCoupon. Each field stays null until its task finishes, and a null coupon
 * is also a normal result of getBestCoupon.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.Coupon;
import com.mivotec.linshi.networkservice.model.OrderCode;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

/**
 * 小组课提交订单
 * 
 */
public class SubmitOrdersViewModel extends LinShiViewModel{

	public OrderCode gruopCode;// 小组课下单结果
	public Coupon coupon;// 最优优惠券

	public SubmitOrdersViewModel() {
		super();
	}

	@Override
	public void paddingResult(TaskToken token) {

		ServiceResponse response = getResponse();
		if (token.method.equals("submitGroupOrder")) {
			gruopCode = (OrderCode) response.getResponse();
		} else if (token.method.equals("getBestCoupon")) {
			coupon = (Coupon) response.getResponse();
		}
	}
}
