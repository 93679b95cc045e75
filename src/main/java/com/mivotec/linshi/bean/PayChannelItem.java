/*
 * Describes one payment option with three strings: an ID, a display title and a default marker.
 * The getters and setters pass values through unchanged, and all fields start null.
 */
package com.mivotec.linshi.bean;

public class PayChannelItem {
	private String mID;
	private String mPayTitle;
	private String mDefault;

	public String getmID() {
		return mID;
	}

	public void setmID(String mID) {
		this.mID = mID;
	}

	public String getmPayTitle() {
		return mPayTitle;
	}

	public void setmPayTitle(String mPayTitle) {
		this.mPayTitle = mPayTitle;
	}

	public String getmDefault() {
		return mDefault;
	}

	public void setmDefault(String mDefault) {
		this.mDefault = mDefault;
	}

}
