/*
 * Holds one purchased-course entry of an order list: the order code, the course's name, teacher,
 * listed price, paid price, class time and total time, a square head photo, and the order and
 * payment status. Every field is a String with a matching getter and setter. Nothing is checked or
 * converted, so prices and times stay as text and any parsing is left to the caller.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 已购课程（订单列表项）
 */
public class OrderListInfo {

    private String order_code;
    private String course_name;
    private String course_teacher;
    /**
     * The listed course price and the amount actually paid are kept apart, both as raw text, so
     * any difference between them must be computed by whoever reads them.
     */
    private String course_price;
    private String payment_price;
    private String course_time;
    private String total_time;
    private String head_photo_square;
    /**
     * Order state and payment state are separate text fields, and this class gives no meaning to
     * their values.
     */
    private String order_status;
    private String payment_status;

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCourse_teacher() {
        return course_teacher;
    }

    public void setCourse_teacher(String course_teacher) {
        this.course_teacher = course_teacher;
    }

    public String getCourse_price() {
        return course_price;
    }

    public void setCourse_price(String course_price) {
        this.course_price = course_price;
    }

    public String getPayment_price() {
        return payment_price;
    }

    public void setPayment_price(String payment_price) {
        this.payment_price = payment_price;
    }

    public String getCourse_time() {
        return course_time;
    }

    public void setCourse_time(String course_time) {
        this.course_time = course_time;
    }

    public String getTotal_time() {
        return total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public String getHead_photo_square() {
        return head_photo_square;
    }

    public void setHead_photo_square(String head_photo_square) {
        this.head_photo_square = head_photo_square;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

}
