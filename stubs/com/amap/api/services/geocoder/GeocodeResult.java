/*
 * Stand-in for the AMap (高德) search SDK: no package registry serves it, and geocoding needs
 * AMap's web servers, which this machine cannot reach. Only what this app calls is here.
 * GeocodeSearch fills it with the test places of stubs/amap-places.json that match a query.
 */
package com.amap.api.services.geocoder;

import java.util.List;

/** 地理编码结果 */
public class GeocodeResult {

	private final List<GeocodeAddress> geocodeAddressList;

	public GeocodeResult(List<GeocodeAddress> geocodeAddressList) {
		this.geocodeAddressList = geocodeAddressList;
	}

	public List<GeocodeAddress> getGeocodeAddressList() {
		return geocodeAddressList;
	}
}
