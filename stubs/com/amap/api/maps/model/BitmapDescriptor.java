/*
 * Stand-in for the AMap (高德地图) Android map SDK: no package registry serves it, and it draws
 * with the vendor's native renderer and map-tile servers. Only what this app calls is here.
 */
package com.amap.api.maps.model;

/** 标注图标：一个drawable资源，或一个指定色相的默认标注 */
public final class BitmapDescriptor {

	final int resourceId;
	final float hue;

	BitmapDescriptor(int resourceId, float hue) {
		this.resourceId = resourceId;
		this.hue = hue;
	}
}
