/*
 * Keeps the banner list returned by the getBanner task; bannerlist stays null until that task
 * completes.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.BannerInfo;
import com.mivotec.taco.tasktool.TaskToken;

import java.util.List;

/**
 *品牌名师
 * 
 */
public class BrandTeacherViewModel extends LinShiViewModel{
	
	public List<BannerInfo> bannerlist = null;
	
	public BrandTeacherViewModel() {
		super();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void paddingResult(TaskToken token) {
		// The base handling runs first, and the inherited response field is read afterwards.
		super.paddingResult(token);

		if (token.method.equals("getBanner")) {
			bannerlist = (List<BannerInfo>) response.getResponse();
		}

	}
}
