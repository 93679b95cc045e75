/*
 * Stores the teacher list returned by "getTeacherSearch"; tokens for other methods leave the list
 * unchanged.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.Teacher;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

import java.util.List;

public class SearchTeacherViewModel extends LinShiViewModel {
	
	public List<Teacher> list;

	@Override
	public void paddingResult(TaskToken token) {
		ServiceResponse<?> response = getResponse();
		if (token.method.equals("getTeacherSearch")) {
			// Each search result replaces list outright, and earlier results are not merged in.
			list = (List<Teacher>) response.getResponse();
		}
	}
}
