/*
 * Keeps the results of the password-recovery calls. "sendValidCode" and "resetPassword" both write
 * the same success flag, and "retrievePassword" stores a PersonInfo in memberId.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.PersonInfo;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

public class FindPasswordViewModel extends LinShiViewModel {

	public PersonInfo memberId;
	public Boolean success;

	@Override
	public void paddingResult(TaskToken token) {
		ServiceResponse<?> response = getResponse();
		if (token.method.equals("sendValidCode")) {
			// This branch shares success with resetPassword, so whichever of the two results is
			// stored last decides its value.
			success = (Boolean) response.getResponse();
		} else if (token.method.equals("resetPassword")) {
			success = (Boolean) response.getResponse();
		} else if (token.method.equals("retrievePassword")) {
			memberId = (PersonInfo) response.getResponse();
		}
	}
}
