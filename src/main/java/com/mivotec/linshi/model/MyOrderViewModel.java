/*
 * Holds the order list from "getMyOrderList" and a success flag that both "addSuggestion" and
 * "getConfirmOrder" write.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.MyOrder;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

import java.util.List;

public class MyOrderViewModel extends LinShiViewModel {
	public List<MyOrder> orderList;
	public Boolean  success;
	@Override
	public void paddingResult(TaskToken token) {
		ServiceResponse<?> response = getResponse();
		if(token.method.equals("getMyOrderList")){
			orderList=(List<MyOrder>) response.getResponse();
		}else if(token.method.equals("addSuggestion")){
			// The last two branches both write success, so it reflects whichever of those two
			// results was stored last.
			success = (Boolean)response.getResponse();
		}else if(token.method.equals("getConfirmOrder")){
			success = (Boolean)response.getResponse();
		}
	}
}
