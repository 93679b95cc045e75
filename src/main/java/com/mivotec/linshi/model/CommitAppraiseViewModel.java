/*
 * Keeps the Boolean returned by the addJudge task in success, which stays null until that task
 * completes.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.MyAppraise;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

/**
 * 提交评价
 * 
 */
public class CommitAppraiseViewModel extends LinShiViewModel{
	
	public Boolean success;
	public MyAppraise myAppraise;
	
	public CommitAppraiseViewModel() {
		super();
	}

	@Override
	public void paddingResult(TaskToken token) {

		ServiceResponse response = getResponse();
		if (token.method.equals("addJudge")) {  
			success = (Boolean) response.getResponse();
		}
	}
}
