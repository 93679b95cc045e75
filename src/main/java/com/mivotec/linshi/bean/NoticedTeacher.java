/*
 * Holds one teacher's profile as sixteen string fields, each with a getter and setter that store
 * or return the value unchanged. Nothing is parsed or checked, so price, counts, rates and the
 * three flags all stay text. Every field is null until its setter runs, so a caller that needs
 * numbers must handle null and do the conversion itself.
 */
package com.mivotec.linshi.bean;

public class NoticedTeacher {
	/**
	 * teacher_id and member_id are independent fields; no accessor here links, compares or derives
	 * one from the other.
	 */
	private String teacher_id;
	private String teacher_name;
	private String discipline;
	private String price;
	private String catchphrase;
	private String honor;
	/**
	 * The three flags are free text with no fixed set of values, so any string, including an empty
	 * one, is stored as given.
	 */
	private String certification_flag;
	private String education_flag;
	private String teacher_certification_flag;
	private String member_id;
	/**
	 * Student count, class hours, praise rate and continue rate are kept in whatever text format
	 * the setter received; nothing here normalizes them or makes them comparable as numbers.
	 */
	private String students_number;
	private String class_hours_number;
	private String praise_rate;
	private String continue_rate;
	/**
	 * The photo value is only stored; this class neither loads nor validates it.
	 */
	private String head_photo;
	private String teaching_age;

	public String getTeaching_age() {
		return teaching_age;
	}

	public void setTeaching_age(String teaching_age) {
		this.teaching_age = teaching_age;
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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCatchphrase() {
		return catchphrase;
	}

	public void setCatchphrase(String catchphrase) {
		this.catchphrase = catchphrase;
	}

	public String getHonor() {
		return honor;
	}

	public void setHonor(String honor) {
		this.honor = honor;
	}

	public String getCertification_flag() {
		return certification_flag;
	}

	public void setCertification_flag(String certification_flag) {
		this.certification_flag = certification_flag;
	}

	public String getEducation_flag() {
		return education_flag;
	}

	public void setEducation_flag(String education_flag) {
		this.education_flag = education_flag;
	}

	public String getTeacher_certification_flag() {
		return teacher_certification_flag;
	}

	public void setTeacher_certification_flag(String teacher_certification_flag) {
		this.teacher_certification_flag = teacher_certification_flag;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getStudents_number() {
		return students_number;
	}

	public void setStudents_number(String students_number) {
		this.students_number = students_number;
	}

	public String getClass_hours_number() {
		return class_hours_number;
	}

	public void setClass_hours_number(String class_hours_number) {
		this.class_hours_number = class_hours_number;
	}

	public String getPraise_rate() {
		return praise_rate;
	}

	public void setPraise_rate(String praise_rate) {
		this.praise_rate = praise_rate;
	}

	public String getContinue_rate() {
		return continue_rate;
	}

	public void setContinue_rate(String continue_rate) {
		this.continue_rate = continue_rate;
	}

	public String getHead_photo() {
		return head_photo;
	}

	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}
}
