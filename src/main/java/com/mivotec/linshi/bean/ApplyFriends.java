/*
 * Serializable holder for one friend application: an int icon value and four strings (name,
 * company, post, message) that start empty rather than null, all printed by toString.
 */
package com.mivotec.linshi.bean;

import java.io.Serializable;

public class ApplyFriends implements Serializable{
	public int userIcon = 0;
	public String name = "";
	public String company = "";
	public String post = "";
	public String applyInformation = "";
	@Override
	public String toString() {
		return "ApplyFriends [userIcon=" + userIcon + ", name=" + name
				+ ", company=" + company + ", post=" + post
				+ ", applyInformation=" + applyInformation + "]";
	}
	
}
