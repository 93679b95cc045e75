/*
 * Turns each named server task into one form-encoded POST and converts the JSON reply into a typed
 * ServiceResponse. Each public task method passes its own name, a Gson target type and its
 * arguments as name-value pairs to request. request adds the session id, posts to the server base
 * URL joined with the task name along with the shared headers, and unpacks the reply envelope. One
 * shared instance comes from sharedInstance, and setHttpHeader should run before requests so the
 * client and version headers are sent. The task names are the same strings that the view models
 * compare with token.method when they store results.
 */
package com.mivotec.linshi.networkservice;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mivotec.linshi.base.LinShiGlobalVariable;
import com.mivotec.linshi.networkservice.model.BannerInfo;
import com.mivotec.linshi.bean.NoticedTeacher;
import com.mivotec.linshi.networkservice.model.Address;
import com.mivotec.linshi.networkservice.model.AllEvaluateInfo;
import com.mivotec.linshi.networkservice.model.BrandTeachersInfo;
import com.mivotec.linshi.networkservice.model.CategoryInfo;
import com.mivotec.linshi.networkservice.model.CommunityDetail;
import com.mivotec.linshi.networkservice.model.CommunityInfo;
import com.mivotec.linshi.networkservice.model.Coupon;
import com.mivotec.linshi.networkservice.model.CourseTable;
import com.mivotec.linshi.networkservice.model.DiscountInfo;
import com.mivotec.linshi.networkservice.model.GroupList;
import com.mivotec.linshi.networkservice.model.HeadPhoto;
import com.mivotec.linshi.networkservice.model.Judge;
import com.mivotec.linshi.networkservice.model.EducationalCounseling;
import com.mivotec.linshi.networkservice.model.Member;
import com.mivotec.linshi.networkservice.model.MessageCount;
import com.mivotec.linshi.networkservice.model.MessageInfo;
import com.mivotec.linshi.networkservice.model.MyAppraise;
import com.mivotec.linshi.networkservice.model.MyOrder;
import com.mivotec.linshi.networkservice.model.OrderCode;
import com.mivotec.linshi.networkservice.model.OrderDetail;
import com.mivotec.linshi.networkservice.model.OrderListInfo;
import com.mivotec.linshi.networkservice.model.PersonInfo;
import com.mivotec.linshi.networkservice.model.Session;
import com.mivotec.linshi.networkservice.model.Suggestion;
import com.mivotec.linshi.networkservice.model.SubjectCourse;
import com.mivotec.linshi.networkservice.model.SubjectInfo;
import com.mivotec.linshi.networkservice.model.Teacher;
import com.mivotec.linshi.networkservice.model.TeacherDetailInfo;
import com.mivotec.linshi.networkservice.model.VersionsInfo;
import com.mivotec.taco.networkservice.Field_Method_Parameter_Annotation;
import com.mivotec.taco.networkservice.HttpTookit;
import com.mivotec.taco.networkservice.ServiceMediator;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.utils.ENVConfig;
import com.mivotec.taco.utils.LogUtil;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * LinShi通讯中间件：每个任务一个同名方法，参数POST到服务器的同名地址，
 * 应答 {"code":200,"desc":"…","data":…} 的data转为ViewModel所用的类型
 */
public class LinShiServiceMediator extends ServiceMediator {

	private static final String TAG = "LinShiServiceMediator";

	/**
	 * Created on first use by sharedInstance and reused after that.
	 */
	private static LinShiServiceMediator mediator;

	/** 请求头 */
	private final HashMap<String, String> httpHeader = new HashMap<String, String>();

	/**
	 * Being synchronized makes concurrent first calls create only one instance.
	 */
	public static synchronized LinShiServiceMediator sharedInstance() {
		if (mediator == null) {
			mediator = new LinShiServiceMediator();
		}
		return mediator;
	}

	/**
	 * 设置http请求头：客户端类型与版本
	 */
	public void setHttpHeader(Context context) {
		// client is set before the try, so it is still sent when the version lookup fails. Calling
		// this again only overwrites the same two keys.
		httpHeader.put("client", "android");
		try {
			// versionName comes from this app's own package info; a NameNotFoundException leaves
			// the version header out.
			httpHeader.put("version", context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求服务器：keysAndValues为参数名、参数值交替，值为null的参数不发送
	 */
	private <T> ServiceResponse<T> request(String taskName, Type type, Object... keysAndValues) {
		// Each call gets a fresh response. Every path below sets its code and text, but only the
		// success path sets its data.
		ServiceResponse<T> response = new ServiceResponse<T>();
		try {
			StringBuilder body = new StringBuilder();
			// When present, the session id goes first with no separator before it. With a null id,
			// the body starts with the first non-null task parameter.
			if (LinShiGlobalVariable.SESSION_ID != null) {
				body.append("session_id=").append(URLEncoder.encode(LinShiGlobalVariable.SESSION_ID, "UTF-8"));
			}
			// keysAndValues must alternate name and value and have an even length. An odd length
			// makes i + 1 run past the end, and the catch below turns that into a failed response.
			for (int i = 0; i < keysAndValues.length; i += 2) {
				// Only null drops a parameter; an empty string is still sent as name=. Names are
				// appended as given, and values are URL-encoded as UTF-8 after String.valueOf.
				// Example with no session: ("a","1","b",null,"c","x y") gives a=1&c=x+y.
				if (keysAndValues[i + 1] != null) {
					body.append(body.length() > 0 ? "&" : "").append(keysAndValues[i]).append('=')
							.append(URLEncoder.encode(String.valueOf(keysAndValues[i + 1]), "UTF-8"));
				}
			}
			// The server base URL and the task name are joined with nothing between them. The
			// headers are the shared map filled by setHttpHeader, which is empty if that was never
			// called.
			String answer = HttpTookit.post(ENVConfig.getServerUrl() + taskName, body.toString(), httpHeader);
			// A reply that is not a JSON object, or an exception from the post itself, reaches the
			// catch and is reported as a network failure.
			JsonObject json = JsonParser.parseString(answer).getAsJsonObject();
			// A missing code field throws here and is also reported as a network failure. desc is
			// optional and becomes null when absent.
			response.setReturnCode(json.get("code").getAsInt());
			response.setReturnDesc(json.has("desc") ? json.get("desc").getAsString() : null);
			// Only the success code keeps data. Any other code is rewritten to FAILED, so callers
			// lose the server's own code but keep its desc text.
			if (response.getReturnCode() == ServiceResponse.SUCCESS) {
				// Gson builds data into the caller's type. A missing or JSON-null data field gives
				// null data together with a success code.
				response.setResponse(new Gson().<T>fromJson(json.get("data"), type));
			} else {
				response.setReturnCode(ServiceResponse.FAILED);
			}
		} catch (Exception e) {
			// Every failure is logged and collapsed to FAILED with the same network message,
			// replacing any desc already set. This includes a parse or type error in the lines
			// above.
			LogUtil.e(TAG, taskName + ": " + e);
			response.setReturnCode(ServiceResponse.FAILED);
			response.setReturnDesc("网络连接失败，请稍后重试");
		}
		return response;
	}

	/** 广告位的banner：1首页，5发现，8特价课程，16活动 */
	@Field_Method_Parameter_Annotation(args = { "postion_id", "pageNum", "pageSize" })
	public ServiceResponse<List<BannerInfo>> getBanner(String postion_id, String pageNum, String pageSize) {
		// The anonymous TypeToken subclass keeps the full List<BannerInfo> type at runtime, which
		// Gson needs to build BannerInfo elements rather than generic maps. Plain objects pass a
		// Class instead.
		return request("getBanner", new TypeToken<List<BannerInfo>>() {
		}.getType(), "postion_id", postion_id, "pageNum", pageNum, "pageSize", pageSize);
	}

	/** 品牌老师：每行一个品牌及其老师 */
	@Field_Method_Parameter_Annotation(args = { "pageNum", "pageSize" })
	public ServiceResponse<List<List<BrandTeachersInfo>>> getBrandTeachers(String pageNum, String pageSize) {
		// The nested token lets Gson type both list levels, so the inner elements become
		// BrandTeachersInfo as well.
		return request("getBrandTeachers", new TypeToken<List<List<BrandTeachersInfo>>>() {
		}.getType(), "pageNum", pageNum, "pageSize", pageSize);
	}

	/** 最新版本 */
	@Field_Method_Parameter_Annotation(args = { "type" })
	public ServiceResponse<VersionsInfo> checkVersions(String type) {
		// A plain Class is enough here because VersionsInfo has no type parameters.
		return request("checkVersions", VersionsInfo.class, "type", type);
	}

	/** 会员的未读消息数 */
	@Field_Method_Parameter_Annotation(args = { "member_id" })
	public ServiceResponse<MessageCount> getMessageNum(String member_id) {
		return request("getMessageNum", MessageCount.class, "member_id", member_id);
	}

	/** 教育资讯 */
	@Field_Method_Parameter_Annotation(args = { "member_id" })
	public ServiceResponse<List<EducationalCounseling>> getEducationData(String member_id) {
		return request("getEducationData", new TypeToken<List<EducationalCounseling>>() {
		}.getType(), "member_id", member_id);
	}

	/** 会员信息 */
	@Field_Method_Parameter_Annotation(args = { "memberId" })
	public ServiceResponse<Member> getMemberInfo(String memberId) {
		// This task's key is memberId, while getMessageNum and others use member_id; each key must
		// be spelled as its task expects.
		return request("getMemberInfo", Member.class, "memberId", memberId);
	}

	/** 修改会员信息：只发送要修改的那一项 */
	@Field_Method_Parameter_Annotation(args = { "memberId", "nickName", "realName", "address", "school", "birthday",
			"sex", "grade", "identity" })
	public ServiceResponse<Boolean> editMemberInfo(String memberId, String nickName, String realName, String address,
			String school, String birthday, String sex, String grade, String identity) {
		// Passing null for every field except memberId and the one being changed sends just those
		// two pairs, because request drops null values. An empty string would be sent as name=
		// instead.
		return request("editMemberInfo", Boolean.class, "memberId", memberId, "nickName", nickName, "realName",
				realName, "address", address, "school", school, "birthday", birthday, "sex", sex, "grade", grade,
				"identity", identity);
	}

	/** 修改邀请码 */
	@Field_Method_Parameter_Annotation(args = { "member_id", "invite_code" })
	public ServiceResponse<Boolean> modifyInvitionCode(String member_id, String invite_code) {
		return request("modifyInvitionCode", Boolean.class, "member_id", member_id, "invite_code", invite_code);
	}

	/** 上传头像：headPic为URL编码的Base64图片 */
	@Field_Method_Parameter_Annotation(args = { "member_id", "headPic" })
	public ServiceResponse<HeadPhoto> uploadHeadPhoto(String member_id, String headPic) {
		// request URL-encodes headPic once more, on top of any encoding the caller already
		// applied.
		return request("uploadHeadPhoto", HeadPhoto.class, "member_id", member_id, "headPic", headPic);
	}

	/** 发送短信验证码：1找回密码 2修改密码 3绑定手机 4注册 5客服回电 6登录 7预约试听 */
	@Field_Method_Parameter_Annotation(args = { "mobile", "type" })
	public ServiceResponse<Session> sendValidCode(String mobile, String type) {
		return request("sendValidCode", Session.class, "mobile", mobile, "type", type);
	}

	/** 发送语音验证码 */
	@Field_Method_Parameter_Annotation(args = { "mobile", "type" })
	public ServiceResponse<Session> sendVoiceValidCode(String mobile, String type) {
		return request("sendVoiceValidCode", Session.class, "mobile", mobile, "type", type);
	}

	/** 校验本会话收到的验证码 */
	@Field_Method_Parameter_Annotation(args = { "validCode", "type" })
	public ServiceResponse<Boolean> checkValidCode(String validCode, String type) {
		// No mobile is sent here; the session_id that request adds is the only link to the earlier
		// sendValidCode call.
		return request("checkValidCode", Boolean.class, "validCode", validCode, "type", type);
	}

	/** 手机号+验证码登录，新手机号即注册 */
	@Field_Method_Parameter_Annotation(args = { "userName", "valid_code", "longitude", "latitudes", "type", "invite_code" })
	public ServiceResponse<Member> doLogin(String userName, String valid_code, String longitude, String latitudes,
			String type, String invite_code) {
		// Optional values such as the coordinates or invite_code can be null and are then left out
		// of the body.
		return request("doLogin", Member.class, "userName", userName, "valid_code", valid_code, "longitude", longitude,
				"latitudes", latitudes, "type", type, "invite_code", invite_code);
	}

	/** 注册（手机号已在本会话中校验） */
	@Field_Method_Parameter_Annotation(args = { "mobile", "password", "confirmPassword", "invite_code" })
	public ServiceResponse<Member> doRegister(String mobile, String password, String confirmPassword, String invite_code) {
		// Both password fields are sent as given; nothing here checks that they match.
		return request("doRegister", Member.class, "mobile", mobile, "password", password, "confirmPassword",
				confirmPassword, "invite_code", invite_code);
	}

	/** 找回密码：设置新密码 */
	@Field_Method_Parameter_Annotation(args = { "mobile", "password" })
	public ServiceResponse<PersonInfo> retrievePassword(String mobile, String password) {
		return request("retrievePassword", PersonInfo.class, "mobile", mobile, "password", password);
	}

	/** 修改密码（会员id可为数字） */
	@Field_Method_Parameter_Annotation(args = { "memberId", "password", "confirmPassword" })
	public ServiceResponse<Boolean> editPassword(Object memberId, String password, String confirmPassword) {
		// memberId is an Object so that a numeric id can be passed directly; String.valueOf in
		// request turns 42 into "42".
		return request("editPassword", Boolean.class, "memberId", memberId, "password", password, "confirmPassword",
				confirmPassword);
	}

	/** 修改绑定手机（验证码、手机号可为输入框的文字） */
	@Field_Method_Parameter_Annotation(args = { "memberId", "validCode", "mobile" })
	public ServiceResponse<Boolean> editBindMobile(String memberId, Object validCode, Object mobile) {
		// validCode and mobile go through String.valueOf, so any object whose toString gives the
		// wanted text can be passed.
		return request("editBindMobile", Boolean.class, "memberId", memberId, "validCode", validCode, "mobile", mobile);
	}

	/** 发送邮箱验证码 */
	@Field_Method_Parameter_Annotation(args = { "memberId", "email" })
	public ServiceResponse<Session> sendEmail(String memberId, String email) {
		return request("sendEmail", Session.class, "memberId", memberId, "email", email);
	}

	/** 保存新邮箱 */
	@Field_Method_Parameter_Annotation(args = { "memberId", "newEmail", "validCode" })
	public ServiceResponse<Boolean> editSaveEmail(String memberId, String newEmail, String validCode) {
		return request("editSaveEmail", Boolean.class, "memberId", memberId, "newEmail", newEmail, "validCode", validCode);
	}

	/** 某类课程的老师：按科目、区域、上课方式等筛选，排序，分页 */
	@Field_Method_Parameter_Annotation(args = { "recommand_flag", "discipline", "area", "sort", "order_by", "sex",
			"teaching_age", "teacher_type", "price_range", "class_method", "pageNum", "pageSize", "course_category",
			"distance" })
	public ServiceResponse<List<Teacher>> getTeacherList(String recommand_flag, String discipline, String area,
			String sort, String order_by, String sex, String teaching_age, String teacher_type, String price_range,
			String class_method, String pageNum, String pageSize, String course_category, String distance) {
		// The fourteen filters map one to one onto form keys. Any filter left null, such as sex or
		// distance, is dropped, so the server receives no value for it.
		return request("getTeacherList", new TypeToken<List<Teacher>>() {
		}.getType(), "recommand_flag", recommand_flag, "discipline", discipline, "area", area, "sort", sort,
				"order_by", order_by, "sex", sex, "teaching_age", teaching_age, "teacher_type", teacher_type,
				"price_range", price_range, "class_method", class_method, "pageNum", pageNum, "pageSize", pageSize,
				"course_category", course_category, "distance", distance);
	}

	/** 按老师姓名或手机号搜索 */
	@Field_Method_Parameter_Annotation(args = { "compare_field" })
	public ServiceResponse<List<Teacher>> getTeacherSearch(String compare_field) {
		return request("getTeacherSearch", new TypeToken<List<Teacher>>() {
		}.getType(), "compare_field", compare_field);
	}

	/** 当前位置附近的老师，按距离排序、分页 */
	@Field_Method_Parameter_Annotation(args = { "longitude", "latitudes", "course_category_id", "discipline_id",
			"class_method_id", "pageSize", "pageCur" })
	public ServiceResponse<List<Teacher>> getNearByTeacherList(String longitude, String latitudes,
			String course_category_id, String discipline_id, String class_method_id, String pageSize, String pageCur) {
		// This task pages with pageCur, unlike the pageNum used by the other paged tasks.
		return request("getNearByTeacherList", new TypeToken<List<Teacher>>() {
		}.getType(), "longitude", longitude, "latitudes", latitudes, "course_category_id", course_category_id,
				"discipline_id", discipline_id, "class_method_id", class_method_id, "pageSize", pageSize, "pageCur",
				pageCur);
	}

	/** 附近老师太少时推荐的老师（tids：已列出的老师） */
	@Field_Method_Parameter_Annotation(args = { "course_category_id", "discipline_id", "tids" })
	public ServiceResponse<List<Teacher>> getNearByTeacherRecommend(String course_category_id, String discipline_id,
			String tids) {
		// tids is sent as one string value; request URL-encodes it, including any separators
		// inside it.
		return request("getNearByTeacherRecommend", new TypeToken<List<Teacher>>() {
		}.getType(), "course_category_id", course_category_id, "discipline_id", discipline_id, "tids", tids);
	}

	/** 课程门类 */
	@Field_Method_Parameter_Annotation(args = { "catId" })
	public ServiceResponse<List<CategoryInfo>> getCourseCategory(String catId) {
		return request("getCourseCategory", new TypeToken<List<CategoryInfo>>() {
		}.getType(), "catId", catId);
	}

	/** 门类下的科目 */
	@Field_Method_Parameter_Annotation(args = { "catId" })
	public ServiceResponse<List<SubjectCourse>> getCourseSubject(String catId) {
		return request("getCourseSubject", new TypeToken<List<SubjectCourse>>() {
		}.getType(), "catId", catId);
	}

	/** 老师详情：基本信息、课程、经历、成果、评价 */
	@Field_Method_Parameter_Annotation(args = { "teacher_id" })
	public ServiceResponse<TeacherDetailInfo> getTeacherDetail(String teacher_id) {
		return request("getTeacherDetail", TeacherDetailInfo.class, "teacher_id", teacher_id);
	}

	/** 老师一段日期内的课程表 */
	@Field_Method_Parameter_Annotation(args = { "teacher_id", "begin_time", "end_time" })
	public ServiceResponse<List<CourseTable>> getCourseTable(String teacher_id, String begin_time, String end_time) {
		// begin_time and end_time are passed through as text, so their format is up to the caller.
		return request("getCourseTable", new TypeToken<List<CourseTable>>() {
		}.getType(), "teacher_id", teacher_id, "begin_time", begin_time, "end_time", end_time);
	}

	/** 会员关注的老师 */
	@Field_Method_Parameter_Annotation(args = { "member_id", "pageNum", "pageSize" })
	public ServiceResponse<List<NoticedTeacher>> getAttentionTeacher(String member_id, String pageNum, String pageSize) {
		return request("getAttentionTeacher", new TypeToken<List<NoticedTeacher>>() {
		}.getType(), "member_id", member_id, "pageNum", pageNum, "pageSize", pageSize);
	}

	/** 关注老师，成功为"0" */
	@Field_Method_Parameter_Annotation(args = { "memberId", "teacherId" })
	public ServiceResponse<String> setUserAttention(String memberId, String teacherId) {
		// The result comes back as text, which TeacherDetailViewModel keeps in a String field.
		return request("setUserAttention", String.class, "memberId", memberId, "teacherId", teacherId);
	}

	/** 取消关注老师，成功为"0" */
	@Field_Method_Parameter_Annotation(args = { "memberId", "teacherId" })
	public ServiceResponse<String> setUserCancleAttention(String memberId, String teacherId) {
		return request("setUserCancleAttention", String.class, "memberId", memberId, "teacherId", teacherId);
	}

	/** 老师的评价：1所有，2一对一，3小组课，4小班课，5大班课 */
	@Field_Method_Parameter_Annotation(args = { "teacherId", "commentType" })
	public ServiceResponse<List<AllEvaluateInfo>> getAppraiseList(String teacherId, String commentType) {
		return request("getAppraiseList", new TypeToken<List<AllEvaluateInfo>>() {
		}.getType(), "teacherId", teacherId, "commentType", commentType);
	}

	/** 课时包折扣 */
	@Field_Method_Parameter_Annotation(args = {})
	public ServiceResponse<List<DiscountInfo>> getDiscount() {
		// No pairs are passed, so the body holds only the session id, or is empty when there is
		// none.
		return request("getDiscount", new TypeToken<List<DiscountInfo>>() {
		}.getType());
	}

	/** 订单可用的最优优惠券，没有时为null */
	@Field_Method_Parameter_Annotation(args = { "member_id", "discipline_id", "order_price", "coursePrice" })
	public ServiceResponse<Coupon> getBestCoupon(String member_id, String discipline_id, String order_price,
			String coursePrice) {
		// The prices here are Strings, unlike the Object prices that addOrder accepts.
		return request("getBestCoupon", Coupon.class, "member_id", member_id, "discipline_id", discipline_id,
				"order_price", order_price, "coursePrice", coursePrice);
	}

	/** 一对一课程下单（金额可为数字） */
	@Field_Method_Parameter_Annotation(args = { "member_id", "total_price", "total_time", "coupon_id", "coupon_price",
			"teacher_name", "teacher_id", "course_id", "class_method_id", "student_name", "class_address",
			"payment_price", "discoutPrice" })
	public ServiceResponse<OrderCode> addOrder(String member_id, Object total_price, String total_time,
			String coupon_id, Object coupon_price, String teacher_name, String teacher_id, String course_id,
			String class_method_id, String student_name, String class_address, Object payment_price,
			Object discoutPrice) {
		// The thirteen arguments become up to thirteen pairs. The four price arguments are Objects
		// so numbers can be passed, and String.valueOf turns 120.5 into "120.5".
		return request("addOrder", OrderCode.class, "member_id", member_id, "total_price", total_price, "total_time",
				total_time, "coupon_id", coupon_id, "coupon_price", coupon_price, "teacher_name", teacher_name,
				"teacher_id", teacher_id, "course_id", course_id, "class_method_id", class_method_id, "student_name",
				student_name, "class_address", class_address, "payment_price", payment_price, "discoutPrice",
				discoutPrice);
	}

	/** 约课：选中的时段（time为逗号分隔的时间段） */
	@Field_Method_Parameter_Annotation(args = { "member_id", "course_id", "date", "time" })
	public ServiceResponse<String> getCourseTableSeat(String member_id, String course_id, String date, String time) {
		return request("getCourseTableSeat", String.class, "member_id", member_id, "course_id", course_id, "date",
				date, "time", time);
	}

	/** 会员的地址 */
	@Field_Method_Parameter_Annotation(args = { "member_id" })
	public ServiceResponse<List<Address>> getAddressList(String member_id) {
		return request("getAddressList", new TypeToken<List<Address>>() {
		}.getType(), "member_id", member_id);
	}

	/** 添加地址：城市、区、详细地址，或一个完整的address，成功为"0" */
	@Field_Method_Parameter_Annotation(args = { "member_id", "city", "district", "address_detail", "set_default",
			"address" })
	public ServiceResponse<String> serviceAddAddress(String member_id, String city, String district,
			String address_detail, String set_default, String address) {
		// Fill either city, district and address_detail or the single address; whichever form is
		// left null is left out of the body.
		return request("serviceAddAddress", String.class, "member_id", member_id, "city", city, "district", district,
				"address_detail", address_detail, "set_default", set_default, "address", address);
	}

	/** 修改地址，两种参数同添加 */
	@Field_Method_Parameter_Annotation(args = { "member_id", "city", "district", "address_detail", "set_default",
			"address", "address_id" })
	public ServiceResponse<String> editAddress(String member_id, String city, String district, String address_detail,
			String set_default, String address, String address_id) {
		// address_id selects the address to change; the other keys are the same as in
		// serviceAddAddress.
		return request("editAddress", String.class, "member_id", member_id, "city", city, "district", district,
				"address_detail", address_detail, "set_default", set_default, "address", address, "address_id",
				address_id);
	}

	/** 删除地址 */
	@Field_Method_Parameter_Annotation(args = { "member_id", "address_id" })
	public ServiceResponse<String> deleteAddress(String member_id, String address_id) {
		return request("deleteAddress", String.class, "member_id", member_id, "address_id", address_id);
	}

	/** 设为默认地址 */
	@Field_Method_Parameter_Annotation(args = { "memberId", "addressId" })
	public ServiceResponse<String> setDefaultAddress(String memberId, String addressId) {
		// This task uses the keys memberId and addressId, while deleteAddress uses member_id and
		// address_id.
		return request("setDefaultAddress", String.class, "memberId", memberId, "addressId", addressId);
	}

	/** 支付渠道（1支付宝 2微信）的支付码 */
	@Field_Method_Parameter_Annotation(args = { "orderCode", "member_id", "payment_method" })
	public ServiceResponse<String> getOrderPayment(String orderCode, String member_id, String payment_method) {
		return request("getOrderPayment", String.class, "orderCode", orderCode, "member_id", member_id,
				"payment_method", payment_method);
	}

	/** 小组课信息 */
	@Field_Method_Parameter_Annotation(args = { "course_id" })
	public ServiceResponse<List<GroupList>> groupLessonInfo(String course_id) {
		return request("groupLessonInfo", new TypeToken<List<GroupList>>() {
		}.getType(), "course_id", course_id);
	}

	/** 小组课下单 */
	@Field_Method_Parameter_Annotation(args = { "member_id", "total_price", "total_time", "coupon_id", "coupon_price",
			"course_id", "class_method_id", "payment_price" })
	public ServiceResponse<OrderCode> submitGroupOrder(String member_id, Object total_price, Object total_time,
			String coupon_id, Object coupon_price, String course_id, String class_method_id, Object payment_price) {
		// total_time is an Object here but a String in addOrder; either way it reaches the body as
		// text through String.valueOf.
		return request("submitGroupOrder", OrderCode.class, "member_id", member_id, "total_price", total_price,
				"total_time", total_time, "coupon_id", coupon_id, "coupon_price", coupon_price, "course_id", course_id,
				"class_method_id", class_method_id, "payment_price", payment_price);
	}

	/** 订单详情（order_code或orderCode） */
	@Field_Method_Parameter_Annotation(args = { "order_code", "orderCode" })
	public ServiceResponse<OrderDetail> getOrderDetail(String order_code, String orderCode) {
		// Pass one id and null for the other; request drops the null, so only the filled key is
		// sent.
		return request("getOrderDetail", OrderDetail.class, "order_code", order_code, "orderCode", orderCode);
	}

	/** 预约试听，成功为"0" */
	@Field_Method_Parameter_Annotation(args = { "student_id", "student_name", "student_mobile", "teacher_id",
			"discipline", "teacher_name", "valid_code", "valid_type" })
	public ServiceResponse<String> getAppointmentTeacher(String student_id, String student_name,
			String student_mobile, String teacher_id, String discipline, String teacher_name, String valid_code,
			String valid_type) {
		return request("getAppointmentTeacher", String.class, "student_id", student_id, "student_name", student_name,
				"student_mobile", student_mobile, "teacher_id", teacher_id, "discipline", discipline, "teacher_name",
				teacher_name, "valid_code", valid_code, "valid_type", valid_type);
	}

	/** 预约试听的记录，逗号分隔 */
	@Field_Method_Parameter_Annotation(args = { "member_id" })
	public ServiceResponse<String> getAppointmentList(String member_id) {
		return request("getAppointmentList", String.class, "member_id", member_id);
	}

	/** 我的订单：orderStatus 6待付款 2待确认课酬 4待评价，空为全部 */
	@Field_Method_Parameter_Annotation(args = { "memberId", "orderStatus", "paymentStatus", "pageNum", "pageSize" })
	public ServiceResponse<List<MyOrder>> getMyOrderList(String memberId, String orderStatus, String paymentStatus,
			String pageNum, String pageSize) {
		// An empty orderStatus is sent as orderStatus=, while null leaves the key out entirely.
		return request("getMyOrderList", new TypeToken<List<MyOrder>>() {
		}.getType(), "memberId", memberId, "orderStatus", orderStatus, "paymentStatus", paymentStatus, "pageNum",
				pageNum, "pageSize", pageSize);
	}

	/** 确认课酬 */
	@Field_Method_Parameter_Annotation(args = { "orderCode", "member_id" })
	public ServiceResponse<Boolean> getConfirmOrder(String orderCode, String member_id) {
		return request("getConfirmOrder", Boolean.class, "orderCode", orderCode, "member_id", member_id);
	}

	/** 取消待付款的订单 */
	@Field_Method_Parameter_Annotation(args = { "orderCode", "member_id", "reason" })
	public ServiceResponse<Boolean> getCancleOrder(String orderCode, String member_id, String reason) {
		return request("getCancleOrder", Boolean.class, "orderCode", orderCode, "member_id", member_id, "reason",
				reason);
	}

	/** 评价订单，成功为"0" */
	@Field_Method_Parameter_Annotation(args = { "member_id", "order_code", "score", "content" })
	public ServiceResponse<String> submitAppraise(String member_id, String order_code, String score, String content) {
		return request("submitAppraise", String.class, "member_id", member_id, "order_code", order_code, "score", score,
				"content", content);
	}

	/** 分项评价：五项各为 {"score","content"} 的JSON */
	@Field_Method_Parameter_Annotation(args = { "memberId", "teacherId", "commentType", "memberName", "classTime",
			"environmentEquipment", "teachingProcess", "teachingEffect", "serviceQuality", "homeworkQuestions" })
	public ServiceResponse<Boolean> addJudge(String memberId, String teacherId, String commentType, String memberName,
			String classTime, String environmentEquipment, String teachingProcess, String teachingEffect,
			String serviceQuality, String homeworkQuestions) {
		// Each of the five item values is JSON text passed as an ordinary value, so request
		// URL-encodes its braces and quotes.
		return request("addJudge", Boolean.class, "memberId", memberId, "teacherId", teacherId, "commentType",
				commentType, "memberName", memberName, "classTime", classTime, "environmentEquipment",
				environmentEquipment, "teachingProcess", teachingProcess, "teachingEffect", teachingEffect,
				"serviceQuality", serviceQuality, "homeworkQuestions", homeworkQuestions);
	}

	/** 我的优惠券：type 1未使用 2已使用 3已过期 */
	@Field_Method_Parameter_Annotation(args = { "memberId", "type", "discipline_id", "pageNum", "pageSize",
			"class_method_id", "order_price", "coursePrice" })
	public ServiceResponse<List<Coupon>> couponList(String memberId, String type, String discipline_id, String pageNum,
			String pageSize, String class_method_id, String order_price, String coursePrice) {
		return request("couponList", new TypeToken<List<Coupon>>() {
		}.getType(), "memberId", memberId, "type", type, "discipline_id", discipline_id, "pageNum", pageNum,
				"pageSize", pageSize, "class_method_id", class_method_id, "order_price", order_price, "coursePrice",
				coursePrice);
	}

	/** 兑换优惠券 */
	@Field_Method_Parameter_Annotation(args = { "member_id", "exchange_code" })
	public ServiceResponse<Boolean> couponExchange(String member_id, String exchange_code) {
		return request("couponExchange", Boolean.class, "member_id", member_id, "exchange_code", exchange_code);
	}

	/** 我的意见反馈 */
	@Field_Method_Parameter_Annotation(args = { "memberId" })
	public ServiceResponse<List<Suggestion>> getSuggestion(String memberId) {
		return request("getSuggestion", new TypeToken<List<Suggestion>>() {
		}.getType(), "memberId", memberId);
	}

	/** 提交意见反馈 */
	@Field_Method_Parameter_Annotation(args = { "memberId", "suggestion" })
	public ServiceResponse<Boolean> addSuggestion(String memberId, String suggestion) {
		return request("addSuggestion", Boolean.class, "memberId", memberId, "suggestion", suggestion);
	}

	/** 我的评价 */
	@Field_Method_Parameter_Annotation(args = { "memberId" })
	public ServiceResponse<List<MyAppraise>> getMyAppraise(String memberId) {
		return request("getMyAppraise", new TypeToken<List<MyAppraise>>() {
		}.getType(), "memberId", memberId);
	}

	/** 一条评价的详情：老师与各项得分 */
	@Field_Method_Parameter_Annotation(args = { "appraiseCode" })
	public ServiceResponse<List<Judge>> getMyAppraiseDetail(String appraiseCode) {
		// The result is a list, matching the List<Judge> field in EvaluationDetailsViewModel.
		return request("getMyAppraiseDetail", new TypeToken<List<Judge>>() {
		}.getType(), "appraiseCode", appraiseCode);
	}

	/** 预约客服回访：orderType 1预约回访（带预约时间） 2快速回访 */
	@Field_Method_Parameter_Annotation(args = { "studentId", "studentName", "studentMobile", "appointmentTime",
			"orderType", "validCode", "validType" })
	public ServiceResponse<Boolean> addAppointmentCustomerService(String studentId, String studentName,
			String studentMobile, String appointmentTime, String orderType, String validCode, String validType) {
		// An appointmentTime left null is left out of the body.
		return request("addAppointmentCustomerService", Boolean.class, "studentId", studentId, "studentName",
				studentName, "studentMobile", studentMobile, "appointmentTime", appointmentTime, "orderType", orderType,
				"validCode", validCode, "validType", validType);
	}

	/** 已购课程：order_status 0为全部，payment_status 1已支付 */
	@Field_Method_Parameter_Annotation(args = { "member_id", "order_status", "payment_status", "pageNum", "pageSize" })
	public ServiceResponse<List<OrderListInfo>> getAlreadyBuyCourse(String member_id, String order_status,
			String payment_status, String pageNum, String pageSize) {
		return request("getAlreadyBuyCourse", new TypeToken<List<OrderListInfo>>() {
		}.getType(), "member_id", member_id, "order_status", order_status, "payment_status", payment_status,
				"pageNum", pageNum, "pageSize", pageSize);
	}

	/** 我的课程表：begin_time至end_time已约的课 */
	@Field_Method_Parameter_Annotation(args = { "member_id", "begin_time", "end_time" })
	public ServiceResponse<List<CourseTable>> getMyCourseTable(String member_id, String begin_time, String end_time) {
		return request("getMyCourseTable", new TypeToken<List<CourseTable>>() {
		}.getType(), "member_id", member_id, "begin_time", begin_time, "end_time", end_time);
	}

	/** 社区话题列表 */
	@Field_Method_Parameter_Annotation(args = { "pageNum", "pageSize" })
	public ServiceResponse<CommunityInfo> getCommunityList(String pageNum, String pageSize) {
		return request("getCommunityList", CommunityInfo.class, "pageNum", pageNum, "pageSize", pageSize);
	}

	/** 话题点赞，返回点赞后的话题 */
	@Field_Method_Parameter_Annotation(args = { "subjectId" })
	public ServiceResponse<SubjectInfo> doAppraise(String subjectId) {
		return request("doAppraise", SubjectInfo.class, "subjectId", subjectId);
	}

	/** 回复话题 */
	@Field_Method_Parameter_Annotation(args = { "subjectId", "memberId", "content" })
	public ServiceResponse<Boolean> replySubject(String subjectId, String memberId, String content) {
		return request("replySubject", Boolean.class, "subjectId", subjectId, "memberId", memberId, "content", content);
	}

	/** 话题详情与评论 */
	@Field_Method_Parameter_Annotation(args = { "subjectId", "pageSize", "pageNum" })
	public ServiceResponse<CommunityDetail> getSubjectDetail(String subjectId, String pageSize, String pageNum) {
		// Here pageSize comes before pageNum in both the annotation and the body, the reverse of
		// other paged tasks. Body order does not change which value each key gets.
		return request("getSubjectDetail", CommunityDetail.class, "subjectId", subjectId, "pageSize", pageSize,
				"pageNum", pageNum);
	}

	/** 发起新话题：pic为逗号分隔的Base64图片 */
	@Field_Method_Parameter_Annotation(args = { "memberId", "subject", "content", "pic" })
	public ServiceResponse<Boolean> addSubject(String memberId, String subject, String content, String pic) {
		// request URL-encodes each Base64 image in pic, so '+', '/', '=' and the separating commas
		// are sent as percent escapes, and the body grows with the image size.
		return request("addSubject", Boolean.class, "memberId", memberId, "subject", subject, "content", content,
				"pic", pic);
	}

	/** 我的消息 */
	@Field_Method_Parameter_Annotation(args = { "member_id", "pageNum", "pageSize" })
	public ServiceResponse<List<MessageInfo>> getMessageList(String member_id, String pageNum, String pageSize) {
		return request("getMessageList", new TypeToken<List<MessageInfo>>() {
		}.getType(), "member_id", member_id, "pageNum", pageNum, "pageSize", pageSize);
	}

	/** 消息标为已读 */
	@Field_Method_Parameter_Annotation(args = { "member_id", "message_id" })
	public ServiceResponse<Boolean> getMessageUpdateStatus(String member_id, String message_id) {
		// A failed request leaves data unset, so callers should check the return code before
		// reading the Boolean.
		return request("getMessageUpdateStatus", Boolean.class, "member_id", member_id, "message_id", message_id);
	}
}
