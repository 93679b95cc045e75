/*
 * Pairs an id with a course name as two mutable strings; both start null and are returned exactly
 * as last set.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 地区 / 课程分类条目（由 CourseDataUtil 从 assets 下的 json 解析得到）
 */
public class AreaCourseInfo {

    private String id;

    private String courseName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
