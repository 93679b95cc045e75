/*
 * Stand-in for the AMap (高德地图) Android map SDK: no package registry serves it, and it draws
 * with the vendor's native renderer and map-tile servers. Only what this app calls is here.
 */
package com.amap.api.maps;

import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图控制器：保存标注、视角和监听器，由 MapView 显示。
 * 投影用 Web 墨卡托（256像素瓦片 × 屏幕密度 × 2^zoom），没有地图底图。
 */
public class AMap {

	static final int TILE_SIZE = 256;
	static final float MIN_ZOOM = 3f;
	static final float MAX_ZOOM = 19f;
	private static final double MAX_LATITUDE = 85.05112878;

	/** 点击标注；返回 true 表示已处理，不再弹出信息窗 */
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	/** 点击标注的信息窗 */
	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	/** 地图第一次有了尺寸、可以计算视角时回调 */
	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	/** 自定义信息窗：getInfoWindow 返回整个窗口，为 null 时用 getInfoContents 的内容 */
	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final MapView mapView;
	private final List<Marker> markers = new ArrayList<Marker>();
	/** 初始视角：北京，10级 */
	private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
	/**
	 * The stub only stores this angle and draws no location icon, while the real AMap SDK rotates
	 * its location icon by it.
	 */
	private float myLocationRotateAngle;
	private LocationSource locationSource;
	private boolean myLocationEnabled;

	OnMarkerClickListener markerClickListener;
	OnInfoWindowClickListener infoWindowClickListener;
	OnMapLoadedListener mapLoadedListener;
	InfoWindowAdapter infoWindowAdapter;

	private final Runnable markerChanged = new Runnable() {
		@Override
		public void run() {
			mapView.refresh();
		}
	};

	AMap(MapView mapView) {
		this.mapView = mapView;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, markerChanged, markers);
		markers.add(marker);
		mapView.refresh();
		return marker;
	}

	/** 批量添加标注；moveToCenter 为 true 时把视角移到能看见全部新标注 */
	public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
		ArrayList<Marker> added = new ArrayList<Marker>();
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		boolean hasPosition = false;
		if (options != null) {
			for (MarkerOptions option : options) {
				Marker marker = new Marker(option, markerChanged, markers);
				markers.add(marker);
				added.add(marker);
				if (marker.getPosition() != null) {
					builder.include(marker.getPosition());
					hasPosition = true;
				}
			}
		}
		if (moveToCenter && hasPosition) {
			moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
		} else {
			mapView.refresh();
		}
		return added;
	}

	/** 当前可视区域内的标注 */
	public List<Marker> getMapScreenMarkers() {
		List<Marker> visible = new ArrayList<Marker>();
		int width = mapView.getWidth(), height = mapView.getHeight();
		for (Marker marker : markers) {
			float[] p = toScreen(marker.getPosition());
			if (p != null && p[0] >= 0 && p[0] <= width && p[1] >= 0 && p[1] <= height) {
				visible.add(marker);
			}
		}
		return visible;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.apply(camera, mapView.getWidth(), mapView.getHeight(), density());
		mapView.refresh();
	}

	/** 没有渲染器做动画，直接移到终点 */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	/** 定位小蓝点的旋转角度 */
	public void setMyLocationRotateAngle(float angle) {
		myLocationRotateAngle = angle;
		mapView.refresh();
	}

	/** 定位来源：定位层打开时由它送位置 */
	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	/** 打开（关上）定位层，即激活（停止）定位来源；这里不画小蓝点，位置由应用自己的标注显示 */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		if (locationSource != null && !enabled) {
			locationSource.deactivate();
		}
		resumeLocation();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		mapLoadedListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	/* ---- 供 MapView 使用 ---- */

	List<Marker> markers() {
		return markers;
	}

	void setCamera(CameraPosition position) {
		camera = position;
		mapView.refresh();
	}

	/** 定位层打开时激活定位来源（MapView.onResume 时再激活，同真 SDK） */
	void resumeLocation() {
		if (locationSource != null && myLocationEnabled) {
			locationSource.activate(new LocationSource.OnLocationChangedListener() {
				@Override
				public void onLocationChanged(Location location) {
					mapView.refresh();
				}
			});
		}
	}

	void clear() {
		markers.clear();
	}

	void notifyLoaded() {
		if (mapLoadedListener != null) {
			mapLoadedListener.onMapLoaded();
		}
	}

	/** 经纬度 → 地图内像素坐标 {x, y}；point 为 null 时返回 null */
	float[] toScreen(LatLng point) {
		if (point == null || camera.target == null) {
			return null;
		}
		double scale = TILE_SIZE * density() * Math.pow(2, camera.zoom);
		double dx = (worldX(point.longitude) - worldX(camera.target.longitude)) * scale;
		double dy = (worldY(point.latitude) - worldY(camera.target.latitude)) * scale;
		return new float[] { (float) (mapView.getWidth() / 2d + dx), (float) (mapView.getHeight() / 2d + dy) };
	}

	private float density() {
		return mapView.getResources().getDisplayMetrics().density;
	}

	/* ---- Web 墨卡托，世界坐标取 0..1 ---- */

	static double worldX(double longitude) {
		return (longitude + 180d) / 360d;
	}

	static double worldY(double latitude) {
		double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
		return 0.5d - Math.log(Math.tan(Math.PI / 4d + lat / 2d)) / (2d * Math.PI);
	}

	static double longitudeOf(double x) {
		return x * 360d - 180d;
	}

	static double latitudeOf(double y) {
		return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1d - 2d * y))));
	}

	static float clampZoom(float zoom) {
		if (Float.isNaN(zoom)) {
			return MAX_ZOOM;
		}
		return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
	}
}
