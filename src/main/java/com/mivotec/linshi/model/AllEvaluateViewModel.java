/*
 * Keeps the appraisal list returned by the getAppraiseList task; the list stays null until that
 * task completes.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.AllEvaluateInfo;
import com.mivotec.taco.tasktool.TaskToken;

import java.util.List;

/**
 * 所有评价
 * 
 */
public class AllEvaluateViewModel extends LinShiViewModel {

	public List<AllEvaluateInfo> allEvaluateList = null;

	@SuppressWarnings("unchecked")
	@Override
	public void paddingResult(TaskToken token) {
		super.paddingResult(token);

		if (token.method.equals("getAppraiseList")) {

			// Reads the inherited response field after super.paddingResult has run; any other
			// method name leaves the list unchanged.
			allEvaluateList = (List<AllEvaluateInfo>) response.getResponse();
		}
	}
}
