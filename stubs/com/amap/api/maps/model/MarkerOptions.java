/*
 * Stand-in for the AMap (高德地图) Android map SDK: no package registry serves it, and it draws
 * with the vendor's native renderer and map-tile servers. Only what this app calls is here.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;

/** 添加标注时的参数 */
public final class MarkerOptions {

	LatLng position;
	String title;
	String snippet;
	/**
	 * This stub only stores these; the map draws every marker as one dot, unlike AMap.
	 */
	float anchorU = 0.5f;
	float anchorV = 1f;
	ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
	int period = 20;
	boolean perspective;
	boolean draggable;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	/** 图标锚点，(0,0)为左上角，(1,1)为右下角 */
	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		icons = new ArrayList<BitmapDescriptor>();
		if (icon != null) {
			icons.add(icon);
		}
		return this;
	}

	/** 多个图标轮流显示（动画标注） */
	public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
		this.icons = icons != null ? new ArrayList<BitmapDescriptor>(icons) : new ArrayList<BitmapDescriptor>();
		return this;
	}

	/** 动画标注每帧的刷新周期，越小越快 */
	public MarkerOptions period(int period) {
		this.period = Math.max(1, period);
		return this;
	}

	public MarkerOptions perspective(boolean perspective) {
		this.perspective = perspective;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}
}
