/*
 * Pairs a teacher tag string with a list of AllAppraise records, both set and read directly.
 */
package com.mivotec.linshi.networkservice.model;

import java.util.List;

public class AllEvaluateInfo {
    private String teacher_tag;

    public String getTeacher_tag() {
        return teacher_tag;
    }

    public void setTeacher_tag(String teacher_tag) {
        this.teacher_tag = teacher_tag;
    }

    public List<AllAppraise> getEvaluateLists() {
        return evaluateLists;
    }

    /**
     * Stores the given list reference itself, so later edits to that list show through the getter.
     */
    public void setEvaluateLists(List<AllAppraise> evaluateLists) {
        this.evaluateLists = evaluateLists;
    }

    private List<AllAppraise> evaluateLists;
}
