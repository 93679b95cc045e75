/*
 * Keeps the teacher list returned by the getTeacherList task; the list stays null until that task
 * completes.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.Teacher;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

import java.util.List;

/**
 * 课程页面公用
 * 
 */
public class CourseCommonViewModel extends LinShiViewModel{

	public List<Teacher> list;

	
	public CourseCommonViewModel() {
		super();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void paddingResult(TaskToken token) {
		// The base paddingResult is not called; any other method name leaves list unchanged.
		ServiceResponse response = getResponse();
		 if (token.method.equals("getTeacherList")) {
			 list=(List<Teacher>) response.getResponse();
		}
	}
}
