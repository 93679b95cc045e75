/*
 * Wraps one text value, head_photo, with a getter and setter; it is null until set.
 */
package com.mivotec.linshi.networkservice.model;

public class HeadPhoto {

    private   String   head_photo ;

    public String getHead_photo() {
        return head_photo;
    }

    public void setHead_photo(String head_photo) {
        this.head_photo = head_photo;
    }
}
