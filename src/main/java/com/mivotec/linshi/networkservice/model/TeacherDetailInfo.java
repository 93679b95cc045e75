/*
 * Groups a teacher's detail data into one object: a single basic-info record plus lists of
 * courses, past experience, teaching achievements and appraisals. The getters return the stored
 * list references directly and the setters replace them. A list that was never set stays null
 * rather than empty.
 */
package com.mivotec.linshi.networkservice.model;

import java.util.List;

/**
 * 老师详情（getTeacherDetail 返回）：基本信息、课程、经历、教学成果、评价
 */
public class TeacherDetailInfo {

	/**
	 * Basic info is one record, unlike the four collections below it, which callers should
	 * null-check before iterating.
	 */
	private Basic_info basic_info;
	private List<CourseList> course_list;
	private List<Past_experience> past_experience;
	private List<Teaching_achievements> teaching_achievements;
	private List<Appraise_list> appraise_list;

	public Basic_info getBasic_info() {
		return basic_info;
	}

	public void setBasic_info(Basic_info basic_info) {
		this.basic_info = basic_info;
	}

	public List<CourseList> getCourse_list() {
		return course_list;
	}

	public void setCourse_list(List<CourseList> course_list) {
		this.course_list = course_list;
	}

	public List<Past_experience> getPast_experience() {
		return past_experience;
	}

	public void setPast_experience(List<Past_experience> past_experience) {
		this.past_experience = past_experience;
	}

	public List<Teaching_achievements> getTeaching_achievements() {
		return teaching_achievements;
	}

	public void setTeaching_achievements(List<Teaching_achievements> teaching_achievements) {
		this.teaching_achievements = teaching_achievements;
	}

	public List<Appraise_list> getAppraise_list() {
		return appraise_list;
	}

	public void setAppraise_list(List<Appraise_list> appraise_list) {
		this.appraise_list = appraise_list;
	}
}
