/*
 * Wraps one package-private text value, data, readable through its getter and setter.
 */
package com.mivotec.linshi.networkservice.model;

public class Appointment {

    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
