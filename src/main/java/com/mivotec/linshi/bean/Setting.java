/*
 * Serializable settings row holding an image int, name and detail text, and a checkbox state, all
 * readable through getters.
 */
package com.mivotec.linshi.bean;

import java.io.Serializable;

public class Setting implements Serializable{
	public int img = 0;
	public String name = "";
	public String detail = "";
	/**
	 * Boxed Boolean; since the field is public it can be set to null, and unboxing a null result
	 * from getCheckbox into a boolean throws NullPointerException.
	 */
	public Boolean checkbox = false;
	public int getImg() {
		return img;
	}
	public String getName() {
		return name;
	}
	public String getDetail() {
		return detail;
	}
	public Boolean getCheckbox() {
		return checkbox;
	}
	@Override
	public String toString() {
		return "Setting [img=" + img + ", name=" + name + ", detail=" + detail
				+ ", checkbox=" + checkbox + "]";
	}
	
}
