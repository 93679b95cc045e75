/*
 * Stand-in for the Getui (个推) push SDK: no package registry serves it, and tags/aliases
 * live on Getui's push servers. Only what this app calls is here.
 */
package com.igexin.sdk;

/** 推送标签 */
public class Tag {

	private String name;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
