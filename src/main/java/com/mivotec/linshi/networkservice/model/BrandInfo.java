/*
 * Holds four text fields, type, postion, postion_id and url, each read and written through a plain
 * getter and setter.
 */
package com.mivotec.linshi.networkservice.model;

public class BrandInfo {

    private   String   type ;

    private   String   postion ;

    private   String   postion_id ;

    /**
     * Stored as any string; nothing validates its form, so callers opening it must handle a
     * malformed or null value.
     */
    private   String   url ;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPostion_id() {
        return postion_id;
    }

    public void setPostion_id(String postion_id) {
        this.postion_id = postion_id;
    }

    public String getPostion() {
        return postion;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
