/*
 * Stand-in for the AMap (高德) location SDK: no package registry serves it, and its "lbs"
 * positioning needs AMap's location servers and a real device. Only what this app calls is here.
 */
package com.amap.api.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位管理：这里没有定位服务可用，登记的监听者不会收到任何定位结果
 * （既不编造位置，也不报告一个假的失败位置）。
 */
public class LocationManagerProxy {

	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
	private boolean destroyed;

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	/**
	 * 请求定位更新
	 * @param provider 定位方式，如 "lbs"
	 * @param minTime 最短间隔（毫秒）
	 * @param minDistance 最短距离（米）
	 */
	public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		if (!destroyed && listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		listeners.remove(listener);
	}

	/** 销毁：移除全部监听，不再接受请求 */
	public void destory() {
		listeners.clear();
		destroyed = true;
	}
}
