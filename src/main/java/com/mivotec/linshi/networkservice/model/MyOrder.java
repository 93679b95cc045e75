/*
 * Holds one order as a flat set of text values for order lists and their counters. Every field is
 * a String with a getter and setter that store and return exactly the value given, with no
 * parsing, checks or defaults. A new instance has every field null and keeps whatever a caller or
 * a mapper sets, so prices, counts, ids and times stay text until a caller converts them. No
 * method depends on another or on call order. The snake_case field and accessor names are the bean
 * property names, so renaming one side alone changes the property.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 我的订单
 */
public class MyOrder {
	
	
	/**
	 * Four separate head photo values are kept side by side. None is derived from another, so each
	 * must be set on its own and each reads null until then.
	 */
	private  String head_photo_pic;//头像图片
	private  String head_photo;//头像图片
	private  String head_photo_rectangle;//头像图片
	private  String head_photo_square;//头像图片
	/**
	 * student_name and student_mobile further down are independent fields, so setting one leaves
	 * the other unchanged.
	 */
	private String student_name;//学生姓名

	/**
	 * The three pending counts are text, not int. A caller that adds or compares them must parse
	 * first. Integer.parseInt throws NumberFormatException on null, empty or non-digit text, so
	 * check for a missing count before parsing.
	 */
	private String wait_payment_num;// 待订单付款数目
	private String wait_confirm_num ;// 待订单确认数目
	private String wait_praise_num  ;// 待订单评论数目
	/**
	 * payment_price, course_price and total_price are all Strings, and nothing here computes one
	 * from another, so total_price is only what was set and not a sum. For money arithmetic,
	 * convert with new BigDecimal(value), which keeps text such as "99.50" exact where double
	 * would not.
	 */
	private String payment_price;
	/**
	 * teacher_id, course_teacher and teacher_name are stored separately and never compared, so
	 * each reflects only its own setter call.
	 */
	private String teacher_id;
	private String class_method;
	/**
	 * The three coupon fields are independent Strings. A caller testing for a coupon should allow
	 * for both null and empty text, and should not assume coupon_price is set just because
	 * coupon_id is.
	 */
	private String coupon_id;//(优惠劵 id，response 为空时，则表示不存在)
	private String coupon_code;//(优惠劵 code，response 为空时，则表示不存在)
	private String coupon_price;//(优惠劵 金额，response 为空时，则表示不存在)
	/**
	 * order_id and order_code are two distinct stored values; setting one does not fill the other.
	 */
	private String order_id;
	private String time_quantum;
	/**
	 * payment_status and order_status are raw status text with no allowed values defined here.
	 * Compare them with equals against the exact strings the data carries, and handle null.
	 */
	private String payment_status;
	private String order_code;
	private String course_teacher;//上课老师
	/**
	 * raw_add_time, class_begin_time and class_end_time are unparsed text. Ordering them by String
	 * comparison is correct only if every value shares one fixed-width format.
	 */
	private String raw_add_time;//订单时间
	private String class_method_id;
	private String data_type;
	private String course_time;//课时
	private String teacher_name;
	private String course_id;
	private String cancel_reason;//取消原因
	private String teacher_mobile;
	/**
	 * total_time, course_time and finished_class_time have no relation enforced here; none is
	 * updated when another changes.
	 */
	private String total_time;
	private String teacher_area;
	private String course_price;
	private String course_name;//课程名
	private String payment_back_code;//付款流水号
	/**
	 * comment_type has no listed values in this class. Code that branches on it should compare
	 * with equals and handle null.
	 */
	private  String comment_type;
	private  String total_price;
	private  String order_status;
	private  String class_address;//上课地址
	private String member_id;
	private String finished_class_time;
	private String class_begin_time;
	private String class_end_time;

	/**
	 * The fields from member_name on are reached through the last accessor pairs at the end of the
	 * class, which follow the same store-and-return pattern.
	 */
	private String member_name;//家长姓名
	private String student_mobile;//学生电话
	private String payment_method;//付款方式
	private String teacher_head_pic;//老师头像
	private String course_time_detail;//上课时间
	
	
	
	
	/**
	 * Each getter returns its field as is, so it yields null for anything never set; callers that
	 * display values need their own fallback.
	 */
	public String getHead_photo_pic() {
		return head_photo_pic;
	}
	/**
	 * Each setter overwrites its field with no trimming or validation, and passing null clears it.
	 */
	public void setHead_photo_pic(String head_photo_pic) {
		this.head_photo_pic = head_photo_pic;
	}
	public String getHead_photo() {
		return head_photo;
	}
	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}
	public String getHead_photo_rectangle() {
		return head_photo_rectangle;
	}
	public void setHead_photo_rectangle(String head_photo_rectangle) {
		this.head_photo_rectangle = head_photo_rectangle;
	}
	public String getHead_photo_square() {
		return head_photo_square;
	}
	public void setHead_photo_square(String head_photo_square) {
		this.head_photo_square = head_photo_square;
	}
	public String getWait_confirm_num() {
		return wait_confirm_num;
	}
	public void setWait_confirm_num(String wait_confirm_num) {
		this.wait_confirm_num = wait_confirm_num;
	}
	public String getPayment_price() {
		return payment_price;
	}
	public void setPayment_price(String payment_price) {
		this.payment_price = payment_price;
	}
	public String getClass_method() {
		return class_method;
	}
	public void setClass_method(String class_method) {
		this.class_method = class_method;
	}
	public String getCoupon_id() {
		return coupon_id;
	}
	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}
	public String getCoupon_code() {
		return coupon_code;
	}
	public void setCoupon_code(String coupon_code) {
		this.coupon_code = coupon_code;
	}
	public String getCoupon_price() {
		return coupon_price;
	}
	public void setCoupon_price(String coupon_price) {
		this.coupon_price = coupon_price;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getTime_quantum() {
		return time_quantum;
	}
	public void setTime_quantum(String time_quantum) {
		this.time_quantum = time_quantum;
	}
	public String getPayment_status() {
		return payment_status;
	}
	public void setPayment_status(String payment_status) {
		this.payment_status = payment_status;
	}
	public String getOrder_code() {
		return order_code;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
	public String getCourse_teacher() {
		return course_teacher;
	}
	public void setCourse_teacher(String course_teacher) {
		this.course_teacher = course_teacher;
	}
	public String getRaw_add_time() {
		return raw_add_time;
	}
	public void setRaw_add_time(String raw_add_time) {
		this.raw_add_time = raw_add_time;
	}
	public String getClass_method_id() {
		return class_method_id;
	}
	public void setClass_method_id(String class_method_id) {
		this.class_method_id = class_method_id;
	}
	public String getData_type() {
		return data_type;
	}
	public void setData_type(String data_type) {
		this.data_type = data_type;
	}
	public String getCourse_time() {
		return course_time;
	}
	public void setCourse_time(String course_time) {
		this.course_time = course_time;
	}
	public String getTeacher_name() {
		return teacher_name;
	}
	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}
	public String getCourse_id() {
		return course_id;
	}
	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}
	public String getCancel_reason() {
		return cancel_reason;
	}
	public void setCancel_reason(String cancel_reason) {
		this.cancel_reason = cancel_reason;
	}
	public String getTeacher_mobile() {
		return teacher_mobile;
	}
	public void setTeacher_mobile(String teacher_mobile) {
		this.teacher_mobile = teacher_mobile;
	}
	public String getTotal_time() {
		return total_time;
	}
	public void setTotal_time(String total_time) {
		this.total_time = total_time;
	}
	public String getTeacher_area() {
		return teacher_area;
	}
	public void setTeacher_area(String teacher_area) {
		this.teacher_area = teacher_area;
	}
	public String getCourse_price() {
		return course_price;
	}
	public void setCourse_price(String course_price) {
		this.course_price = course_price;
	}
	public String getWait_praise_num() {
		return wait_praise_num;
	}
	public void setWait_praise_num(String wait_praise_num) {
		this.wait_praise_num = wait_praise_num;
	}
	public String getCourse_name() {
		return course_name;
	}
	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}
	public String getPayment_back_code() {
		return payment_back_code;
	}
	public void setPayment_back_code(String payment_back_code) {
		this.payment_back_code = payment_back_code;
	}
	public String getComment_type() {
		return comment_type;
	}
	public void setComment_type(String comment_type) {
		this.comment_type = comment_type;
	}
	public String getTotal_price() {
		return total_price;
	}
	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}
	public String getOrder_status() {
		return order_status;
	}
	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}
	public String getClass_address() {
		return class_address;
	}
	public void setClass_address(String class_address) {
		this.class_address = class_address;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getFinished_class_time() {
		return finished_class_time;
	}
	public void setFinished_class_time(String finished_class_time) {
		this.finished_class_time = finished_class_time;
	}
	public String getClass_begin_time() {
		return class_begin_time;
	}
	public void setClass_begin_time(String class_begin_time) {
		this.class_begin_time = class_begin_time;
	}
	public String getClass_end_time() {
		return class_end_time;
	}
	public void setClass_end_time(String class_end_time) {
		this.class_end_time = class_end_time;
	}
	public String getStudent_name() {
		return student_name;
	}
	public void setStudent_name(String student_name) {
		this.student_name = student_name;
	}
	/**
	 * This getter sits apart from its sibling counts near the top but reads the same
	 * wait_payment_num field declared there.
	 */
	public String getWait_payment_num() {
		return wait_payment_num;
	}
	public void setWait_payment_num(String wait_payment_num) {
		this.wait_payment_num = wait_payment_num;
	}
	
	public String getTeacher_id() {
		return teacher_id;
	}
	public void setTeacher_id(String teacher_id) {
		this.teacher_id = teacher_id;
	}
	public String getMember_name() {
		return member_name;
	}
	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}
	public String getStudent_mobile() {
		return student_mobile;
	}
	public void setStudent_mobile(String student_mobile) {
		this.student_mobile = student_mobile;
	}
	public String getPayment_method() {
		return payment_method;
	}
	public void setPayment_method(String payment_method) {
		this.payment_method = payment_method;
	}
	public String getTeacher_head_pic() {
		return teacher_head_pic;
	}
	public void setTeacher_head_pic(String teacher_head_pic) {
		this.teacher_head_pic = teacher_head_pic;
	}
	/**
	 * course_time_detail is separate from course_time; setting one leaves the other unchanged.
	 */
	public String getCourse_time_detail() {
		return course_time_detail;
	}
	public void setCourse_time_detail(String course_time_detail) {
		this.course_time_detail = course_time_detail;
	}
	

}
