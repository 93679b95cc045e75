/*
 * Holds one network result as body text, status code and description; setWithData fills all three
 * at once, and getStatusCode reads the code back.
 */
package com.mivotec.taco.networkaccessor;

/**
 * 网络请求结果
 */
public class NetworkResponse {

	private String data;
	private int statusCode;
	private String desc;

	public void setWithData(String data, int statusCode, String desc) {
		this.data = data;
		this.statusCode = statusCode;
		this.desc = desc;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
