/*
 * Wraps a single count kept as a string, so numeric use requires parsing.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 未读消息数
 */
public class MessageCount {

    private String num;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

}
