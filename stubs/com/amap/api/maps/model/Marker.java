/*
 * Stand-in for the AMap (高德地图) Android map SDK: no package registry serves it, and it draws
 * with the vendor's native renderer and map-tile servers. Only what this app calls is here.
 */
package com.amap.api.maps.model;

import java.util.List;

/** 地图上的一个标注；位置改变时通知所在地图重绘 */
public final class Marker {

	private LatLng position;
	private final String title;
	private final String snippet;
	private final Runnable onChanged;
	private final List<Marker> owner;

	/** 由地图创建，放在地图的标注表 owner 里；onChanged 在标注变化时被调用 */
	public Marker(MarkerOptions options, Runnable onChanged, List<Marker> owner) {
		this.position = options.position;
		this.title = options.title;
		this.snippet = options.snippet;
		this.onChanged = onChanged;
		this.owner = owner;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		if (onChanged != null) {
			onChanged.run();
		}
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	/** 从地图上移去 */
	public void remove() {
		owner.remove(this);
		if (onChanged != null) {
			onChanged.run();
		}
	}
}
