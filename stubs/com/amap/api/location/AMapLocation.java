/*
 * Stand-in for the AMap (高德) location SDK: no package registry serves it, and its "lbs"
 * positioning needs AMap's location servers and a real device. Only what this app calls is here.
 * LocationManagerProxy makes it from the test place that stubs/amap-places.json names as "current".
 */
package com.amap.api.location;

import android.location.Location;

/** 一次定位结果：系统位置信息（经纬度，extras 里的 "desc"）加上街道名 */
public class AMapLocation extends Location {

	private final String street;

	public AMapLocation(Location location, String street) {
		super(location);
		this.street = street;
	}

	public String getStreet() {
		return street;
	}
}
