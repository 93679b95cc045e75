/*
 * Stand-in for the AMap (高德地图) Android map SDK: no package registry serves it, and it draws
 * with the vendor's native renderer and map-tile servers. Only what this app calls is here.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/** 生成视角变化 */
public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	/** 以 target 为中心、缩放到 zoom 级 */
	public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
		return new CameraUpdate(target, zoom, null, 0);
	}

	/** 让整个区域显示在地图里，四周留 padding 像素 */
	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
		return new CameraUpdate(null, 0f, bounds, padding);
	}
}
