/*
 * Stand-in for the AMap (高德) location SDK: no package registry serves it, and its "lbs"
 * positioning needs AMap's location servers and a real device. Only what this app calls is here.
 * Instead of positioning, it reports the fixed test place that the setting stubs/amap-places.json
 * names as "current" (read from the working directory, the project root), once for each request.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * 定位管理：这里没有定位服务可用，定位结果是设定文件 stubs/amap-places.json 里
 * "current" 所指的那个地点（不是设备的位置）。
 * <p>
 * 每次 requestLocationUpdates 都在主线程上异步（经 Handler）给监听者送一次 AMapLocation：
 * 经纬度取自该地点，getStreet() 为其 street，getExtras() 里的 "desc" 为
 * "城市 区 街道 地点名"（同真 SDK，以空格分隔，最后一段是最具体的地名）。
 * 送达之前 removeUpdates 了的监听者、或已 destory 的管理对象，不会再收到。
 * 设定文件读不到、格式不对，或 "current" 不是 places 里的地名时，请求即抛 IllegalStateException。
 */
public class LocationManagerProxy {

	/** 设定文件，相对工作目录（项目根目录） */
	private static final String PLACES_FILE = "stubs/amap-places.json";

	private final Handler handler;
	/** 已登记、尚未送达定位结果的监听者 */
	private final Map<AMapLocationListener, Runnable> pending = new HashMap<AMapLocationListener, Runnable>();
	private boolean destroyed;

	private LocationManagerProxy(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/**
	 * 请求定位更新：一次定位的时间（minTime）之后，在主线程上送一次当前测试地点
	 * @param provider 定位方式，如 "lbs"
	 * @param minTime 最短间隔（毫秒）
	 * @param minDistance 最短距离（米）
	 */
	public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		if (destroyed || listener == null || pending.containsKey(listener)) {
			return;
		}
		final AMapLocation location = readCurrentPlace(provider);
		Runnable delivery = new Runnable() {
			@Override
			public void run() {
				if (!destroyed && pending.remove(listener) != null) {
					listener.onLocationChanged(location);
				}
			}
		};
		pending.put(listener, delivery);
		// This stub delivers only once per request, after minTime ms, and ignores minDistance; the
		// AMap SDK keeps reporting at that interval until removeUpdates.
		handler.postDelayed(delivery, minTime);
	}

	public void removeUpdates(AMapLocationListener listener) {
		Runnable delivery = pending.remove(listener);
		if (delivery != null) {
			handler.removeCallbacks(delivery);
		}
	}

	/** 销毁：移除全部监听和未送达的结果，不再接受请求 */
	public void destory() {
		pending.clear();
		handler.removeCallbacksAndMessages(null);
		destroyed = true;
	}

	/** 从设定文件读出 "current" 所指的地点，做成一次定位结果 */
	private static AMapLocation readCurrentPlace(String provider) {
		try {
			File file = new File(PLACES_FILE);
			JSONObject setting = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			String current = setting.getString("current");
			JSONArray places = setting.getJSONArray("places");
			for (int i = 0; i < places.length(); i++) {
				JSONObject place = places.getJSONObject(i);
				if (current.equals(place.getString("name"))) {
					Location fix = new Location(provider);
					fix.setLatitude(place.getDouble("latitude"));
					fix.setLongitude(place.getDouble("longitude"));
					fix.setTime(System.currentTimeMillis());
					Bundle extras = new Bundle();
					extras.putString("desc", place.getString("city") + " " + place.getString("district") + " "
							+ place.getString("street") + " " + current);
					fix.setExtras(extras);
					return new AMapLocation(fix, place.getString("street"));
				}
			}
			throw new IllegalStateException(PLACES_FILE + ": \"current\" (" + current + ") is not the name of any of its places");
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + new File(PLACES_FILE).getAbsolutePath(), e);
		} catch (JSONException e) {
			throw new IllegalStateException(PLACES_FILE + ": " + e.getMessage(), e);
		}
	}
}
