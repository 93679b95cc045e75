/*
 * View model for the ad web view; it adds nothing to LinShiViewModel.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;

/**
 * 广告
 * 
 */
public class AdWebViewViewModel extends LinShiViewModel{
	
	public AdWebViewViewModel() {
		super();
	}
}
