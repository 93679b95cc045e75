/*
 * First lets the parent class process each finished task, then keeps the banner list when the task
 * is getBanner. Because of erasure, the cast does not check the element type.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.BannerInfo;
import com.mivotec.taco.tasktool.TaskToken;

import java.util.List;

/**
 * 特惠课程/活动
 * 
 */
public class SpecialActivitiesViewModel extends LinShiViewModel {

	public List<BannerInfo> bannerlist = null;

	public SpecialActivitiesViewModel() {
		super();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void paddingResult(TaskToken token) {
		super.paddingResult(token);

		if (token.method.equals("getBanner")) { // 活动列表
			bannerlist = (List<BannerInfo>) getResponse().getResponse();
		}
	}
}
