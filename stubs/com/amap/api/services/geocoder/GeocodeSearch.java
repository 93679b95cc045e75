/*
 * Stand-in for the AMap (高德) search SDK: no package registry serves it, and geocoding needs
 * AMap's web servers, which this machine cannot reach. Only what this app calls is here.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;

/**
 * 地理编码搜索：这里连不上高德的服务器，每次异步请求都在主线程上
 * 以网络错误码 ERROR_NETWORK、空结果回调监听者。
 */
public class GeocodeSearch {

	/** 回调的结果码：成功 */
	public static final int CODE_SUCCESS = 0;
	/** 回调的结果码：网络不可用 / 连不上服务器 */
	public static final int ERROR_NETWORK = 27;

	/** 地理编码、逆地理编码的结果回调 */
	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int rCode);

		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}

	private final Handler handler;
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	/** 异步地理编码（地址 → 经纬度） */
	public void getFromLocationNameAsyn(GeocodeQuery query) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGeocodeSearched(null, ERROR_NETWORK);
				}
			}
		});
	}
}
