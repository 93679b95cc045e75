package com.mivotec.linshi.networkservice.model;

/**
 *	个人信息
 */
public class OneselfDetails {

}
