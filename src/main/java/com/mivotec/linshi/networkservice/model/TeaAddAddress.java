/*
 * Holds one address record tied to a member as four text values, with plain getters and setters
 * and no validation.
 */
package com.mivotec.linshi.networkservice.model;

/**老师可以教课地址*/
public class TeaAddAddress {
	private String address_id;
	private String address_detail;
	private String member_id;
	/**
	 * set_default is text, not boolean, so a check must compare strings with equals and allow for
	 * null.
	 */
	private String set_default;// 是否为默认地址
	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public String getAddress_detail() {
		return address_detail;
	}

	public void setAddress_detail(String address_detail) {
		this.address_detail = address_detail;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getSet_default() {
		return set_default;
	}

	public void setSet_default(String set_default) {
		this.set_default = set_default;
	}
}
