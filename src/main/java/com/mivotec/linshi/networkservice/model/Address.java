/*
 * Holds one class address record as plain mutable state: each field is set and read through its
 * own setter and getter, with no validation or derived values.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 上课地址
 */
public class Address {

    private String address_id;
    private String member_id;
    private String city;
    private String district;
    private String address_detail;
    /**
     * Kept as an int, unlike the other fields, so it starts at 0 when unset instead of null; the
     * code gives no meaning to particular values.
     */
    private int set_default;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public int getSet_default() {
        return set_default;
    }

    public void setSet_default(int set_default) {
        this.set_default = set_default;
    }

}
