/*
 * Groups an order's detail into two nested objects, teacher data and order data. Each is stored
 * and returned by reference and reads null until set.
 */
package com.mivotec.linshi.networkservice.model;

public class OrderDetail {
	private OrderTeacherInfo teacher_info;
	private OrderChildInfo order_info;
	public OrderTeacherInfo getTeacher_info() {
		return teacher_info;
	}
	public void setTeacher_info(OrderTeacherInfo teacher_info) {
		this.teacher_info = teacher_info;
	}
	public OrderChildInfo getOrder_info() {
		return order_info;
	}
	public void setOrder_info(OrderChildInfo order_info) {
		this.order_info = order_info;
	}
	
	
}
