/*
 * Stand-in for the AMap (高德) search SDK: no package registry serves it, and geocoding needs
 * AMap's web servers, which this machine cannot reach. Only what this app calls is here.
 */
package com.amap.api.services.core;

/** 搜索服务用的经纬度点；toString 为 "纬度,经度" */
public class LatLonPoint {

	private final double latitude;
	private final double longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	public String toString() {
		return latitude + "," + longitude;
	}
}
