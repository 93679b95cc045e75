/*
 * Creates one DefaultHttpClient on the first getInstance call and returns that same instance
 * afterwards. A cookie map is also kept in static state for callers to store and read.
 */
package com.mivotec.taco.networkaccessor;

import java.util.HashMap;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 模仿singleton模式，共享一个 HttpClient 实例
 */
public class SingleHttpClient {

	static DefaultHttpClient instance = null;
	
	/**
	 * Null until setCookieHash stores a map, which is held by reference.
	 */
	static HashMap<String, String> cookieHash;
	
	public static HashMap<String, String> getCookieHash() {
		return cookieHash;
	}

	public static void setCookieHash(HashMap<String, String> cookieHash) {
		SingleHttpClient.cookieHash = cookieHash;
	}

	public static DefaultHttpClient getInstance() {
		if( instance == null )
			instance = new DefaultHttpClient();
		
		return instance;
	}
}
