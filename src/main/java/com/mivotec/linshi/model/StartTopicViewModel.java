/*
 * Records whether posting a new topic succeeded. Only an addSubject task sets success, which is
 * null until then, so callers must handle null.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

/**
 * 发起新话题：发表（addSubject）
 * 
 */
public class StartTopicViewModel extends LinShiViewModel {

	public Boolean success;

	public StartTopicViewModel() {
		super();
	}

	@Override
	public void paddingResult(TaskToken token) {
		ServiceResponse<?> response = getResponse();
		if (token.method.equals("addSubject")) {
			success = (Boolean) response.getResponse();
		}
	}
}
