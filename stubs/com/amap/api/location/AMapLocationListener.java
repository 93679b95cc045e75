/*
 * Stand-in for the AMap (高德) location SDK: no package registry serves it, and its "lbs"
 * positioning needs AMap's location servers and a real device. Only what this app calls is here.
 */
package com.amap.api.location;

import android.location.LocationListener;

/** 定位监听：除系统 LocationListener 的回调外，还接收 AMapLocation */
public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
