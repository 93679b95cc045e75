/*
 * Holds one carousel entry: title, info text, picture and link as four strings that start null and
 * are returned exactly as set, with no validation of the picture or link values.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 广告/活动轮播信息
 */
public class BannerInfo {

    private String title;
    private String info;
    private String pic;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
