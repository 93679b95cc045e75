/*
 * Stores a String pay code from "getOrderPayment" and an OrderCode from "addOrderWeb", both read
 * from the inherited response field.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.OrderCode;
import com.mivotec.taco.tasktool.TaskToken;

public class PaymentViewModel extends LinShiViewModel {
	public String payCode;
	public OrderCode orderCodeInfo;

	@Override
	public void paddingResult(TaskToken token) {
		if (token.method.equals("getOrderPayment")) {
			// Any other method name leaves both fields unchanged.
			payCode = (String) response.getResponse();
		} else if (token.method.equals("addOrderWeb")) {
			orderCodeInfo = (OrderCode) response.getResponse();
		}
	}
}
