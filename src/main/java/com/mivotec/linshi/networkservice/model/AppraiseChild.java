/*
 * Holds one scored item of an appraisal as three strings, each stored and returned as given with
 * no checks.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 评价分项
 */
public class AppraiseChild {

    private String type;
    /**
     * Stored as text, so a caller must parse it before doing arithmetic.
     */
    private String score;
    private String comments;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

}
