/*
 * Keeps the Session returned by "sendEmail" and the Boolean returned by "editSaveEmail", each in
 * its own field.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.Session;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

public class ModifyEmailViewModel extends LinShiViewModel {
	public Session session;
	/**
	 * Null until an editSaveEmail result is stored, so "no answer yet" can be told apart from
	 * false.
	 */
	public Boolean success;

	@Override
	public void paddingResult(TaskToken token) {
		ServiceResponse<?> response = getResponse();
		if (token.method.equals("sendEmail")) {
			session = (Session) response.getResponse();
		} else if (token.method.equals("editSaveEmail")) {
			success = (Boolean) response.getResponse();
		}
	}
}
