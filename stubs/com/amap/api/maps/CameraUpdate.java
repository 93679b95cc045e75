/*
 * Stand-in for the AMap (高德地图) Android map SDK: no package registry serves it, and it draws
 * with the vendor's native renderer and map-tile servers. Only what this app calls is here.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/** 一次视角变化，由 CameraUpdateFactory 生成，交给 AMap.moveCamera/animateCamera */
public final class CameraUpdate {

	private final LatLng target;
	private final float zoom;
	private final LatLngBounds bounds;
	private final int padding;

	CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
		this.padding = padding;
	}

	/** 按当前视角和地图像素尺寸算出新视角 */
	CameraPosition apply(CameraPosition current, int width, int height, float density) {
		if (bounds == null) {
			return new CameraPosition(target, AMap.clampZoom(zoom), current.tilt, current.bearing);
		}
		double x1 = AMap.worldX(bounds.southwest.longitude), x2 = AMap.worldX(bounds.northeast.longitude);
		double y1 = AMap.worldY(bounds.northeast.latitude), y2 = AMap.worldY(bounds.southwest.latitude);
		LatLng center = new LatLng(AMap.latitudeOf((y1 + y2) / 2), AMap.longitudeOf((x1 + x2) / 2));
		int w = width - 2 * padding, h = height - 2 * padding;
		if (width <= 0 || height <= 0 || w <= 0 || h <= 0) {
			// 地图还没有尺寸：只移中心，保留缩放级别
			return new CameraPosition(center, current.zoom, current.tilt, current.bearing);
		}
		// 单位世界坐标(0..1)下区域的宽高 → 能完整显示区域的最大缩放级别
		double spanX = Math.max(x2 - x1, 1e-12), spanY = Math.max(y2 - y1, 1e-12);
		double tile = AMap.TILE_SIZE * density;
		double z = Math.min(Math.log(w / (spanX * tile)), Math.log(h / (spanY * tile))) / Math.log(2);
		return new CameraPosition(center, AMap.clampZoom((float) z), current.tilt, current.bearing);
	}
}
