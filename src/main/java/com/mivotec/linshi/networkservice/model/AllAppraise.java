/*
 * Holds one record as ten independent text fields, each read and written through a plain getter
 * and setter pair with no checks or conversion. AllEvaluateInfo keeps a list of these records.
 * Unset fields stay null, so callers must test for null before using any value, including the
 * three separate head_photo variants, which are not filled from one another.
 */
package com.mivotec.linshi.networkservice.model;

public class AllAppraise {
    private String student_name;
    private String class_time;
    private String comment_type;
    private String head_photo;
    private String head_photo_rectangle;
    private String head_photo_square;
    private String type;
    private String comments;
    /**
     * The score is kept as text, so numeric comparison or averaging needs parsing first; a null or
     * non-numeric value is not rejected here.
     */
    private String score;
    /**
     * Stored as text with no enforced format, so sorting by it as a string follows time order only
     * if every value shares one fixed-width format.
     */
    private String raw_add_time;

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getClass_time() {
        return class_time;
    }

    public void setClass_time(String class_time) {
        this.class_time = class_time;
    }

    public String getComment_type() {
        return comment_type;
    }

    public void setComment_type(String comment_type) {
        this.comment_type = comment_type;
    }

    public String getHead_photo() {
        return head_photo;
    }

    public void setHead_photo(String head_photo) {
        this.head_photo = head_photo;
    }

    public String getHead_photo_rectangle() {
        return head_photo_rectangle;
    }

    public void setHead_photo_rectangle(String head_photo_rectangle) {
        this.head_photo_rectangle = head_photo_rectangle;
    }

    public String getHead_photo_square() {
        return head_photo_square;
    }

    public void setHead_photo_square(String head_photo_square) {
        this.head_photo_square = head_photo_square;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getRaw_add_time() {
        return raw_add_time;
    }

    public void setRaw_add_time(String raw_add_time) {
        this.raw_add_time = raw_add_time;
    }
}
