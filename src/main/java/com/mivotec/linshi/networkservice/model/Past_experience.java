/*
 * Holds one experience entry as two text values, content and date_area. Each is stored and
 * returned unchanged and is null until set.
 */
package com.mivotec.linshi.networkservice.model;

/**
 *	个人信息--老师个人信息--经历的 内容 
 */
public class Past_experience {

	private String content;
	private String date_area;
	public String getDate_area() {
		return date_area;
	}
	public void setDate_area(String date_area) {
		this.date_area = date_area;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
}
