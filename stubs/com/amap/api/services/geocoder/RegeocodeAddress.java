/*
 * Stand-in for the AMap (高德) search SDK: no package registry serves it, and geocoding needs
 * AMap's web servers, which this machine cannot reach. Only what this app calls is here.
 * The app asks no reverse geocoding, so GeocodeSearch never makes one; it is here for the listener.
 */
package com.amap.api.services.geocoder;

/** 逆地理编码得到的地址 */
public class RegeocodeAddress {

	private final String formatAddress;

	public RegeocodeAddress(String formatAddress) {
		this.formatAddress = formatAddress;
	}

	public String getFormatAddress() {
		return formatAddress;
	}
}
