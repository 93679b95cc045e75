/*
 * token and userId are public and written directly; userId reads 0 until set.
 */
package com.mivotec.linshi.networkservice.model;

public class BaseUser {
    /**
     * 登陆凭证
     */
    public String  token;

    /**
     * 登陆用户的ID
     */
    public  int  userId;


    /**
     *  姓名
     */
    private  String  userName;
}
