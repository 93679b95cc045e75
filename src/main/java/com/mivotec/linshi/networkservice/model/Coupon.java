/*
 * Holds one coupon: id, title, validity times, remarks, use type and status as strings, plus price
 * and discount as floats that default to 0.0 when unset.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 优惠券
 */
public class Coupon {

    private String coupon_id;
    private String coupon_title;
    /**
     * Begin and end times are plain strings; nothing here parses either value or checks that the
     * begin time comes before the end time.
     */
    private String begin_time;
    private String end_time;
    private String remarks;
    private String use_type;
    private String status;
    /**
     * A float keeps about seven significant digits and stores decimal amounts as the nearest
     * binary value, so 0.1f is not exactly one tenth; compare amounts with a tolerance.
     */
    private float price;
    private float discount;

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCoupon_title() {
        return coupon_title;
    }

    public void setCoupon_title(String coupon_title) {
        this.coupon_title = coupon_title;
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getUse_type() {
        return use_type;
    }

    public void setUse_type(String use_type) {
        this.use_type = use_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

}
