package com.mivotec.linshi.networkservice.model;

/**
 * 找回密码返回的用户信息（只判空）
 */
public class PersonInfo {

}
