/*
 * Stand-in for the AMap (高德) search SDK: no package registry serves it, and geocoding needs
 * AMap's web servers, which this machine cannot reach. Only what this app calls is here.
 * The app asks no reverse geocoding, so GeocodeSearch never makes one; it is here for the listener.
 */
package com.amap.api.services.geocoder;

/** 逆地理编码结果 */
public class RegeocodeResult {

	private final RegeocodeAddress regeocodeAddress;

	public RegeocodeResult(RegeocodeAddress regeocodeAddress) {
		this.regeocodeAddress = regeocodeAddress;
	}

	public RegeocodeAddress getRegeocodeAddress() {
		return regeocodeAddress;
	}
}
