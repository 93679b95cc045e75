/*
 * Pairs a discipline id with its display title for one subject under a category; both are plain
 * strings set and read unchanged.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 分类下的科目
 */
public class SubjectCourse {

    private String discipline_id;
    private String title;

    public String getDiscipline_id() {
        return discipline_id;
    }

    public void setDiscipline_id(String discipline_id) {
        this.discipline_id = discipline_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
