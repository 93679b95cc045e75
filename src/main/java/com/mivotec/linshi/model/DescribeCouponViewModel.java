/*
 * The empty paddingResult override skips the base handling, so the coupon activity detail keeps no
 * result.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.taco.tasktool.TaskToken;

/**
 * 优惠券活动详情
 * 
 */
public class DescribeCouponViewModel extends LinShiViewModel{
	
	public DescribeCouponViewModel() {
		super();
	}

	@Override
	public void paddingResult(TaskToken token) {
	}
}
