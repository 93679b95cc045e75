/*
 * Stand-in for the Getui (个推) push SDK: no package registry serves it, and tags/aliases
 * live on Getui's push servers. Only what this app calls is here.
 */
package com.igexin.sdk;

import android.content.Context;

/**
 * 推送管理：这里没有推送服务，设置标签、解绑别名都无法送达服务器，
 * 因此如实返回失败。
 */
public class PushManager {

	/** setTag 的返回值：成功 */
	public static final int RESULT_OK = 0;
	/** setTag 的返回值：推送服务不可用 */
	public static final int RESULT_SERVICE_UNAVAILABLE = -1;

	private static final PushManager instance = new PushManager();

	private PushManager() {
	}

	public static PushManager getInstance() {
		return instance;
	}

	/** 给本设备设置标签，返回结果码 */
	public int setTag(Context context, Tag[] tags) {
		return RESULT_SERVICE_UNAVAILABLE;
	}

	/** 解绑别名，isSelf 表示只解绑本设备；返回是否已提交 */
	public boolean unBindAlias(Context context, String alias, boolean isSelf) {
		return false;
	}
}
