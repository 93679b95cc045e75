/*
 * Thin wrapper over android.util.Log in which debug lines depend on the mutable DEBUG flag and
 * error lines are always written.
 */
package com.mivotec.taco.utils;

import android.util.Log;

/**
 * 日志工具，发布时把 DEBUG 置为 false 即可关闭调试日志
 */
public class LogUtil {

	public static boolean DEBUG = true;

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
