/*
 * Holds one course appraisal row as six string fields behind plain getters and setters; nothing is
 * validated, parsed or derived, and every field is null until its setter runs.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 课程评价
 */
public class Appraise_list {

    private String student_name;
    /**
     * Kept as unparsed text, so sorting or comparing times needs parsing first.
     */
    private String raw_add_time;
    private String class_time;
    private String comments;
    /**
     * A String, unlike the float amounts in Coupon, so numeric use needs parsing, and a
     * non-numeric value would make that parse fail.
     */
    private String score;
    private String comment_type;

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getRaw_add_time() {
        return raw_add_time;
    }

    public void setRaw_add_time(String raw_add_time) {
        this.raw_add_time = raw_add_time;
    }

    public String getClass_time() {
        return class_time;
    }

    public void setClass_time(String class_time) {
        this.class_time = class_time;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getComment_type() {
        return comment_type;
    }

    public void setComment_type(String comment_type) {
        this.comment_type = comment_type;
    }

}
