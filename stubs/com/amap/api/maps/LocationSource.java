/*
 * Stand-in for the AMap (高德地图) Android map SDK: no package registry serves it, and it draws
 * with the vendor's native renderer and map-tile servers. Only what this app calls is here.
 */
package com.amap.api.maps;

import android.location.Location;

/** 为地图提供定位数据的来源 */
public interface LocationSource {

	void activate(OnLocationChangedListener listener);

	void deactivate();

	/** 定位来源把新位置交给地图 */
	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
