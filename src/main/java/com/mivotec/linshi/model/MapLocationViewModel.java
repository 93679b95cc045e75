/*
 * Stores four lists for the map screen, selected by token.method: nearby teachers, course
 * categories, course subjects and recommended teachers.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.CategoryInfo;
import com.mivotec.linshi.networkservice.model.SubjectCourse;
import com.mivotec.linshi.networkservice.model.Teacher;
import com.mivotec.taco.tasktool.TaskToken;

import java.util.List;

public class MapLocationViewModel extends LinShiViewModel {
	/**
	 * teacherList and recommendList both hold Teacher items, but they come from different calls
	 * and are kept separate.
	 */
	public List<Teacher> teacherList;
	public List<CategoryInfo> cateList;
	public List<SubjectCourse> subList;
	public List<Teacher> recommendList;
	@Override
	public void paddingResult(TaskToken token) {
		if (token.method.equals("getNearByTeacherList")) {
			// Reads the inherited response field directly, unlike the view models here that take a
			// local copy from getResponse().
			teacherList = (List<Teacher>) response.getResponse();
		}else if(token.method.equals("getCourseCategory")){
			cateList = (List<CategoryInfo>) response.getResponse();
		}else if(token.method.equals("getCourseSubject")){
			subList = (List<SubjectCourse>) response.getResponse();
		}else if(token.method.equals("getNearByTeacherRecommend")){
			recommendList = (List<Teacher>) response.getResponse();
		}
	}
}
