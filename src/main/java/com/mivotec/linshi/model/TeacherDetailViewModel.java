/*
 * Collects the results of five teacher-page tasks into separate fields, choosing the field by the
 * task's method name in paddingResult. A field keeps its last value until the same task finishes
 * again, so one task's result never overwrites another's. Unlike some sibling view models, this
 * class does not call the parent paddingResult first.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.bean.NoticedTeacher;
import com.mivotec.linshi.networkservice.model.CourseTable;
import com.mivotec.linshi.networkservice.model.TeacherDetailInfo;
import com.mivotec.taco.tasktool.TaskToken;

import java.util.List;

/**
 * 老师详情
 * 
 */
public class TeacherDetailViewModel extends LinShiViewModel {

	public TeacherDetailInfo teacherDetail;// 老师详情
	public List<CourseTable> courseTableList;// 老师课程表
	public List<NoticedTeacher> attentionList;// 已关注的老师
	public String attentionCode;// 关注结果，"0"为成功
	public String cancleAttentionCode;// 取消关注结果，"0"为成功

	public TeacherDetailViewModel() {
		super();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void paddingResult(TaskToken token) {

		// Each cast matches the return type of the mediator method with the same name. A name that
		// matches no branch leaves every field untouched.
		if (token.method.equals("getTeacherDetail")) {
			teacherDetail = (TeacherDetailInfo) getResponse().getResponse();
		} else if (token.method.equals("getCourseTable")) {
			courseTableList = (List<CourseTable>) getResponse().getResponse();
		} else if (token.method.equals("getAttentionTeacher")) {
			attentionList = (List<NoticedTeacher>) getResponse().getResponse();
		} else if (token.method.equals("setUserAttention")) {
			attentionCode = (String) getResponse().getResponse();
		} else if (token.method.equals("setUserCancleAttention")) {
			cancleAttentionCode = (String) getResponse().getResponse();
		}
	}
}
