/*
 * Writes the Boolean result of either "editMemberInfo" or "modifyInvitionCode" into the shared
 * success flag.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

public class ModifyInfoViewModel extends LinShiViewModel {
	public Boolean success;

	@Override
	public void paddingResult(TaskToken token) {
		// Declared as ServiceResponse<Boolean>, so both branches assign the payload without a
		// cast.
		ServiceResponse<Boolean> response = getResponse();
		if (token.method.equals("editMemberInfo")) {
			success = response.getResponse();
		}else if (token.method.equals("modifyInvitionCode")) {
			success = response.getResponse();
		}
	}
}
