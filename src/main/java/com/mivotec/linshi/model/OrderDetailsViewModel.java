/*
 * Keeps the order detail, a complaint result code from "setComplain" and a confirmation flag from
 * "getConfirmOrder", all read from the inherited response field.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.OrderDetail;
import com.mivotec.taco.tasktool.TaskToken;

public class OrderDetailsViewModel  extends LinShiViewModel { 
	
	public OrderDetail orderDetail;
	public String complainCode;
	/**
	 * Starts as false rather than null, so it reads as unconfirmed until a getConfirmOrder result
	 * is stored.
	 */
	public Boolean  success=false;
	

	
	@Override
	public void paddingResult(TaskToken token) {
		if(token.method.equals("getOrderDetail")){
			orderDetail = (OrderDetail)response.getResponse();
		}else if(token.method.equals("setComplain")){
			complainCode=(String)response.getResponse();
		}else if(token.method.equals("getConfirmOrder")){
			success = (Boolean) response.getResponse();
		}
	}
}
