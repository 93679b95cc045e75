/*
 * Stores the payload of a "submitAppraise" result as a String code in appraiseCode; a token with
 * any other method leaves the field unchanged.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.taco.tasktool.TaskToken;

public class EvaluateViewModel extends LinShiViewModel {
	
	public String appraiseCode;

	@Override
	public void paddingResult(TaskToken token) {
		if (token.method.equals("submitAppraise")) {
			appraiseCode = (String) response.getResponse();
		} 
	}
}
