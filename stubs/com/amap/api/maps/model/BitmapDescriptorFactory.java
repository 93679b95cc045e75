/*
 * Stand-in for the AMap (高德地图) Android map SDK: no package registry serves it, and it draws
 * with the vendor's native renderer and map-tile servers. Only what this app calls is here.
 */
package com.amap.api.maps.model;

/** 生成标注图标 */
public final class BitmapDescriptorFactory {

	/** 默认标注的色相（角度） */
	public static final float HUE_RED = 0f;
	public static final float HUE_YELLOW = 60f;
	public static final float HUE_BLUE = 240f;

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId, -1f);
	}

	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor(0, hue);
	}
}
