/*
 * Stores the OrderDetail returned by "getOrderDetail"; paddingResult handles no other method name.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.OrderDetail;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

public class OrderDetailViewModel extends LinShiViewModel {
	public OrderDetail orderDetail;
	public Boolean success;

	@Override
	public void paddingResult(TaskToken token) {
		ServiceResponse<?> response = getResponse();
		if(token.method.equals("getOrderDetail")){
			// The cast throws ClassCastException if the payload is not an OrderDetail.
			orderDetail = (OrderDetail) response.getResponse();
		}
	}
}
