/*
 * Holds the signed-in user's profile: an int member id plus strings for chat login, names,
 * contact, personal and school details and an invite code. It implements Serializable, so whole
 * instances can be written out and read back, and every field is part of that form. No
 * serialVersionUID is declared, so the runtime derives one from the class shape; adding, removing
 * or retyping a field changes it, and earlier serialized instances then fail to deserialize.
 */
package com.mivotec.linshi.networkservice.model;

import java.io.Serializable;

/**
 * 登录用户信息（doLogin / doRegister / getMemberInfo 返回），由 UserCenter 持久化保存
 */
public class Member implements Serializable {

    /**
     * An unset Member keeps the int default 0, which by the rule above reads as not logged in;
     * only a positive value such as 1024 counts as logged in.
     */
    private int member_id;  // 用户id，>0 表示登录成功
    private String huanxin_user;  // 环信登录ID
    /**
     * Not marked transient, so this string is written out together with the rest of the object
     * whenever it is serialized.
     */
    private String huanxin_pwd;  // 环信密码
    private String head_photo;  // 头像
    private String real_name;  // 真实姓名
    private String nick_name;  // 昵称
    private String mobile;  // 手机号
    private String sex;  // 性别
    private String birthday;  // 生日
    private String identity;  // 身份
    private String address;  // 地址
    private String school;  // 学校
    private String grade;  // 年级
    private String invite_code;  // 邀请码

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getHuanxin_user() {
        return huanxin_user;
    }

    public void setHuanxin_user(String huanxin_user) {
        this.huanxin_user = huanxin_user;
    }

    public String getHuanxin_pwd() {
        return huanxin_pwd;
    }

    public void setHuanxin_pwd(String huanxin_pwd) {
        this.huanxin_pwd = huanxin_pwd;
    }

    public String getHead_photo() {
        return head_photo;
    }

    public void setHead_photo(String head_photo) {
        this.head_photo = head_photo;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

}
