/*
 * Keeps the Boolean returned by the getCancleOrder task in success, which stays null until that
 * task completes.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

/**
 * 订单取消接口
 * 
 */
public class CancelOrderViewModel extends LinShiViewModel{
	
	public Boolean success;
	
	public CancelOrderViewModel() {
		super();
	}

	@Override
	public void paddingResult(TaskToken token) {

		ServiceResponse response = getResponse();
		if (token.method.equals("getCancleOrder")) {
			success = (Boolean) response.getResponse();
		}
	}
}
