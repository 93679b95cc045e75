package com.mivotec.linshi.networkservice;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mivotec.taco.networkservice.ServiceMediator;

import java.util.HashMap;

/**
 * LinShi通讯中间件：每个任务一个同名方法
 */
public class LinShiServiceMediator extends ServiceMediator {

	private static LinShiServiceMediator mediator;

	/** 请求头 */
	private final HashMap<String, String> httpHeader = new HashMap<String, String>();

	public static synchronized LinShiServiceMediator sharedInstance() {
		if (mediator == null) {
			mediator = new LinShiServiceMediator();
		}
		return mediator;
	}

	/**
	 * 设置http请求头：客户端类型与版本
	 */
	public void setHttpHeader(Context context) {
		httpHeader.put("client", "android");
		try {
			httpHeader.put("version", context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
