/*
 * Holds the display strings for one order row, plus an int type, as public fields with a matching
 * getter and setter for each. Nothing here checks or derives a value.
 */
package com.mivotec.linshi.adapter;

public class MyOrderApt {
	
	/**
	 * The fields are public, so callers may bypass the setters; the getters and setters add no
	 * logic of their own.
	 */
	public String txtTeacherName;//老师名字
	public String txtSubject;//课程名称
	public String txt_one;
	public String txt_two;
	public String txt_three;
	public String txtMoney;//课酬
	public String txtHours;
	public String ordernum;
	public String sumprice;
	/**
	 * A plain int with no range enforced here; the no-argument constructor leaves it at 0.
	 */
	public int type;
	public String getTxtTeacherName() {
		return txtTeacherName;
	}
	public void setTxtTeacherName(String txtTeacherName) {
		this.txtTeacherName = txtTeacherName;
	}
	public String getTxtSubject() {
		return txtSubject;
	}
	public void setTxtSubject(String txtSubject) {
		this.txtSubject = txtSubject;
	}
	public String getTxt_one() {
		return txt_one;
	}
	public void setTxt_one(String txt_one) {
		this.txt_one = txt_one;
	}
	public String getTxt_two() {
		return txt_two;
	}
	public void setTxt_two(String txt_two) {
		this.txt_two = txt_two;
	}
	public String getTxt_three() {
		return txt_three;
	}
	public void setTxt_three(String txt_three) {
		this.txt_three = txt_three;
	}
	public String getTxtMoney() {
		return txtMoney;
	}
	public void setTxtMoney(String txtMoney) {
		this.txtMoney = txtMoney;
	}
	public String getTxtHours() {
		return txtHours;
	}
	public void setTxtHours(String txtHours) {
		this.txtHours = txtHours;
	}
	public String getOrdernum() {
		return ordernum;
	}
	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}
	public String getSumprice() {
		return sumprice;
	}
	public void setSumprice(String sumprice) {
		this.sumprice = sumprice;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Copies the ten arguments into the fields in declaration order. Neighbouring parameters are
	 * all Strings, so swapping two of them at a call site still compiles.
	 */
	public MyOrderApt(String txtTeacherName, String txtSubject, String txt_one,
			String txt_two, String txt_three, String txtMoney, String txtHours,
			String ordernum, String sumprice, int type) {
		super();
		this.txtTeacherName = txtTeacherName;
		this.txtSubject = txtSubject;
		this.txt_one = txt_one;
		this.txt_two = txt_two;
		this.txt_three = txt_three;
		this.txtMoney = txtMoney;
		this.txtHours = txtHours;
		this.ordernum = ordernum;
		this.sumprice = sumprice;
		this.type = type;
	}
	/**
	 * Leaves every String field null and type at 0, to be filled through the setters or the public
	 * fields.
	 */
	public MyOrderApt() {
		super();
	}
}
