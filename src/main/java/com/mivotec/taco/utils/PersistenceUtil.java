/*
 * Stores objects as Gson JSON strings under keys in ENVConfig.sp, so
 * ENVConfig.configurationEnvironment must have run first. Reads return Object, and callers must
 * check the type: "" means nothing is stored, and a plain String holds JSON that could not be
 * parsed into the class.
 */
package com.mivotec.taco.utils;

import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 对象持久化：以 JSON 形式保存在 ENVConfig.sp 中
 */
public class PersistenceUtil {

	private static final String TAG = "PersistenceUtil";

	private static final Gson gson = new Gson();

	/**
	 * 读取对象。没有保存过时返回 ""；内容无法解析为 clazz 时返回保存的原始字符串
	 */
	public static Object getObjectFromSharePreferences(String key, Class<?> clazz) {
		SharedPreferences sp = ENVConfig.sp;
		if (sp == null) {
			LogUtil.e(TAG, "ENVConfig.sp is not configured");
			return "";
		}
		String json = sp.getString(key, "");
		if (json == null || json.length() == 0) {
			return "";
		}
		try {
			Object object = gson.fromJson(json, clazz);
			// Gson returns null for input such as the literal null, which is also reported as "".
			return object == null ? "" : object;
		} catch (Exception e) {
			LogUtil.e(TAG, "parse " + key + " failed: " + e);
			return json;
		}
	}

	/**
	 * 以 JSON 形式保存对象
	 */
	public static void saveObjectToSharePreferences(Object object, String key) {
		SharedPreferences sp = ENVConfig.sp;
		if (sp == null) {
			LogUtil.e(TAG, "ENVConfig.sp is not configured");
			return;
		}
		SharedPreferences.Editor editor = sp.edit();
		if (object == null) {
			// Saving null deletes the key instead of storing a JSON "null".
			editor.remove(key);
		} else {
			editor.putString(key, gson.toJson(object));
		}
		// commit writes synchronously and blocks the calling thread until the write finishes.
		editor.commit();
	}
}
