/*
 * Keeps the course table list returned by the getCourseTable task for course selection.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.CourseTable;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

import java.util.List;

/**
 * 选择课节
 * 
 */
public class ChooseCoursesViewModel extends LinShiViewModel{
	
	public List<CourseTable> courseTableList;
	
	public ChooseCoursesViewModel() {
		super();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void paddingResult(TaskToken token) {

		// The response comes from getResponse without calling the base paddingResult; any other
		// method name leaves courseTableList unchanged.
		ServiceResponse response = getResponse();
		if (token.method.equals("getCourseTable")) {
			courseTableList = (List<CourseTable>) response.getResponse();
		}
	}
}
