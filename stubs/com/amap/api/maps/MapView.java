/*
 * Stand-in for the AMap (高德地图) Android map SDK: no package registry serves it, and it draws
 * with the vendor's native renderer and map-tile servers. Only what this app calls is here.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * 地图控件：没有底图，只在纯色背景上按投影画出标注点。
 * 第一次有尺寸时回调 OnMapLoadedListener；点击标注回调 OnMarkerClickListener，
 * 未被处理则弹出信息窗（InfoWindowAdapter 的视图），点击信息窗回调 OnInfoWindowClickListener。
 */
public class MapView extends FrameLayout {

	private static final String KEY_CAMERA = "com.amap.api.maps.MapView.camera";

	private final AMap map;
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float dotRadius;
	private final float hitRadius;
	private final int touchSlop;

	private boolean loaded;
	private boolean destroyed;
	private float downX, downY;

	private View infoWindow;
	private Marker infoMarker;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(0xFFEEEBE4);
		float density = getResources().getDisplayMetrics().density;
		dotRadius = 6 * density;
		hitRadius = 24 * density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		dotPaint.setColor(0xFF3A7BD5);
		ringPaint.setColor(Color.WHITE);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(2 * density);
		map = new AMap(this);
	}

	public AMap getMap() {
		return map;
	}

	/** 恢复上次保存的视角 */
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			double[] c = savedInstanceState.getDoubleArray(KEY_CAMERA);
			if (c != null && c.length == 5) {
				map.setCamera(new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], (float) c[3], (float) c[4]));
			}
		}
	}

	public void onResume() {
		map.resumeLocation();
	}

	/**
	 * This stub leaves the body empty, while the real AMap MapView pauses its map rendering here.
	 */
	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
		CameraPosition c = map.getCameraPosition();
		if (outState != null && c.target != null) {
			outState.putDoubleArray(KEY_CAMERA, new double[] { c.target.latitude, c.target.longitude, c.zoom, c.tilt, c.bearing });
		}
	}

	public void onDestroy() {
		destroyed = true;
		hideInfoWindow();
		map.clear();
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (!loaded && !destroyed && w > 0 && h > 0) {
			loaded = true;
			post(new Runnable() {
				@Override
				public void run() {
					if (!destroyed) {
						map.notifyLoaded();
					}
				}
			});
		}
		refresh();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Marker marker : map.markers()) {
			float[] p = map.toScreen(marker.getPosition());
			if (p != null) {
				// Every marker is drawn as the same blue dot with a white ring, whatever icon its
				// options name, while the real AMap SDK draws each marker's own icon.
				canvas.drawCircle(p[0], p[1], dotRadius, dotPaint);
				canvas.drawCircle(p[0], p[1], dotRadius, ringPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only taps are handled: a drag or pinch moves nothing, unlike the real AMap map, which
		// pans and zooms under gestures by default.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
				performClick();
				onTap(event.getX(), event.getY());
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	/** 找到离点击处最近、且在点击半径内的标注 */
	private void onTap(float x, float y) {
		Marker hit = null;
		float best = hitRadius * hitRadius;
		for (Marker marker : map.markers()) {
			float[] p = map.toScreen(marker.getPosition());
			if (p != null) {
				float d = (p[0] - x) * (p[0] - x) + (p[1] - y) * (p[1] - y);
				if (d <= best) {
					best = d;
					hit = marker;
				}
			}
		}
		if (hit == null) {
			hideInfoWindow();
			return;
		}
		boolean handled = map.markerClickListener != null && map.markerClickListener.onMarkerClick(hit);
		if (!handled) {
			showInfoWindow(hit);
		}
	}

	private void showInfoWindow(final Marker marker) {
		View view = null;
		if (map.infoWindowAdapter != null) {
			view = map.infoWindowAdapter.getInfoWindow(marker);
			if (view == null) {
				view = map.infoWindowAdapter.getInfoContents(marker);
			}
		}
		if (view == null && marker.getTitle() != null) {
			TextView text = new TextView(getContext());
			text.setBackgroundColor(Color.WHITE);
			text.setTextColor(Color.BLACK);
			int pad = (int) (dotRadius * 1.5f);
			text.setPadding(pad, pad, pad, pad);
			text.setText(marker.getSnippet() != null ? marker.getTitle() + "\n" + marker.getSnippet() : marker.getTitle());
			view = text;
		}
		hideInfoWindow();
		if (view == null) {
			return;
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (map.infoWindowClickListener != null) {
					map.infoWindowClickListener.onInfoWindowClick(marker);
				}
			}
		});
		infoWindow = view;
		infoMarker = marker;
		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP));
		positionInfoWindow();
	}

	private void hideInfoWindow() {
		if (infoWindow != null) {
			removeView(infoWindow);
		}
		infoWindow = null;
		infoMarker = null;
	}

	/** 信息窗放在标注点正上方 */
	private void positionInfoWindow() {
		if (infoWindow == null) {
			return;
		}
		float[] p = map.toScreen(infoMarker.getPosition());
		if (p == null) {
			infoWindow.setVisibility(View.GONE);
			return;
		}
		infoWindow.setVisibility(View.VISIBLE);
		infoWindow.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		infoWindow.setTranslationX(p[0] - infoWindow.getMeasuredWidth() / 2f);
		infoWindow.setTranslationY(p[1] - dotRadius - infoWindow.getMeasuredHeight());
	}

	/** 标注或视角变了：重画并挪动信息窗 */
	void refresh() {
		positionInfoWindow();
		invalidate();
	}
}
