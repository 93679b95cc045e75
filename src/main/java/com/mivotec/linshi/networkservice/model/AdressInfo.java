package com.mivotec.linshi.networkservice.model;

/**
 * 老师地址信息（未使用）
 */
public class AdressInfo {

}
