/*
 * Represents one entry of a group-class teaching plan: a title, a class date and its content. All
 * three are held as text with plain getters and setters, and the date is not parsed here.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 小组课教学计划
 */
public class Teaching_plan {

    private String title;
    private String class_date;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClass_date() {
        return class_date;
    }

    public void setClass_date(String class_date) {
        this.class_date = class_date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
