/*
 * Holds one record as ten text fields with plain getter and setter pairs; nothing is parsed,
 * validated or defaulted, so unset values read as null.
 */
package com.mivotec.linshi.networkservice.model;

public class MyAppraise {
    private String teacher_id;//": "老师id",
    private String teacher_name;//": "老师姓名",
    private String discipline;//": "科目名字",
    /**
     * score is text; parse it before comparing, since as strings 10 sorts before 9.
     */
    private String score;//": "评分",
    private String head_photo;//": "头像地址",
    private String member_id;//": "会员id",
    /**
     * teaching_age is text too, so any numeric use needs parsing and a null check.
     */
    private String teaching_age;//": "教龄",
    private String area;//": "地区名字",
    /**
     * appraise_code is stored as given; nothing here checks or builds it.
     */
    private String appraise_code;
    /**
     * A value such as a|b|c splits into three tags, but String.split takes a regular expression,
     * so the bar must be escaped as \\| or the split breaks the text into individual characters.
     */
    private String teacher_tags;//": "教学标签，可多选，用|分割"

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

    public String getAppraise_code() {
        return appraise_code;
    }

    public void setAppraise_code(String appraise_code) {
        this.appraise_code = appraise_code;
    }

    public String getTeacher_tags() {
        return teacher_tags;
    }

    public void setTeacher_tags(String teacher_tags) {
        this.teacher_tags = teacher_tags;
    }
}
