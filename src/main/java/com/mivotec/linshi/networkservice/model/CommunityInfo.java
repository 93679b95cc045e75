/*
 * Holds two text values and a list of CommunityList items, all read and written through plain
 * accessors.
 */
package com.mivotec.linshi.networkservice.model;

import java.util.List;

public class CommunityInfo {

    /**
     * today_subject_num and total_subject_num are text, so comparing them, for example 5 against
     * 120, needs parsing first, because as strings 5 sorts after 120.
     */
    private   String    today_subject_num ;

    private  String    total_subject_num ;

    private    List<CommunityList>   communityList;


    public String getToday_subject_num() {
        return today_subject_num;
    }

    public void setToday_subject_num(String today_subject_num) {
        this.today_subject_num = today_subject_num;
    }

    public String getTotal_subject_num() {
        return total_subject_num;
    }

    public void setTotal_subject_num(String total_subject_num) {
        this.total_subject_num = total_subject_num;
    }

    public List<CommunityList> getCommunityList() {
        return communityList;
    }

    public void setCommunityList(List<CommunityList> communityList) {
        this.communityList = communityList;
    }
}
