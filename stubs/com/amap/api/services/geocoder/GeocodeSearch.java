/*
 * Stand-in for the AMap (高德) search SDK: no package registry serves it, and geocoding needs
 * AMap's web servers, which this machine cannot reach. Only what this app calls is here.
 * Instead of AMap's servers, it answers from the test places in the setting stubs/amap-places.json
 * (read from the working directory, the project root), the same places the location stand-in uses.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;

import com.amap.api.services.core.LatLonPoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * 地理编码搜索：这里连不上高德的服务器，改为在设定文件 stubs/amap-places.json 的
 * places 里查找，结果异步（经 Handler）在主线程上回调监听者。
 * <p>
 * 匹配规则（去掉首尾空白后比较，区分大小写，不认拼音和 citycode/adcode）：
 * <ul>
 * <li>地址：地点名包含查询文字，或查询文字包含地点名，就算匹配。
 * 例如 "广场" 和 "人民广场附近" 都匹配 "人民广场"；空的查询文字不匹配任何地点。</li>
 * <li>城市：查询没给城市（null 或空）时不限；给了时，地点的 city 包含它或它包含地点的 city 才算，
 * 所以 "上海" 和 "上海市" 都匹配 "上海市"。</li>
 * </ul>
 * 匹配的地点按设定文件里的顺序全部放进结果，formatAddress 为其 address，经纬度为其 latitude/longitude。
 * 有没有匹配，结果码都是 CODE_SUCCESS；没有匹配时结果里是空列表，和真 SDK 的"无结果"一样。
 * 设定文件读不到或格式不对时，请求即抛 IllegalStateException。
 */
public class GeocodeSearch {

	/** 回调的结果码：成功（查无结果也是它，列表为空） */
	public static final int CODE_SUCCESS = 0;

	/** 设定文件，相对工作目录（项目根目录） */
	private static final String PLACES_FILE = "stubs/amap-places.json";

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
		// The file is read and matched on the calling thread before anything is posted, so only
		// the callback is deferred; the real SDK runs the search off the caller's thread.
		final GeocodeResult result = new GeocodeResult(findPlaces(query.getLocationName(), query.getCity()));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGeocodeSearched(result, CODE_SUCCESS);
				}
			}
		});
	}

	/** 按类注释里的规则，在设定文件的 places 里找出匹配的地点 */
	private static List<GeocodeAddress> findPlaces(String locationName, String city) {
		String name = locationName == null ? "" : locationName.trim();
		String queryCity = city == null ? "" : city.trim();
		List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
		if (name.length() == 0) {
			return found;
		}
		try {
			File file = new File(PLACES_FILE);
			JSONObject setting = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			JSONArray places = setting.getJSONArray("places");
			for (int i = 0; i < places.length(); i++) {
				JSONObject place = places.getJSONObject(i);
				String placeName = place.getString("name");
				String placeCity = place.getString("city");
				boolean nameMatches = placeName.length() > 0 && (placeName.contains(name) || name.contains(placeName));
				boolean cityMatches = queryCity.length() == 0 || placeCity.contains(queryCity) || queryCity.contains(placeCity);
				if (nameMatches && cityMatches) {
					found.add(new GeocodeAddress(place.getString("address"),
							new LatLonPoint(place.getDouble("latitude"), place.getDouble("longitude"))));
				}
			}
			return found;
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + new File(PLACES_FILE).getAbsolutePath(), e);
		} catch (JSONException e) {
			throw new IllegalStateException(PLACES_FILE + ": " + e.getMessage(), e);
		}
	}
}
