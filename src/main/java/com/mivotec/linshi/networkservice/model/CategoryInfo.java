/*
 * Pairs a category id with its name as two mutable strings that start null and are returned
 * exactly as last set.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 课程分类
 */
public class CategoryInfo {

    private String id;
    private String category_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

}
