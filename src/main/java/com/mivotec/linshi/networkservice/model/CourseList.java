/*
 * Holds one course entry as twenty-two String fields, each with a getter and setter that store and
 * return the value unchanged. Nothing links related fields, so class_method, class_method_id and
 * class_method_name, or begin_time, end_time and course_time, stay consistent only if the caller
 * sets them together. GroupList repeats many of the same field names but is a separate type, and
 * nothing here copies values between the two.
 */
package com.mivotec.linshi.networkservice.model;

public class CourseList {

    /**
     * discount is text; no form such as a rate or an amount is enforced, so callers must parse it
     * and handle null.
     */
    private   String   discount ;

    private   String   course_package ;


    private   String   tag ;

    private String  class_method;

    /**
     * begin_time and end_time are independent text values; nothing checks that begin comes before
     * end, so a caller computing a span must parse both and validate the order.
     */
    private   String   begin_time ;

    private   String   course_name ;

    private     String       class_time ;

    private     String    display_method;

    private     String    time_quantum ;

    private     String    class_address ;

    private    String    class_method_name ;

    /**
     * price is text, so arithmetic needs parsing; a value like 99.5 must be parsed as a decimal,
     * since Integer.parseInt throws on it.
     */
    private    String    price;

    /**
     * person_num and registration_number are separate text values; any comparison between them is
     * left to the caller after parsing.
     */
    private    String    person_num ;

    private    String    class_method_id ;


    private    String    end_time ;

    /**
     * week is declared here but its accessors sit at the end of the class; it is plain text with
     * no range check.
     */
    private    String    week ;

    private    String    course_time;

    private    String    teacher_name ;


    private    String    discipline_id ;

    private    String    teacher_id ;

    /**
     * Identifiers are text, so compare them with equals rather than ==; two equal ids held in
     * different String objects are not ==.
     */
    private    String    course_id ;

    private    String   registration_number;


    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getCourse_package() {
        return course_package;
    }

    public void setCourse_package(String course_package) {
        this.course_package = course_package;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getClass_method() {
        return class_method;
    }

    public void setClass_method(String class_method) {
        this.class_method = class_method;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getClass_time() {
        return class_time;
    }

    public void setClass_time(String class_time) {
        this.class_time = class_time;
    }

    public String getDisplay_method() {
        return display_method;
    }

    public void setDisplay_method(String display_method) {
        this.display_method = display_method;
    }

    public String getTime_quantum() {
        return time_quantum;
    }

    public void setTime_quantum(String time_quantum) {
        this.time_quantum = time_quantum;
    }

    public String getClass_address() {
        return class_address;
    }

    public void setClass_address(String class_address) {
        this.class_address = class_address;
    }

    public String getClass_method_name() {
        return class_method_name;
    }

    public void setClass_method_name(String class_method_name) {
        this.class_method_name = class_method_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPerson_num() {
        return person_num;
    }

    public void setPerson_num(String person_num) {
        this.person_num = person_num;
    }

    public String getClass_method_id() {
        return class_method_id;
    }

    public void setClass_method_id(String class_method_id) {
        this.class_method_id = class_method_id;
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


    public String getDiscipline_id() {
        return discipline_id;
    }

    public void setDiscipline_id(String discipline_id) {
        this.discipline_id = discipline_id;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getRegistration_number() {
        return registration_number;
    }

    public void setRegistration_number(String registration_number) {
        this.registration_number = registration_number;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
