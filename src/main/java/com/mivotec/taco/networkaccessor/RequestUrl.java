/*
 * Holds the API base address and the prefix for share page addresses.
 */
package com.mivotec.taco.networkaccessor;

/**
 * 请求地址
 * 
 */
public class RequestUrl {
	/** base url */
	public final static String BASE_URL = "http://api.app.example/v1.5.5/";

	public final static String SHARE_URL = "http://m.app.example/#/teacher/";
}
