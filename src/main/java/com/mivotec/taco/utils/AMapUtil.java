/*
 * Converts AMap search-service points into map LatLng values, passing null through as null.
 */
package com.mivotec.taco.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 高德地图坐标工具
 */
public class AMapUtil {

	/**
	 * 把搜索服务返回的 LatLonPoint 转换为地图使用的 LatLng
	 */
	public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
		if (latLonPoint == null) {
			return null;
		}
		// Latitude and longitude are copied across unchanged.
		return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
	}
}
