/*
 * Holds one record of five text fields plus a list of JudgeChild items, each read and written
 * through plain accessors that store and return values unchanged.
 */
package com.mivotec.linshi.networkservice.model;

import java.util.List;

public class Judge {

    private   String     teacher_id ;

    private    String    teacher_name;

    private   String    discipline ;


    private    String    head_photo;

    /**
     * teacherTags is one string rather than a list, so any splitting into separate tags is left to
     * the caller.
     */
    private   String   teacherTags;


    private  List<JudgeChild>    judgeChildList ;


    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getDiscipline() {
        return discipline;
    }

    public void setDiscipline(String discipline) {
        this.discipline = discipline;
    }

    public String getHead_photo() {
        return head_photo;
    }

    public void setHead_photo(String head_photo) {
        this.head_photo = head_photo;
    }

    public String getTeacherTags() {
        return teacherTags;
    }

    public void setTeacherTags(String teacherTags) {
        this.teacherTags = teacherTags;
    }

    public List<JudgeChild> getJudgeChildList() {
        return judgeChildList;
    }

    /**
     * Stores the given list itself, not a copy; callers that keep modifying their list also change
     * what the getter returns.
     */
    public void setJudgeChildList(List<JudgeChild> judgeChildList) {
        this.judgeChildList = judgeChildList;
    }
}
