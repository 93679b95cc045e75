/*
 * Stand-in for the AMap (高德) search SDK: no package registry serves it, and geocoding needs
 * AMap's web servers, which this machine cannot reach. Only what this app calls is here.
 * GeocodeSearch makes one from a test place of stubs/amap-places.json (its address and coordinates).
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** 地理编码得到的一个地址 */
public class GeocodeAddress {

	private final String formatAddress;
	private final LatLonPoint latLonPoint;

	public GeocodeAddress(String formatAddress, LatLonPoint latLonPoint) {
		this.formatAddress = formatAddress;
		this.latLonPoint = latLonPoint;
	}

	public String getFormatAddress() {
		return formatAddress;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}
}
