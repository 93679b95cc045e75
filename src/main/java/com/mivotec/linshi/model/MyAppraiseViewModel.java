/*
 * Stores the MyAppraise list returned by "getMyAppraise"; other method names leave it unchanged.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.MyAppraise;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

import java.util.List;

public class MyAppraiseViewModel extends LinShiViewModel {
	
	public List<MyAppraise> myAppraise;

	@Override
	public void paddingResult(TaskToken token) {
		// The generic declaration lets the list be assigned without an explicit cast.
		ServiceResponse<List<MyAppraise>> response = getResponse();
		if(token.method.equals("getMyAppraise")){
			myAppraise = response.getResponse();
		}
	}
}
