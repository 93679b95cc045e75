/*
 * Serializes a string-keyed map to JSON with one shared Gson instance, returning "{}" for null.
 */
package com.mivotec.taco.utils;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * JSON 工具
 */
public class JsonUtil {

	private static final Gson gson = new Gson();

	/**
	 * HashMap 转为 JSON 字符串
	 */
	public static String hashMapToJson(HashMap<String, Object> map) {
		if (map == null) {
			return "{}";
		}
		return gson.toJson(map);
	}
}
