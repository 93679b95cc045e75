/*
 * Runs the base paddingResult, then stores the "checkVersions" payload in versionsInfo.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.VersionsInfo;
import com.mivotec.taco.tasktool.TaskToken;

public class SettingsViewModel extends LinShiViewModel {
	
	public VersionsInfo versionsInfo;
	
	@Override
	public void paddingResult(TaskToken token) {
		// The base handling runs for every token, before this class's own branch.
		super.paddingResult(token);
		if (token.method.equals("checkVersions")) {
			versionsInfo = (VersionsInfo) response.getResponse();
		}
	}
}
