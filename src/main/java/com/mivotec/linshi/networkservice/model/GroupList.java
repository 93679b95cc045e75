/*
 * Holds one entry as fourteen text fields plus a list of Teaching_plan items, all set and read
 * through plain accessors with no checks. The teaching_plan setter stores the caller's list
 * itself, so later edits to that list show through the getter, and the getter returns null if it
 * was never set.
 */
package com.mivotec.linshi.networkservice.model;

import java.util.List;

public class GroupList {

    private String course_id;
    private String class_method_id;
    /**
     * price is text; parse it before arithmetic, since the setter accepts any string, including
     * null.
     */
    private String price;
    private String discipline_id;
    private String time_quantum;
    private String class_time;
    private String person_num;//限制人数
    /**
     * begin_time and end_time are separate text values; no ordering between them is enforced.
     */
    private String begin_time;
    private String end_time;
    private String course_time;
    private String teacher_name;
    private String course_name;
    /**
     * Text independent of person_num; comparing them, for example 8 against a limit of 10, needs
     * both parsed to integers first and a null check on each.
     */
    private String registration_number;
    /**
     * Declared last among the text fields but behaves like the others: null until set.
     */
    private  String   class_address;

    /**
     * Typed list of Teaching_plan; it may be null or empty, so iterate only after a null check.
     */
    private List<Teaching_plan> teaching_plan;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getClass_method_id() {
        return class_method_id;
    }

    public void setClass_method_id(String class_method_id) {
        this.class_method_id = class_method_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscipline_id() {
        return discipline_id;
    }

    public void setDiscipline_id(String discipline_id) {
        this.discipline_id = discipline_id;
    }

    public String getTime_quantum() {
        return time_quantum;
    }

    public void setTime_quantum(String time_quantum) {
        this.time_quantum = time_quantum;
    }

    public String getClass_time() {
        return class_time;
    }

    public void setClass_time(String class_time) {
        this.class_time = class_time;
    }

    public String getPerson_num() {
        return person_num;
    }

    public void setPerson_num(String person_num) {
        this.person_num = person_num;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCourse_time() {
        return course_time;
    }

    public void setCourse_time(String course_time) {
        this.course_time = course_time;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getRegistration_number() {
        return registration_number;
    }

    public void setRegistration_number(String registration_number) {
        this.registration_number = registration_number;
    }

    public List<Teaching_plan> getTeaching_plan() {
        return teaching_plan;
    }

    public void setTeaching_plan(List<Teaching_plan> teaching_plan) {
        this.teaching_plan = teaching_plan;
    }

    public String getClass_address() {
        return class_address;
    }

    public void setClass_address(String class_address) {
        this.class_address = class_address;
    }
}
