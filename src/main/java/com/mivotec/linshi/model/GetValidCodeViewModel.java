/*
 * Stores the results of the verification-code calls: a Session from "sendValidCode" and a Boolean
 * from "checkValidCode". Any other token.method leaves both fields untouched.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.Session;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

public class GetValidCodeViewModel extends LinShiViewModel {
	public Session session;

	public Boolean success;

	@Override
	public void paddingResult(TaskToken token) {
		ServiceResponse<?> response = getResponse();
		if (token.method.equals("sendValidCode")) {
			// The cast throws ClassCastException if the payload is not a Session.
			session = (Session) response.getResponse();
		} else if (token.method.equals("checkValidCode")) {
			success = (Boolean) response.getResponse();
		}
	}
}
