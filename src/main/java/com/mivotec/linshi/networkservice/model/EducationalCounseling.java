/*
 * Pairs a headline title with its link as two strings, stored and returned unchanged with no check
 * on the link.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 教育资讯（首页头条）
 */
public class EducationalCounseling {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
