/*
 * Pairs a BrandInfo with a list of BrandDetails; both setters keep the references passed in, so
 * the getters return those same objects rather than copies.
 */
package com.mivotec.linshi.networkservice.model;

import java.util.List;

public class BrandTeachersInfo {

    private   BrandInfo  brandInfo ;

    private   List<BrandDetails>  brandTeachersList ;

    public BrandInfo getBrandInfo() {
        return brandInfo;
    }

    public void setBrandInfo(BrandInfo brandInfo) {
        this.brandInfo = brandInfo;
    }

    public List<BrandDetails> getBrandTeachersList() {
        return brandTeachersList;
    }

    public void setBrandTeachersList(List<BrandDetails> brandTeachersList) {
        this.brandTeachersList = brandTeachersList;
    }
}
