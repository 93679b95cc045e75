/*
 * Collects stateless helpers for the keyboard, the dialer, text checks and number formatting. It
 * also holds a double-back-press exit that keeps the first press time in a static field and, on a
 * quick second press, closes the activities registered with SysActivityManage.
 */
package com.mivotec.taco.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具
 */
public class CommonUtil {

	private static final String TAG = "CommonUtil";

	/** 两次按返回键的最大间隔（毫秒） */
	private static final long EXIT_INTERVAL = 2000;

	/**
	 * Time of the first back press in milliseconds; 0 means no first press is pending, and exit
	 * resets it to 0 after quitting so the next press starts over.
	 */
	private static long lastBackPressedTime = 0;

	/** 手机号：1开头，第二位3-9，共11位 */
	private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

	/** 只保留字母、数字和汉字 */
	private static final Pattern SPECIAL_CHAR_PATTERN = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5]");

	/**
	 * 关闭软键盘
	 */
	public static void KeyBoardCancel(Activity activity) {
		if (activity == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With nothing focused, the decor view's window token still identifies the window whose
		// keyboard should be hidden.
		View view = activity.getCurrentFocus();
		if (view == null) {
			view = activity.getWindow().getDecorView();
		}
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 打开拨号界面并填好号码
	 */
	public static void callPhone(String phoneNumber, Context context) {
		if (context == null || isEmpty(phoneNumber)) {
			return;
		}
		// ACTION_DIAL only fills in the dialer, so the user still places the call and no call
		// permission is involved.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.trim()));
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			// When no app can handle the dial intent, or the start fails otherwise, the failure is
			// logged and shown as a toast instead of crashing.
			LogUtil.e(TAG, "callPhone failed: " + e);
			ToastUtils.show(context, "无法打开拨号界面");
		}
	}

	/**
	 * 再按一次退出程序：2秒内第二次按返回键时关闭所有页面
	 */
	public static void exit(Context context) {
		long now = System.currentTimeMillis();
		// Example: a press at t=10000 records the time; a press at 11500 is within 2000 ms and
		// exits; a press at 12500 would instead record the time again.
		if (now - lastBackPressedTime > EXIT_INTERVAL) {
			lastBackPressedTime = now;
			if (context != null) {
				ToastUtils.show(context, "再按一次退出程序");
			}
		} else {
			lastBackPressedTime = 0;
			SysActivityManage.getInstance().exit();
			// Finishes the calling activity too, so it closes even if SysActivityManage never
			// registered it.
			if (context instanceof Activity && !((Activity) context).isFinishing()) {
				((Activity) context).finish();
			}
		}
	}

	/**
	 * 过滤特殊字符，只保留字母、数字和汉字
	 */
	public static String filterString(String str) {
		if (str == null) {
			return "";
		}
		return SPECIAL_CHAR_PATTERN.matcher(str).replaceAll("").trim();
	}

	/**
	 * 金额显示：整数不带小数点，否则最多保留两位小数（四舍五入）
	 */
	public static String getInt(float value) {
		// The pattern "0.##" drops trailing zeros: 3.0f gives "3", 2.5f gives "2.5", 3.456f gives
		// "3.46"; Locale.US keeps '.' as the separator on any device.
		DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(value);
	}

	/**
	 * 保留两位小数（四舍五入）
	 */
	public static String getTwoDecimal(float value) {
		// Always prints two decimals: 3f gives "3.00".
		DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(value);
	}

	/**
	 * 是否汉字
	 */
	public static boolean isChinese(char c) {
		// Decides by Unicode block, so CJK punctuation and characters from other blocks return
		// false.
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
		return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B;
	}

	/**
	 * null、空串、全空白以及服务器返回的 "null" 都视为空
	 */
	public static boolean isEmpty(String str) {
		// Example: " null " trims to "null" and counts as empty, as does "NULL".
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	/**
	 * 是否为手机号
	 */
	public static boolean isPhone(String str) {
		// Trims first, so " 13800000000 " passes; a "+86" prefix or inner spaces make it fail.
		return str != null && PHONE_PATTERN.matcher(str.trim()).matches();
	}
}
