/*
 * Stand-in for the AMap (高德地图) Android map SDK: no package registry serves it, and it draws
 * with the vendor's native renderer and map-tile servers. Only what this app calls is here.
 */
package com.amap.api.maps.model;

/** 经纬度坐标（纬度限制在±90，经度归一到[-180,180)） */
public final class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = Math.max(-90d, Math.min(90d, latitude));
		double lng = longitude;
		if (lng < -180d || lng >= 180d) {
			lng = ((lng + 180d) % 360d + 360d) % 360d - 180d;
		}
		this.longitude = lng;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof LatLng)) {
			return false;
		}
		LatLng other = (LatLng) o;
		return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
	}

	@Override
	public int hashCode() {
		return Double.valueOf(latitude).hashCode() * 31 + Double.valueOf(longitude).hashCode();
	}

	@Override
	public String toString() {
		return "lat/lng: (" + latitude + "," + longitude + ")";
	}
}
