/*
 * Carries one order code string returned after an order is placed, through a plain getter and
 * setter.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 下单返回的订单号
 */
public class OrderCode {

    private String order_code;

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

}
