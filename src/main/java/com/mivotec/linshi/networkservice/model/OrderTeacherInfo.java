/*
 * Holds the teacher part of an order's detail as text fields. Each has a plain getter and setter
 * that store and return the value unchanged. Nothing is parsed or validated, so unset fields read
 * null.
 */
package com.mivotec.linshi.networkservice.model;

//订单详情---老师信息
public class OrderTeacherInfo {
	/**
	 * head_photo and the three head_photo_* variants are unrelated fields here; none is filled
	 * from another.
	 */
	private String head_photo;
	private String teacher_id;
	private String member_id;
	private String teacher_name;
	private String head_photo_pic;
	private String head_photo_rectangle;
	private String head_photo_square;
	private String discipline;//专业指导
	/**
	 * score is a String. To compare or average scores a caller must parse it, and parsing throws
	 * on null or non-numeric text.
	 */
	private String score;//老师打分
	/**
	 * teaching_age is also text, so sorting by it as Strings would put "10" before "9"; parse to a
	 * number first.
	 */
	private String teaching_age;//教龄
	private String area;
	public String getHead_photo_pic() {
		return head_photo_pic;
	}
	public void setHead_photo_pic(String head_photo_pic) {
		this.head_photo_pic = head_photo_pic;
	}
	public String getHead_photo_rectangle() {
		return head_photo_rectangle;
	}
	public void setHead_photo_rectangle(String head_photo_rectangle) {
		this.head_photo_rectangle = head_photo_rectangle;
	}
	public String getHead_photo_square() {
		return head_photo_square;
	}
	public void setHead_photo_square(String head_photo_square) {
		this.head_photo_square = head_photo_square;
	}
	public String getTeacher_id() {
		return teacher_id;
	}
	public void setTeacher_id(String teacher_id) {
		this.teacher_id = teacher_id;
	}
	public String getTeacher_name() {
		return teacher_name;
	}
	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}
	public String getDiscipline() {
		return discipline;
	}
	public void setDiscipline(String discipline) {
		this.discipline = discipline;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getHead_photo() {
		return head_photo;
	}
	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getTeaching_age() {
		return teaching_age;
	}
	public void setTeaching_age(String teaching_age) {
		this.teaching_age = teaching_age;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	
	
}
