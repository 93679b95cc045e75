/*
 * Holds one order's details for display: order code, student contact, class address, prices, class
 * method, time totals and the teacher and course ids. Every field is a string with a plain getter
 * and setter, and the class computes nothing, so no relation between the amounts is enforced here.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 订单详情中的订单信息
 */
public class OrderChildInfo {

    private String order_code;
    private String student_mobile;
    private String student_name;
    private String class_address;
    /**
     * The amounts from here through payment_price are text, so arithmetic needs parsing first;
     * "200.00" minus "20.00" works only after both become numbers, and BigDecimal keeps the cents
     * exact.
     */
    private String total_price;
    private String course_time;
    private String course_price;
    private String coupon_price;
    private String payment_price;
    /**
     * The method is kept twice, as a display string and as an id string; they are set separately,
     * so nothing keeps them in step.
     */
    private String class_method;
    private String class_method_id;
    /**
     * Finished and total time are separate strings; a progress figure such as 6 of 10 must be
     * derived by parsing both, and a zero total must be handled before dividing.
     */
    private String finished_class_time;
    private String total_time;
    private String teacher_head_pic;
    /**
     * Teacher and course ids are text, so compare them with equals; the head picture beside them
     * is a separate string that can be null on its own.
     */
    private String teacher_id;
    private String course_id;

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getStudent_mobile() {
        return student_mobile;
    }

    public void setStudent_mobile(String student_mobile) {
        this.student_mobile = student_mobile;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getClass_address() {
        return class_address;
    }

    public void setClass_address(String class_address) {
        this.class_address = class_address;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getCourse_time() {
        return course_time;
    }

    public void setCourse_time(String course_time) {
        this.course_time = course_time;
    }

    public String getCourse_price() {
        return course_price;
    }

    public void setCourse_price(String course_price) {
        this.course_price = course_price;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getPayment_price() {
        return payment_price;
    }

    public void setPayment_price(String payment_price) {
        this.payment_price = payment_price;
    }

    public String getClass_method() {
        return class_method;
    }

    public void setClass_method(String class_method) {
        this.class_method = class_method;
    }

    public String getClass_method_id() {
        return class_method_id;
    }

    public void setClass_method_id(String class_method_id) {
        this.class_method_id = class_method_id;
    }

    public String getFinished_class_time() {
        return finished_class_time;
    }

    public void setFinished_class_time(String finished_class_time) {
        this.finished_class_time = finished_class_time;
    }

    public String getTotal_time() {
        return total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public String getTeacher_head_pic() {
        return teacher_head_pic;
    }

    public void setTeacher_head_pic(String teacher_head_pic) {
        this.teacher_head_pic = teacher_head_pic;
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

}
