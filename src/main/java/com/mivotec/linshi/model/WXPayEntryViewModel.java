/*
 * paddingResult reads the response of the payment-result task but keeps nothing from it.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.taco.tasktool.TaskToken;

/**
 * 支付结果回调
 * 
 */
public class WXPayEntryViewModel extends LinShiViewModel{

	public WXPayEntryViewModel() {
		super();
	}

	@Override
	public void paddingResult(TaskToken token) {

		getResponse();
	}
}
