/*
 * Describes one teaching achievement as a date-range text and a content text, both plain strings
 * with a getter and setter.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 教学成果
 */
public class Teaching_achievements {

    private String date_area;
    private String content;

    public String getDate_area() {
        return date_area;
    }

    public void setDate_area(String date_area) {
        this.date_area = date_area;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
