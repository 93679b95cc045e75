/*
 * Keeps the logged-in member's id and chat account name and password in a private preferences
 * file. getInstance(Context) opens that file once into a static field, and the static saveUser can
 * write the three values only after that has happened.
 */
package com.mivotec.taco.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存登录账号信息（会员id、环信账号和密码）
 */
public class PreferenceCountUtils {

	private static final String PREFERENCE_NAME = "linshi_account";

	private static final String KEY_MEMBER_ID = "member_id";
	private static final String KEY_HUANXIN_USER = "huanxin_user";
	private static final String KEY_HUANXIN_PWD = "huanxin_pwd";

	private static PreferenceCountUtils instance;

	/**
	 * Static so that saveUser works without an instance; the constructor assigns it.
	 */
	private static SharedPreferences sp;

	private PreferenceCountUtils(Context context) {
		Context appContext = context.getApplicationContext();
		sp = (appContext != null ? appContext : context).getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so two first calls cannot build two instances; contexts passed on later calls
	 * are ignored.
	 */
	public static synchronized PreferenceCountUtils getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceCountUtils(context);
		}
		return instance;
	}

	/**
	 * 保存用户信息，需先调用 getInstance(Context)
	 */
	public static void saveUser(String memberId, String huanXinUser, String huanXinPwd) {
		if (sp == null) {
			LogUtil.e("PreferenceCountUtils", "getInstance(Context) must be called first");
			return;
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(KEY_MEMBER_ID, memberId);
		editor.putString(KEY_HUANXIN_USER, huanXinUser);
		editor.putString(KEY_HUANXIN_PWD, huanXinPwd);
		// commit writes all three keys together and blocks until done; a null value removes its
		// key.
		editor.commit();
	}
}
