/*
 * Holds one featured teacher entry as four strings behind plain accessors; the teacher id is kept
 * as text, not a number, and no field is checked.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 品牌名师
 */
public class BrandDetails {

    private String teacher_id;
    private String title;
    private String pic;
    /**
     * Spelled in camelCase, unlike the snake_case fields beside it, so any name-based mapping onto
     * this class must use that exact spelling.
     */
    private String headPhoto;

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

}
