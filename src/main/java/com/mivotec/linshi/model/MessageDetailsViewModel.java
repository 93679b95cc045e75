/*
 * Calls the base paddingResult first, then records the "getMessageUpdateStatus" payload in
 * success.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.taco.tasktool.TaskToken;

public class MessageDetailsViewModel  extends LinShiViewModel {
	public boolean success;
	
	@Override
	public void paddingResult(TaskToken token) {
		super.paddingResult(token);
		if(token.method.equals("getMessageUpdateStatus")){
			// success is a primitive boolean, so a null payload throws NullPointerException during
			// unboxing.
			success=(Boolean)response.getResponse();
		}
	}
}
