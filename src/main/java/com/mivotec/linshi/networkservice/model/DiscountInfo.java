/*
 * Holds a discount entry as three text fields, an id, a class hours number and a discount, each
 * read and written through plain accessors.
 */
package com.mivotec.linshi.networkservice.model;

public class DiscountInfo {

    private    String    class_hours_number ;

    /**
     * Text only; no link to class_hours_number is enforced, so pairing them is up to the caller.
     */
    private     String   discount ;

    private     String   discount_id ;

    public String getDiscount_id() {
        return discount_id;
    }

    public void setDiscount_id(String discount_id) {
        this.discount_id = discount_id;
    }

    public String getClass_hours_number() {
        return class_hours_number;
    }

    public void setClass_hours_number(String class_hours_number) {
        this.class_hours_number = class_hours_number;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
