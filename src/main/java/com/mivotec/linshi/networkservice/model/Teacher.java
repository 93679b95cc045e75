/*
 * Holds one teacher entry as flat text values, with a getter and setter per field that store and
 * return the value unchanged. Every field is a String, including rates, counts, prices and
 * coordinates, so the caller must parse any number, and any field never set reads null. The class
 * derives nothing: distance is only what was set and is not computed from latitudes and longitude.
 * No call order is required.
 */
package com.mivotec.linshi.networkservice.model;

public class Teacher {
	private String discipline;// 专业指导
	private String honor;
	private String  catchphrase;//簡介
	private String  head_photo;						  	//头像url
	private String  head_photo_rectangle;
	private String  head_photo_square;
	private String   member_id;						//会员id
	/**
	 * students_number and class_hours_number are counts held as text. Integer.parseInt throws
	 * NumberFormatException on null or non-digit values, so check them before parsing.
	 */
	private String   students_number;					//学生数 
	private String  teaching_age;						//教龄
	/**
	 * latitudes and longitude are text. Computing a distance needs Double.parseDouble on each,
	 * which throws on null or malformed values, so check them first.
	 */
	private String  latitudes;
	private String  longitude;
	private String  class_address;
	private String teacher_name;	//姓名
	private String teacher_id;	//教师id
	/**
	 * certification_flag and teacher_certification_flag are independent; this class never sets one
	 * from the other.
	 */
	private String  certification_flag;		//普通认证
	private String  class_hours_number;		//课时数
	/**
	 * praise_rate and continue_rate are text. If a value carries a % sign, strip it before
	 * parsing, since Double.parseDouble rejects it.
	 */
	private String   praise_rate;  //好评率
	/**
	 * price is text. Use new BigDecimal(price) for arithmetic so values like "120.5" stay exact.
	 */
	private String   price; //单价
	private String teacher_certification_flag ;//-- 实名认证
	private String continue_rate;//继续率%
	/**
	 * Because class_method is a String, test its codes with checks like
	 * "1".equals(getClass_method()). That style also returns false instead of throwing when the
	 * field is null.
	 */
	private String  class_method;//1:在线教学,2:线下教学3:在线教学与线下教学
	private String district;//区域
	/**
	 * sex is free text here; compare with equals and handle null.
	 */
	private String sex;//男 女
	private String distance;//距离
	private String education_flag;//学历
	/**
	 * The accessor pairs below are not in field order; each pair reads or writes only its own
	 * field.
	 */
	public String getClass_method() {
		return class_method;
	}
	public void setClass_method(String class_method) {
		this.class_method = class_method;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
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
	public String getClass_address() {
		return class_address;
	}
	public void setClass_address(String class_address) {
		this.class_address = class_address;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitudes() {
		return latitudes;
	}
	public void setLatitudes(String latitudes) {
		this.latitudes = latitudes;
	}
	public String getHead_photo() {
		return head_photo;
	}
	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}
	public String getHonor() {
		return honor;
	}
	public void setHonor(String honor) {
		this.honor = honor;
	}
	public String getPraise_rate() {
		return praise_rate;
	}
	public void setPraise_rate(String praise_rate) {
		this.praise_rate = praise_rate;
	}
	public String getStudents_number() {
		return students_number;
	}
	public void setStudents_number(String students_number) {
		this.students_number = students_number;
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
	public String getCatchphrase() {
		return catchphrase;
	}
	public void setCatchphrase(String catchphrase) {
		this.catchphrase = catchphrase;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getClass_hours_number() {
		return class_hours_number;
	}
	public void setClass_hours_number(String class_hours_number) {
		this.class_hours_number = class_hours_number;
	}
	public String getContinue_rate() {
		return continue_rate;
	}
	public void setContinue_rate(String continue_rate) {
		this.continue_rate = continue_rate;
	}
	public String getTeacher_name() {
		return teacher_name;
	}
	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}
	public String getTeacher_certification_flag() {
		return teacher_certification_flag;
	}
	public void setTeacher_certification_flag(String teacher_certification_flag) {
		this.teacher_certification_flag = teacher_certification_flag;
	}
	public String getCertification_flag() {
		return certification_flag;
	}
	public void setCertification_flag(String certification_flag) {
		this.certification_flag = certification_flag;
	}
	public String getTeacher_id() {
		return teacher_id;
	}
	public void setTeacher_id(String teacher_id) {
		this.teacher_id = teacher_id;
	}
	public String getDiscipline() {
		return discipline;
	}
	public void setDiscipline(String discipline) {
		this.discipline = discipline;
	}
	public String getEducation_flag() {
		return education_flag;
	}
	public void setEducation_flag(String education_flag) {
		this.education_flag = education_flag;
	}
	
	
}
