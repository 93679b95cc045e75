/*
 * Holds process-wide configuration. configurationEnvironment must run first: it stores the
 * application context and opens the shared preferences in ENVConfig.sp, which PersistenceUtil
 * reads. setEnvironmentConfig then loads a raw Properties resource, from which getServerUrl reads
 * server_url. The properties object serves as its own lock, so a reload replaces its contents as
 * one step for readers.
 */
package com.mivotec.taco.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 环境配置：应用的 SharedPreferences 以及 res/raw 中的环境配置文件（Properties 格式）
 */
public class ENVConfig {

	private static final String TAG = "ENVConfig";

	/** 服务器地址的配置项 */
	private static final String KEY_SERVER_URL = "server_url";

	/** 应用的 SharedPreferences，用户信息等持久化数据都存在这里 */
	public static SharedPreferences sp;

	private static Context mContext;

	private static final Properties properties = new Properties();

	public ENVConfig() {
	}

	/**
	 * 打开应用的 SharedPreferences
	 */
	public static void configurationEnvironment(Context context) {
		Context appContext = context.getApplicationContext();
		// Keeping the application context avoids holding an Activity in a static field.
		mContext = appContext != null ? appContext : context;
		// The name packageName + "_preferences" matches the file Android uses for an app's default
		// shared preferences.
		sp = mContext.getSharedPreferences(mContext.getPackageName() + "_preferences",
				Context.MODE_PRIVATE);
	}

	/**
	 * 读取 res/raw 中的环境配置文件
	 */
	public static void setEnvironmentConfig(int rawId) {
		if (mContext == null) {
			LogUtil.e(TAG, "configurationEnvironment(Context) must be called first");
			return;
		}
		InputStream is = null;
		try {
			is = mContext.getResources().openRawResource(rawId);
			Properties loaded = new Properties();
			// Parsed into a separate object first, so a failed load leaves the previous values
			// untouched.
			loaded.load(new InputStreamReader(is, "UTF-8"));
			synchronized (properties) {
				properties.clear();
				properties.putAll(loaded);
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "load environment config failed: " + e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					// ignore
				}
			}
		}
	}

	/**
	 * 服务器地址（配置项 server_url），未配置时返回 null
	 */
	public static String getServerUrl() {
		synchronized (properties) {
			String url = properties.getProperty(KEY_SERVER_URL);
			// Surrounding whitespace in the configured value is removed.
			return url == null ? null : url.trim();
		}
	}
}
