/*
 * Stores one address entry as three strings: an ID, the address text and a default marker. Each
 * accessor reads or writes its field unchanged, and every field is null until set.
 */
package com.mivotec.linshi.bean;

public class ClassAddressItem {
	private String addressID;
	private String mAdress;
	private String mDefault;

	public String getAddressID() {
		return addressID;
	}

	public void setAddressID(String addressID) {
		this.addressID = addressID;
	}

	public String getmAdress() {
		return mAdress;
	}

	public void setmAdress(String mAdress) {
		this.mAdress = mAdress;
	}

	public String getmDefault() {
		return mDefault;
	}

	public void setmDefault(String mDefault) {
		this.mDefault = mDefault;
	}

}
