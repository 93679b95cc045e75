/*
 * Answers the app's HTTP calls from an in-memory JSON store. `handle` serves uploaded pictures
 * first, then a generated grey PNG for any other `img/` path, and otherwise parses the form body
 * and passes the task name to `answer`, which is synchronized so that every read and change of
 * `data` and `sessions` happens one request at a time. Verification codes flow through `sessions`:
 * `send` opens a session under a random id, `checkValidCode` marks it checked, `checkedMobile`
 * requires that mark for register, password reset and password change, and `useCode` spends the
 * newest matching session. Each call to `start` reseeds the store and clears sessions, but keeps
 * uploaded pictures.
 */
package com.mivotec.linshi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

/**
 * Stand-in for the LinShi backend, which cannot be had here: a small HTTP server on 127.0.0.1 at the port that
 * src/main/res/raw/environment_config.properties names. Its store is in memory, seeded from linshi-data.json
 * beside this folder; each task (POST /taskName, form parameters) is answered from the store as
 * {"code":200,"desc":…,"data":…}, or {"code":90001,"desc":reason} for an unknown member or bad input.
 * Its images are blank placeholders it serves itself under /img/.
 * Run on its own: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.mivotec.linshi.server.LinShiServer
 */
public class LinShiServer {

	private static LinShiServer running;

	/** The store: versions, banners, teachers, brands, education, members, messages. */
	public JsonObject data;
	/** Pictures uploaded (avatars), by their path under /img/. */
	private final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
	/** Codes sent by SMS, voice or mail, by session id: {target, type, code, checked}. */
	private final Map<String, JsonObject> sessions = new HashMap<String, JsonObject>();
	/** The code last sent, as the SMS and mail gateways would deliver it. */
	public volatile String lastCode;
	private final java.util.Random random = new java.util.Random();
	private final String baseUrl;

	private LinShiServer(String baseUrl) throws Exception {
		this.baseUrl = baseUrl;
		URI uri = URI.create(baseUrl);
		HttpServer http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts the server once, at the address the app's environment_config names, with a fresh store. */
	public static synchronized LinShiServer start() throws Exception {
		if (running == null) {
			Properties config = new Properties();
			try (InputStreamReader in = new InputStreamReader(
					new FileInputStream("src/main/res/raw/environment_config.properties"), StandardCharsets.UTF_8)) {
				config.load(in);
			}
			running = new LinShiServer(config.getProperty("server_url").trim());
		}
		running.seed();
		return running;
	}

	private synchronized void seed() throws java.io.IOException {
		sessions.clear();
		data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/linshi-data.json")),
				StandardCharsets.UTF_8)).getAsJsonObject();
	}

	public static void main(String[] args) throws Exception {
		System.out.println("LinShi stand-in server at " + start().baseUrl);
	}

	private void handle(HttpExchange exchange) throws java.io.IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		byte[] body;
		if (pictures.containsKey(path)) {
			body = pictures.get(path);
			exchange.getResponseHeaders().set("Content-Type", "image/png");
		} else if (path.startsWith("img/")) {
			BufferedImage blank = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics graphics = blank.getGraphics();
			graphics.setColor(java.awt.Color.LIGHT_GRAY);
			graphics.fillRect(0, 0, 120, 90);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(blank, "png", png);
			body = png.toByteArray();
			exchange.getResponseHeaders().set("Content-Type", "image/png");
		} else {
			Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			JsonObject answer = new JsonObject();
			try {
				JsonElement result = answer(path, params);
				answer.addProperty("code", 200);
				answer.addProperty("desc", "请求成功");
				answer.add("data", result);
			} catch (Failure failure) {
				answer.addProperty("code", 90001);
				answer.addProperty("desc", failure.getMessage());
			} catch (RuntimeException e) {
				e.printStackTrace();
				answer.addProperty("code", 90001);
				answer.addProperty("desc", "服务器错误：" + e);
			}
			body = answer.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized JsonElement answer(String task, Map<String, String> p) throws Failure {
		switch (task) {
		case "getBanner": {
			String position = required(p, "postion_id");
			JsonArray banners = new JsonArray();
			for (JsonElement banner : data.getAsJsonArray("banners")) {
				if (position.equals(banner.getAsJsonObject().get("postion_id").getAsString())) {
					banners.add(withImages(banner));
				}
			}
			return p.containsKey("pageNum") ? page(banners, p) : banners;
		}
		case "getBrandTeachers": {
			JsonArray rows = new JsonArray();
			for (JsonElement element : data.getAsJsonArray("brands")) {
				JsonObject brand = element.getAsJsonObject();
				JsonArray details = new JsonArray();
				for (JsonElement id : brand.getAsJsonArray("teachers")) {
					JsonObject teacher = find("teachers", "teacher_id", id.getAsString());
					JsonObject detail = new JsonObject();
					detail.add("teacher_id", teacher.get("teacher_id"));
					detail.addProperty("title", teacher.get("teacher_name").getAsString() + "："
							+ teacher.get("introduce").getAsString());
					detail.add("pic", brand.get("pic"));
					detail.add("headPhoto", teacher.get("head_photo"));
					details.add(withImages(detail));
				}
				JsonObject info = new JsonObject();
				info.add("brandInfo", brand.get("brandInfo"));
				info.add("brandTeachersList", details);
				JsonArray row = new JsonArray();
				row.add(info);
				rows.add(row);
			}
			return page(rows, p);
		}
		case "checkVersions": {
			JsonObject versions = data.getAsJsonObject("versions");
			String type = required(p, "type");
			if (!versions.has(type)) {
				throw new Failure("不支持的客户端类型：" + type);
			}
			return withImages(versions.get(type));
		}
		case "getMessageNum": {
			String memberId = member(p, "member_id").get("member_id").getAsString();
			int unread = 0;
			for (JsonElement message : data.getAsJsonArray("messages")) {
				JsonObject m = message.getAsJsonObject();
				if (memberId.equals(m.get("member_id").getAsString()) && "0".equals(m.get("view_status").getAsString())) {
					unread++;
				}
			}
			JsonObject count = new JsonObject();
			count.addProperty("num", String.valueOf(unread));
			return count;
		}
		case "getEducationData":
			return data.getAsJsonArray("education");
		case "getMemberInfo":
			return memberView(member(p, "memberId"));
		case "editMemberInfo": {
			JsonObject member = member(p, "memberId");
			JsonObject changes = new JsonObject();
			for (String[] field : MEMBER_FIELDS) {
				String value = p.get(field[0]);
				if (value == null) {
					continue;
				}
				if (value.trim().isEmpty()) {
					throw new Failure(field[2] + "不能为空");
				}
				if (field.length > 3 && !value.matches(field[3])) {
					throw new Failure(field[2] + "不正确：" + value);
				}
				changes.addProperty(field[1], value.trim());
			}
			if (changes.size() == 0) {
				throw new Failure("没有要修改的信息");
			}
			if (changes.has("birthday") && changes.get("birthday").getAsString().compareTo(java.time.LocalDate.now().toString()) > 0) {
				throw new Failure("生日不能晚于今天");
			}
			for (Map.Entry<String, JsonElement> change : changes.entrySet()) {
				member.add(change.getKey(), change.getValue());
			}
			return new JsonPrimitive(true);
		}
		case "modifyInvitionCode": {
			JsonObject member = member(p, "member_id");
			String code = required(p, "invite_code").trim();
			if (!code.matches("[A-Za-z0-9]{4,12}")) {
				throw new Failure("邀请码为4-12位字母或数字");
			}
			JsonObject owner = find("members", "invite_code", code);
			if (owner != null && owner != member) {
				throw new Failure("该邀请码已被使用");
			}
			member.addProperty("invite_code", code);
			return new JsonPrimitive(true);
		}
		case "uploadHeadPhoto": {
			JsonObject member = member(p, "member_id");
			byte[] picture;
			try {// the app URL-encodes its Base64 once more before the form does
				picture = java.util.Base64.getMimeDecoder().decode(URLDecoder.decode(required(p, "headPic"), "UTF-8"));
			} catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
				throw new Failure("头像图片格式错误");
			}
			if (picture.length == 0) {
				throw new Failure("头像图片为空");
			}
			String path = "img/head/" + member.get("member_id").getAsString() + "-" + (pictures.size() + 1) + ".png";
			pictures.put(path, picture);
			member.addProperty("head_photo", path);
			JsonObject photo = new JsonObject();
			photo.addProperty("head_photo", baseUrl + path);
			return photo;
		}
		case "sendValidCode":
		case "sendVoiceValidCode": {
			String mobile = mobile(p, "mobile");
			String type = required(p, "type");
			if (!type.matches("[1-7]")) {
				throw new Failure("验证码类型错误");
			}
			if (("1".equals(type) || "2".equals(type)) && find("members", "mobile", mobile) == null) {
				throw new Failure("该手机号未注册");
			}
			return send(task.equals("sendValidCode") ? "SMS" : "VOICE", mobile, type);
		}
		case "checkValidCode": {
			JsonObject session = sessions.get(p.get("session_id"));
			if (session == null) {
				throw new Failure("请先获取验证码");
			}
			if (!session.get("type").getAsString().equals(p.get("type"))
					|| !session.get("code").getAsString().equals(p.get("validCode"))) {
				throw new Failure("验证码错误");
			}
			session.addProperty("checked", true);
			return new JsonPrimitive(true);
		}
		case "doLogin": {
			String mobile = mobile(p, "userName");
			useCode(mobile, required(p, "type"), required(p, "valid_code"));
			JsonObject member = find("members", "mobile", mobile);
			if (member == null) {
				member = newMember(mobile, "");
				member.addProperty("invite_code", p.getOrDefault("invite_code", ""));
			}
			return memberView(member);
		}
		case "doRegister": {
			String mobile = checkedMobile(p, "4");
			if (find("members", "mobile", mobile) != null) {
				throw new Failure("该手机号已注册");
			}
			if (!mobile.equals(p.get("mobile"))) {
				throw new Failure("手机号与验证的手机号不一致");
			}
			JsonObject member = newMember(mobile, password(p.get("password"), p.get("confirmPassword")));
			member.addProperty("invite_code", p.getOrDefault("invite_code", ""));
			return memberView(member);
		}
		case "retrievePassword": {
			String mobile = checkedMobile(p, "1");
			if (!mobile.equals(p.get("mobile"))) {
				throw new Failure("手机号与验证的手机号不一致");
			}
			JsonObject member = find("members", "mobile", mobile);
			member.addProperty("password", password(p.get("password"), p.get("password")));
			JsonObject info = new JsonObject();
			info.add("member_id", member.get("member_id"));
			return info;
		}
		case "editPassword": {
			JsonObject member = member(p, "memberId");
			if (!member.has("mobile") || !checkedMobile(p, "2").equals(member.get("mobile").getAsString())) {
				throw new Failure("请先验证本人手机号");
			}
			member.addProperty("password", password(p.get("password"), p.get("confirmPassword")));
			return new JsonPrimitive(true);
		}
		case "editBindMobile": {
			JsonObject member = member(p, "memberId");
			String mobile = mobile(p, "mobile");
			JsonObject owner = find("members", "mobile", mobile);
			if (owner != null && owner != member) {
				throw new Failure("该手机号已被其他账号绑定");
			}
			useCode(mobile, "3", required(p, "validCode"));
			member.addProperty("mobile", mobile);
			return new JsonPrimitive(true);
		}
		case "sendEmail": {
			member(p, "memberId");
			String email = required(p, "email");
			if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				throw new Failure("邮箱格式不正确");
			}
			return send("MAIL", email, "email");
		}
		case "editSaveEmail": {
			JsonObject member = member(p, "memberId");
			useCode(required(p, "newEmail"), "email", required(p, "validCode"));
			member.addProperty("email", p.get("newEmail"));
			return new JsonPrimitive(true);
		}
		case "getTeacherList": {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement element : data.getAsJsonArray("teachers")) {
				JsonObject t = element.getAsJsonObject();
				if (is(t, "course_category", p.get("course_category")) && is(t, "discipline", p.get("discipline"))
						&& is(t, "district", p.get("area")) && has(t, "class_method", p.get("class_method"))
						&& is(t, "sex", p.get("sex")) && in(t, "teaching_age", p.get("teaching_age"))
						&& in(t, "price", p.get("price_range"))
						&& (!"1".equals(p.get("recommand_flag")) || is(t, "recommand_flag", "1"))) {
					found.add(t);
				}
			}
			String orderBy = p.get("order_by");
			if (orderBy != null && !orderBy.isEmpty()) {
				found.sort(java.util.Comparator.comparingDouble(t -> number(t, orderBy)));
				if ("desc".equals(p.get("sort"))) {
					java.util.Collections.reverse(found);
				}
			}
			return page(teacherViews(found), p);
		}
		case "getTeacherSearch": {
			String field = required(p, "compare_field");
			boolean byMobile = field.matches("1\\d{10}");
			if (!byMobile && !field.matches("[\\u4e00-\\u9fa5]+")) {
				throw new Failure("请输入老师的中文姓名或11位手机号");
			}
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement element : data.getAsJsonArray("teachers")) {
				JsonObject t = element.getAsJsonObject();
				if (byMobile ? is(t, "mobile", field) : t.get("teacher_name").getAsString().contains(field)) {
					found.add(t);
				}
			}
			return teacherViews(found);
		}
		case "getCourseCategory": {
			JsonArray categories = new JsonArray();
			categories.add(category("0", "全部"));
			for (JsonElement element : data.getAsJsonArray("categories")) {
				JsonObject c = element.getAsJsonObject();
				categories.add(category(c.get("id").getAsString(), c.get("category_name").getAsString()));
			}
			return categories;
		}
		case "getCourseSubject": {
			String catId = p.getOrDefault("catId", "");
			if (catId.isEmpty() || "0".equals(catId)) {
				JsonArray all = new JsonArray();
				JsonObject subject = new JsonObject();
				subject.addProperty("discipline_id", "0");
				subject.addProperty("title", "全部");
				all.add(subject);
				return all;
			}
			JsonObject category = find("categories", "id", catId);
			if (category == null) {
				throw new Failure("课程门类不存在");
			}
			return category.get("subjects");
		}
		case "getNearByTeacherList": {
			double latitude, longitude;
			try {
				latitude = Double.parseDouble(required(p, "latitudes"));
				longitude = Double.parseDouble(required(p, "longitude"));
			} catch (NumberFormatException e) {
				throw new Failure("位置参数错误");
			}
			List<JsonObject> near = new ArrayList<JsonObject>();
			for (JsonElement element : nearbyCandidates(p)) {
				JsonObject t = element.getAsJsonObject().deepCopy();
				double km = distance(latitude, longitude, number(t, "latitudes"), number(t, "longitude"));
				if (km <= NEARBY_KM && has(t, "class_method", classMethod(p.get("class_method_id")))) {
					t.addProperty("distance", String.format("%.1fkm", km));
					near.add(t);
				}
			}
			near.sort(java.util.Comparator.comparingDouble(t -> Double.parseDouble(t.get("distance").getAsString()
					.replace("km", ""))));
			return page(teacherViews(near), p);
		}
		case "getNearByTeacherRecommend": {
			List<String> listed = java.util.Arrays.asList(p.getOrDefault("tids", "").split(","));
			List<JsonObject> recommended = new ArrayList<JsonObject>();
			for (JsonElement element : nearbyCandidates(p)) {
				JsonObject t = element.getAsJsonObject();
				if (is(t, "recommand_flag", "1") && !listed.contains(t.get("teacher_id").getAsString())) {
					recommended.add(t);
				}
			}
			return teacherViews(recommended.subList(0, Math.min(recommended.size(), 5)));
		}
		case "getTeacherDetail": {
			JsonObject t = teacher(p, "teacher_id");
			JsonObject basic = teacherView(t);
			basic.addProperty("appraise_num", String.valueOf(t.getAsJsonArray("appraisals").size()));
			JsonObject detail = new JsonObject();
			detail.add("basic_info", basic);
			detail.add("course_list", t.get("courses"));
			detail.add("past_experience", t.get("experience"));
			detail.add("teaching_achievements", t.get("achievements"));
			JsonArray appraisals = new JsonArray();
			for (int i = 0; i < Math.min(2, t.getAsJsonArray("appraisals").size()); i++) {
				appraisals.add(t.getAsJsonArray("appraisals").get(i));
			}
			detail.add("appraise_list", appraisals);
			return detail;
		}
		case "getCourseTable": {
			JsonObject t = teacher(p, "teacher_id");
			java.time.LocalDate[] range = dates(p);
			java.time.LocalDate begin = range[0], end = range[1];
			JsonArray table = new JsonArray();
			for (java.time.LocalDate day = begin; !day.isAfter(end); day = day.plusDays(1)) {
				JsonElement open = t.getAsJsonObject("open").get(String.valueOf(day.getDayOfWeek().getValue()));
				if (open != null) {
					table.add(slot(day.toString(), String.join(",", new com.google.gson.Gson().fromJson(open, String[].class)), "3"));
				}
			}
			for (JsonElement element : t.getAsJsonArray("booked")) {
				JsonObject booked = element.getAsJsonObject();
				java.time.LocalDate day = java.time.LocalDate.parse(booked.get("date").getAsString());
				if (!day.isBefore(begin) && !day.isAfter(end)) {
					table.add(slot(day.toString(), booked.get("time").getAsString(), "2"));
				}
			}
			return table;
		}
		case "getAttentionTeacher": {
			List<JsonObject> followed = new ArrayList<JsonObject>();
			for (JsonElement id : attention(member(p, "member_id"))) {
				followed.add(find("teachers", "teacher_id", id.getAsString()));
			}
			JsonArray views = teacherViews(followed);
			return p.containsKey("pageNum") ? page(views, p) : views;
		}
		case "getMyCourseTable": {// a member's lessons: the weekly times of paid orders in progress, and booked slots
			JsonElement memberId = member(p, "member_id").get("member_id");
			java.time.LocalDate[] range = dates(p);
			JsonArray table = new JsonArray();
			for (java.time.LocalDate day = range[0]; !day.isAfter(range[1]); day = day.plusDays(1)) {
				for (JsonElement order : owned("orders", memberId)) {
					JsonObject weekly = order.getAsJsonObject().getAsJsonObject("weekly");
					if (weekly != null && weekly.has(String.valueOf(day.getDayOfWeek().getValue()))) {
						table.add(slot(day.toString(), weekly.get(String.valueOf(day.getDayOfWeek().getValue())).getAsString(), "1"));
					}
				}
				for (JsonElement teacher : data.getAsJsonArray("teachers")) {
					for (JsonElement booked : teacher.getAsJsonObject().getAsJsonArray("booked")) {
						JsonObject b = booked.getAsJsonObject();
						if (memberId.equals(b.get("member_id")) && day.toString().equals(b.get("date").getAsString())) {
							table.add(slot(day.toString(), b.get("time").getAsString(), "1"));
						}
					}
				}
			}
			return table;
		}
		case "setUserAttention":
		case "setUserCancleAttention": {
			JsonArray followed = attention(member(p, "memberId"));
			JsonPrimitive id = new JsonPrimitive(teacher(p, "teacherId").get("teacher_id").getAsString());
			boolean follow = task.equals("setUserAttention");
			if (followed.contains(id) == follow) {
				throw new Failure(follow ? "已经关注了该老师" : "没有关注该老师");
			}
			if (follow) {
				followed.add(id);
			} else {
				followed.remove(id);
			}
			return new JsonPrimitive("0");
		}
		case "getAppraiseList": {
			JsonObject t = teacher(p, "teacherId");
			String type = p.getOrDefault("commentType", "1");
			JsonArray appraisals = new JsonArray();
			for (JsonElement appraisal : t.getAsJsonArray("appraisals")) {
				if ("1".equals(type) || is(appraisal.getAsJsonObject(), "type", type)) {
					appraisals.add(appraisal);
				}
			}
			JsonObject info = new JsonObject();
			info.add("teacher_tag", t.get("teaching_tag"));
			info.add("evaluateLists", appraisals);
			JsonArray answer = new JsonArray();
			answer.add(info);
			return answer;
		}
		case "getDiscount":
			return data.get("discounts");
		case "getBestCoupon": {
			JsonObject best = null;
			for (JsonObject coupon : usableCoupons(member(p, "member_id"), money(p, "order_price"))) {
				if (best == null || coupon.get("price").getAsDouble() > best.get("price").getAsDouble()) {
					best = coupon;
				}
			}
			return best == null ? com.google.gson.JsonNull.INSTANCE : best;
		}
		case "addOrder":
		case "submitGroupOrder": {
			JsonObject member = member(p, "member_id");
			JsonObject[] teacherAndCourse = course(p.get("course_id"));
			JsonObject course = teacherAndCourse[1];
			boolean group = task.equals("submitGroupOrder");
			if (group != "2".equals(course.get("display_method").getAsString())) {
				throw new Failure(group ? "该课程不是小组课" : "小组课请从小组课页面报名");
			}
			double hours = money(p, "total_time");
			double total = money(p, "total_price");
			if (hours <= 0) {
				throw new Failure("请至少选择一个课时");
			}
			if (!group && Math.abs(total - course.get("price").getAsDouble() * hours) > 1) {
				throw new Failure("订单金额不符");
			}
			double discount = 0;
			for (JsonElement element : data.getAsJsonArray("discounts")) {
				JsonObject d = element.getAsJsonObject();
				if (!group && hours >= d.get("class_hours_number").getAsDouble()) {
					discount = total - total * d.get("discount").getAsDouble() / 10;
				}
			}
			JsonObject coupon = null;
			String couponId = p.get("coupon_id");
			if (couponId != null && !couponId.isEmpty() && !"null".equals(couponId)) {
				for (JsonObject usable : usableCoupons(member, total - discount)) {
					coupon = couponId.equals(usable.get("coupon_id").getAsString()) ? usable : coupon;
				}
				if (coupon == null) {
					throw new Failure("优惠券不可用");
				}
			}
			double pay = Math.max(0.01, total - discount - (coupon == null ? 0 : coupon.get("price").getAsDouble()));
			if (Math.abs(money(p, "payment_price") - pay) > 1) {
				throw new Failure("订单金额不符");
			}
			if (group) {
				int registered = course.get("registration_number").getAsInt();
				if (registered >= course.get("person_num").getAsInt()) {
					throw new Failure("该小组课名额已满");
				}
				course.addProperty("registration_number", String.valueOf(registered + 1));
			}
			if (coupon != null) {
				coupon.addProperty("status", "2");
			}
			JsonArray orders = data.getAsJsonArray("orders");
			JsonObject order = new JsonObject();
			order.addProperty("order_code", String.format("LS%s%04d", java.time.LocalDate.now().toString().replace("-", ""),
					orders.size() + 1));
			order.add("member_id", member.get("member_id"));
			order.add("teacher_id", teacherAndCourse[0].get("teacher_id"));
			order.add("teacher_name", teacherAndCourse[0].get("teacher_name"));
			order.add("course_id", course.get("course_id"));
			order.add("course_name", course.get("course_name"));
			order.add("class_method_id", course.get("class_method_id"));
			order.add("class_method", course.get("class_method_name"));
			order.add("course_price", course.get("price"));
			order.addProperty("student_name", p.getOrDefault("student_name", member.has("real_name") ? member.get("real_name").getAsString() : ""));
			order.addProperty("student_mobile", member.has("mobile") ? member.get("mobile").getAsString() : "");
			order.addProperty("class_address", p.getOrDefault("class_address", course.get("class_address").getAsString()));
			order.addProperty("total_time", String.valueOf(hours));
			order.addProperty("finished_class_time", "0");
			order.addProperty("total_price", String.format("%.2f", total));
			order.addProperty("discount_price", String.format("%.2f", discount));
			order.addProperty("coupon_id", coupon == null ? "" : coupon.get("coupon_id").getAsString());
			order.addProperty("coupon_price", coupon == null ? "0" : coupon.get("price").getAsString());
			order.addProperty("payment_price", String.format("%.2f", pay));
			order.addProperty("order_status", "6");
			order.addProperty("payment_status", "0");
			order.addProperty("raw_add_time", now());
			orders.add(order);
			// the slots this member picked for the course belong to the order now
			for (JsonElement element : teacherAndCourse[0].getAsJsonArray("booked")) {
				JsonObject booked = element.getAsJsonObject();
				if (booked.get("member_id").equals(member.get("member_id")) && !booked.has("order_code")
						&& booked.get("course_id").equals(course.get("course_id"))) {
					booked.add("order_code", order.get("order_code"));
				}
			}
			JsonObject code = new JsonObject();
			code.add("order_code", order.get("order_code"));
			return code;
		}
		case "getCourseTableSeat": {
			JsonObject member = member(p, "member_id");
			JsonObject teacher = course(p.get("course_id"))[0];
			java.time.LocalDate day;
			try {
				day = java.time.LocalDate.parse(required(p, "date"));
			} catch (java.time.format.DateTimeParseException e) {
				throw new Failure("日期格式错误");
			}
			JsonElement open = teacher.getAsJsonObject("open").get(String.valueOf(day.getDayOfWeek().getValue()));
			for (String time : required(p, "time").split(",")) {
				int[] slot = minutes(time);
				boolean inOpen = false;
				for (JsonElement range : open == null ? new JsonArray() : open.getAsJsonArray()) {
					int[] r = minutes(range.getAsString());
					inOpen |= slot[0] >= r[0] && slot[1] <= r[1];
				}
				if (!inOpen) {
					throw new Failure("老师在该时段不授课：" + day + " " + time);
				}
				for (JsonElement element : teacher.getAsJsonArray("booked")) {
					JsonObject booked = element.getAsJsonObject();
					for (String taken : booked.get("time").getAsString().split(",")) {
						int[] b = minutes(taken);
						if (booked.get("date").getAsString().equals(day.toString()) && slot[0] < b[1] && b[0] < slot[1]) {
							throw new Failure("该时段已被预约：" + day + " " + time);
						}
					}
				}
			}
			teacher.getAsJsonArray("booked").add(slot(day.toString(), p.get("time"), "2"));
			JsonObject booked = teacher.getAsJsonArray("booked").get(teacher.getAsJsonArray("booked").size() - 1).getAsJsonObject();
			booked.add("member_id", member.get("member_id"));
			booked.addProperty("course_id", p.get("course_id"));
			return new JsonPrimitive("0");
		}
		case "getAddressList": {
			return owned("addresses", member(p, "member_id").get("member_id"));
		}
		case "serviceAddAddress":
		case "editAddress": {
			JsonObject address;
			if (task.equals("editAddress")) {
				address = find("addresses", "address_id", required(p, "address_id"));
				if (address == null || (p.containsKey("member_id") && !address.get("member_id").getAsString().equals(p.get("member_id")))) {
					throw new Failure("地址不存在");
				}
			} else {
				address = new JsonObject();
				address.addProperty("address_id", nextId("addresses", "address_id"));
				address.add("member_id", member(p, "member_id").get("member_id"));
			}
			String detail = p.getOrDefault("address_detail", "");
			String district = p.getOrDefault("district", "");
			String city = p.getOrDefault("city", "上海市");
			if (p.containsKey("address")) {// one line: "…区…"
				java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(.*?市)?(.+?区)(.*)$").matcher(p.get("address").trim());
				if (m.matches()) {
					city = m.group(1) == null ? city : m.group(1);
					district = m.group(2);
					detail = m.group(3);
				} else {
					district = "";
					detail = p.get("address").trim();
				}
			}
			if (detail.trim().isEmpty()) {
				throw new Failure("请填写详细地址");
			}
			if (district.trim().isEmpty()) {
				throw new Failure("请填写所在区");
			}
			address.addProperty("city", city);
			address.addProperty("district", district);
			address.addProperty("address_detail", detail.trim());
			if (!address.has("set_default")) {
				address.addProperty("set_default", 0);
				data.getAsJsonArray("addresses").add(address);
			}
			if ("1".equals(p.get("set_default")) || owned("addresses", address.get("member_id")).size() == 1) {
				makeDefault(address);
			}
			return new JsonPrimitive("0");
		}
		case "deleteAddress":
		case "setDefaultAddress": {
			boolean delete = task.equals("deleteAddress");
			JsonObject member = member(p, delete ? "member_id" : "memberId");
			JsonObject address = find("addresses", "address_id", required(p, delete ? "address_id" : "addressId"));
			if (address == null || !address.get("member_id").equals(member.get("member_id"))) {
				throw new Failure("地址不存在");
			}
			if (delete) {
				data.getAsJsonArray("addresses").remove(address);
			} else {
				makeDefault(address);
			}
			return new JsonPrimitive("0");
		}
		case "getOrderPayment": {
			JsonObject order = order(p.get("orderCode"));
			if (!order.get("member_id").equals(member(p, "member_id").get("member_id"))) {
				throw new Failure("订单不存在");
			}
			if (!"0".equals(order.get("payment_status").getAsString()) || !"6".equals(order.get("order_status").getAsString())) {
				throw new Failure("该订单不是待付款订单");
			}
			String channel = required(p, "payment_method");
			if (!channel.matches("[12]")) {
				throw new Failure("不支持的支付方式");
			}
			return new JsonPrimitive(("1".equals(channel) ? "alipay" : "wxpay") + ":" + order.get("order_code").getAsString()
					+ ":" + order.get("payment_price").getAsString());
		}
		case "groupLessonInfo": {
			JsonObject[] teacherAndCourse = course(p.get("course_id"));
			JsonObject group = teacherAndCourse[1].deepCopy();
			if (!"2".equals(group.get("display_method").getAsString())) {
				throw new Failure("该课程不是小组课");
			}
			JsonArray groups = new JsonArray();
			groups.add(group);
			return groups;
		}
		case "getOrderDetail": {
			JsonObject order = order(p.containsKey("order_code") ? p.get("order_code") : p.get("orderCode"));
			JsonObject teacher = find("teachers", "teacher_id", order.get("teacher_id").getAsString());
			JsonObject info = teacherView(teacher);
			JsonObject detail = new JsonObject();
			detail.add("teacher_info", info);
			JsonObject orderInfo = order.deepCopy();
			orderInfo.add("teacher_head_pic", info.get("head_photo"));
			orderInfo.add("course_time", order.get("total_time"));
			detail.add("order_info", orderInfo);
			return detail;
		}
		case "getAppointmentTeacher": {
			JsonObject member = member(p, "student_id");
			JsonObject teacher = teacher(p, "teacher_id");
			String name = required(p, "student_name");
			useCode(mobile(p, "student_mobile"), required(p, "valid_type"), required(p, "valid_code"));
			JsonObject appointment = new JsonObject();
			appointment.add("member_id", member.get("member_id"));
			appointment.add("teacher_id", teacher.get("teacher_id"));
			appointment.addProperty("text", teacher.get("teacher_name").getAsString() + " " + teacher.get("discipline").getAsString()
					+ " 试听（" + name + "，" + p.get("student_mobile") + "） " + java.time.LocalDate.now());
			data.getAsJsonArray("appointments").add(appointment);
			return new JsonPrimitive("0");
		}
		case "getAppointmentList": {
			List<String> mine = new ArrayList<String>();
			for (JsonElement appointment : owned("appointments", member(p, "member_id").get("member_id"))) {
				mine.add(appointment.getAsJsonObject().get("text").getAsString());
			}
			return new JsonPrimitive(String.join(",", mine));
		}
		case "getMyOrderList":
		case "getAlreadyBuyCourse": {// the course tab's bought courses: paid orders (order_status 0: any)
			boolean bought = task.equals("getAlreadyBuyCourse");
			JsonElement memberId = member(p, bought ? "member_id" : "memberId").get("member_id");
			JsonArray mine = new JsonArray();
			JsonArray orders = data.getAsJsonArray("orders");
			for (int i = orders.size() - 1; i >= 0; i--) {// newest first
				JsonObject order = orders.get(i).getAsJsonObject();
				if (order.get("member_id").equals(memberId)
						&& is(order, "order_status", bought ? zeroIsAll(p.get("order_status")) : p.get("orderStatus"))
						&& is(order, "payment_status", p.get(bought ? "payment_status" : "paymentStatus"))) {
					JsonObject row = order.deepCopy();
					row.add("head_photo_square", teacherView(find("teachers", "teacher_id", order.get("teacher_id").getAsString())).get("head_photo_square"));
					row.add("course_teacher", order.get("teacher_name"));
					row.add("course_time", order.get("finished_class_time"));
					mine.add(row);
				}
			}
			return page(mine, p);
		}
		case "getConfirmOrder":
		case "getCancleOrder":
		case "submitAppraise": {
			boolean appraise = task.equals("submitAppraise");
			JsonObject order = order(appraise ? p.get("order_code") : p.get("orderCode"));
			if (!order.get("member_id").equals(member(p, "member_id").get("member_id"))) {
				throw new Failure("订单不存在");
			}
			String status = order.get("order_status").getAsString();
			if (task.equals("getConfirmOrder")) {
				if (!"2".equals(status)) {
					throw new Failure("该订单不是待确认课酬的订单");
				}
				order.add("finished_class_time", order.get("total_time"));
				order.addProperty("order_status", "4");
				return new JsonPrimitive(true);
			}
			if (!appraise) {
				if (!"6".equals(status)) {
					throw new Failure("只有待付款的订单可以取消");
				}
				order.addProperty("order_status", "1");
				order.addProperty("cancel_reason", p.getOrDefault("reason", ""));
				JsonObject coupon = order.get("coupon_id").getAsString().isEmpty() ? null
						: find("coupons", "coupon_id", order.get("coupon_id").getAsString());
				if (coupon != null) {// the coupon comes back
					coupon.addProperty("status", "1");
				}
				return new JsonPrimitive(true);
			}
			if (!"3".equals(status) && !"4".equals(status)) {
				throw new Failure("该订单现在不能评价");
			}
			String content = required(p, "content");
			if (content.length() < 15) {
				throw new Failure("评价内容不少于15个字");
			}
			double score = money(p, "score");
			if (score < 0 || score > 10) {
				throw new Failure("评分错误");
			}
			JsonObject appraisal = new JsonObject();
			appraisal.addProperty("student_name", order.get("student_name").getAsString());
			appraisal.addProperty("raw_add_time", now());
			appraisal.add("class_time", order.get("total_time"));
			appraisal.addProperty("comments", content);
			appraisal.addProperty("score", p.get("score"));
			appraisal.addProperty("type", "2");
			appraisal.addProperty("comment_type", score >= 8 ? "1" : "2");
			appraisal.addProperty("head_photo", "");
			appraisal.add("order_code", order.get("order_code"));
			appraisal.add("member_id", order.get("member_id"));
			find("teachers", "teacher_id", order.get("teacher_id").getAsString()).getAsJsonArray("appraisals").add(appraisal);
			order.addProperty("order_status", "5");
			return new JsonPrimitive("0");
		}
		case "addJudge": {
			JsonObject member = member(p, "memberId");
			JsonObject teacher = teacher(p, "teacherId");
			JsonObject judge = new JsonObject();
			judge.add("member_id", member.get("member_id"));
			judge.add("teacher_id", teacher.get("teacher_id"));
			for (String item : new String[] { "environmentEquipment", "teachingProcess", "teachingEffect", "serviceQuality", "homeworkQuestions" }) {
				try {
					JsonObject scored = JsonParser.parseString(required(p, item)).getAsJsonObject();
					double score = Double.parseDouble(scored.get("score").getAsString());
					if (score < 0 || score > 10) {
						throw new Failure("评分错误：" + item);
					}
					judge.add(item, scored);
				} catch (RuntimeException e) {
					throw new Failure("评分格式错误：" + item);
				}
			}
			judge.addProperty("comment_type", p.getOrDefault("commentType", ""));
			judge.addProperty("class_time", p.getOrDefault("classTime", ""));
			data.getAsJsonArray("judges").add(judge);
			return new JsonPrimitive(true);
		}
		case "couponList": {
			JsonElement memberId = member(p, "memberId").get("member_id");
			String type = p.getOrDefault("type", "1");
			if (!type.matches("[123]")) {
				throw new Failure("优惠券类型错误");
			}
			String today = java.time.LocalDate.now().toString();
			JsonArray mine = new JsonArray();
			for (JsonElement element : data.getAsJsonArray("coupons")) {
				JsonObject c = element.getAsJsonObject();
				String status = c.get("status").getAsString();
				boolean expired = "4".equals(status) || ("1".equals(status) && c.get("end_time").getAsString().compareTo(today) < 0);
				if (c.get("member_id").equals(memberId) && type.equals(expired ? "3" : "2".equals(status) ? "2" : "1")) {
					mine.add(c);
				}
			}
			return page(mine, p);
		}
		case "couponExchange": {
			JsonObject member = member(p, "member_id");
			JsonObject redeem = find("redeem_codes", "code", required(p, "exchange_code").trim());
			if (redeem == null) {
				throw new Failure("兑换码不存在");
			}
			if (redeem.has("used_by")) {
				throw new Failure("该兑换码已被使用");
			}
			JsonObject coupon = redeem.getAsJsonObject("coupon").deepCopy();
			coupon.addProperty("coupon_id", String.valueOf(nextId("coupons", "coupon_id")));
			coupon.add("member_id", member.get("member_id"));
			coupon.addProperty("status", "1");
			data.getAsJsonArray("coupons").add(coupon);
			redeem.add("used_by", member.get("member_id"));
			return new JsonPrimitive(true);
		}
		case "getSuggestion":
			return owned("suggestions", member(p, "memberId").get("member_id"));
		case "addSuggestion": {
			JsonObject member = member(p, "memberId");
			String content = p.getOrDefault("suggestion", "").trim();
			if (content.isEmpty()) {
				throw new Failure("请输入您的意见或建议");
			}
			JsonObject suggestion = new JsonObject();
			suggestion.addProperty("suggestion_id", data.getAsJsonArray("suggestions").size() + 1);
			suggestion.add("member_id", member.get("member_id"));
			suggestion.addProperty("content", content);
			suggestion.addProperty("raw_add_time", now());
			data.getAsJsonArray("suggestions").add(suggestion);
			return new JsonPrimitive(true);
		}
		case "addAppointmentCustomerService": {
			JsonObject member = member(p, "studentId");
			String type = required(p, "orderType");
			if (!type.matches("[12]")) {
				throw new Failure("预约类型错误");
			}
			JsonObject booking = new JsonObject();
			booking.add("member_id", member.get("member_id"));
			booking.addProperty("name", required(p, "studentName").trim());
			booking.addProperty("mobile", mobile(p, "studentMobile"));
			booking.addProperty("type", type);
			if ("1".equals(type)) {
				String time = required(p, "appointmentTime");
				if (!time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")) {
					throw new Failure("预约时间格式不正确");
				}
				if (time.compareTo(java.time.LocalDateTime.now().toString().replace('T', ' ')) < 0) {
					throw new Failure("预约时间不能早于当前时间");
				}
				booking.addProperty("time", time);
			}
			useCode(booking.get("mobile").getAsString(), required(p, "validType"), required(p, "validCode"));
			data.getAsJsonArray("callbacks").add(booking);
			return new JsonPrimitive(true);
		}
		case "getCommunityList": {
			JsonArray topics = data.getAsJsonArray("topics");
			JsonArray rows = new JsonArray();
			int today = 0;
			for (int i = topics.size() - 1; i >= 0; i--) {// newest first
				JsonObject topic = topics.get(i).getAsJsonObject();
				today += topic.get("raw_add_time").getAsString().startsWith(java.time.LocalDate.now().toString()) ? 1 : 0;
				rows.add(topicView(topic));
			}
			JsonObject info = new JsonObject();
			info.addProperty("today_subject_num", String.valueOf(today));
			info.addProperty("total_subject_num", String.valueOf(topics.size()));
			info.add("communityList", page(rows, p));
			return info;
		}
		case "doAppraise": {
			JsonObject topic = topic(p);
			topic.addProperty("praise_num", topic.get("praise_num").getAsInt() + 1);
			return topicView(topic);
		}
		case "replySubject": {
			JsonObject topic = topic(p);
			JsonObject member = member(p, "memberId");
			String content = p.getOrDefault("content", "").trim();
			if (content.isEmpty()) {
				throw new Failure("请输入评论内容");
			}
			JsonObject comment = new JsonObject();
			comment.add("member_name", member.get("nick_name"));
			comment.add("head_photo", member.get("head_photo"));
			comment.addProperty("content", content);
			comment.addProperty("raw_add_time", now());
			topic.getAsJsonArray("comments").add(comment);
			return new JsonPrimitive(true);
		}
		case "getSubjectDetail": {
			JsonObject topic = topic(p);
			topic.addProperty("view_num", topic.get("view_num").getAsInt() + 1);
			JsonArray comments = new JsonArray();
			for (int i = topic.getAsJsonArray("comments").size() - 1; i >= 0; i--) {// newest first
				comments.add(withImages(topic.getAsJsonArray("comments").get(i)));
			}
			JsonObject detail = new JsonObject();
			detail.add("subjectInfo", topicView(topic));
			detail.add("articleComment", page(comments, p));
			return detail;
		}
		case "addSubject": {
			JsonObject member = member(p, "memberId");
			JsonObject topic = new JsonObject();
			topic.addProperty("subject_id", String.valueOf(nextId("topics", "subject_id")));
			topic.addProperty("subject", required(p, "subject").trim());
			topic.addProperty("content", required(p, "content").trim());
			if (topic.get("subject").getAsString().isEmpty() || topic.get("content").getAsString().isEmpty()) {
				throw new Failure("请输入话题的标题和内容");
			}
			List<String> paths = new ArrayList<String>();
			for (String picture : p.getOrDefault("pic", "").split(",")) {
				if (!picture.isEmpty()) {
					String path = "img/topic/" + topic.get("subject_id").getAsString() + "-" + (paths.size() + 1) + ".png";
					try {
						pictures.put(path, java.util.Base64.getMimeDecoder().decode(picture));
					} catch (IllegalArgumentException e) {
						throw new Failure("图片格式错误");
					}
					paths.add(path);
				}
			}
			topic.add("member_id", member.get("member_id"));
			topic.add("author", member.get("nick_name"));
			topic.add("head_photo", member.get("head_photo"));
			topic.addProperty("tag", "0");
			topic.addProperty("pic", String.join(",", paths));
			topic.addProperty("raw_add_time", now());
			topic.addProperty("view_num", 0);
			topic.addProperty("praise_num", 0);
			topic.add("comments", new JsonArray());
			data.getAsJsonArray("topics").add(topic);
			return new JsonPrimitive(true);
		}
		case "getMessageList": {
			List<JsonElement> mine = owned("messages", member(p, "member_id").get("member_id")).asList();
			mine.sort(java.util.Comparator.comparing((JsonElement m) -> m.getAsJsonObject().get("raw_add_time").getAsString()).reversed());
			JsonArray newest = new JsonArray();
			mine.forEach(newest::add);
			return page(newest, p);
		}
		case "getMessageUpdateStatus": {
			JsonObject message = find("messages", "message_id", required(p, "message_id"));
			if (message == null || !message.get("member_id").equals(member(p, "member_id").get("member_id"))) {
				throw new Failure("消息不存在");
			}
			message.addProperty("view_status", "1");
			return new JsonPrimitive(true);
		}
		case "getMyAppraise":
		case "getMyAppraiseDetail": {
			boolean mine = task.equals("getMyAppraise");
			JsonElement memberId = mine ? member(p, "memberId").get("member_id") : null;
			String code = mine ? null : required(p, "appraiseCode");
			JsonArray found = new JsonArray();
			for (JsonElement element : data.getAsJsonArray("teachers")) {
				JsonObject teacher = element.getAsJsonObject();
				for (JsonElement a : teacher.getAsJsonArray("appraisals")) {
					JsonObject appraisal = a.getAsJsonObject();
					if (!appraisal.has("order_code") || (mine ? !appraisal.get("member_id").equals(memberId)
							: !appraisal.get("order_code").getAsString().equals(code))) {
						continue;
					}
					JsonObject view = teacherView(teacher);
					view.add("score", appraisal.get("score"));
					view.add("appraise_code", appraisal.get("order_code"));
					view.add("teacher_tags", teacher.get("teaching_tag"));
					view.add("teacherTags", teacher.get("teaching_tag"));
					JsonArray items = new JsonArray();
					JsonObject item = new JsonObject();
					item.addProperty("type", "总体评价");
					item.add("score", appraisal.get("score"));
					item.add("content", appraisal.get("comments"));
					items.add(item);
					view.add("judgeChildList", items);
					found.add(view);
				}
			}
			if (!mine && found.size() == 0) {
				throw new Failure("评价不存在");
			}
			return found;
		}
		default:
			throw new Failure("未知的接口：" + task);
		}
	}

	private JsonObject member(Map<String, String> p, String key) throws Failure {
		JsonObject member = find("members", "member_id", required(p, key));
		if (member == null) {
			throw new Failure("会员不存在");
		}
		return member;
	}

	/** A timetable's days, begin_time to end_time, at most a month. */
	private static java.time.LocalDate[] dates(Map<String, String> p) throws Failure {
		java.time.LocalDate begin, end;
		try {
			begin = java.time.LocalDate.parse(required(p, "begin_time"));
			end = java.time.LocalDate.parse(required(p, "end_time"));
		} catch (java.time.format.DateTimeParseException e) {
			throw new Failure("日期格式错误");
		}
		if (end.isBefore(begin) || end.isAfter(begin.plusDays(31))) {
			throw new Failure("日期范围错误");
		}
		return new java.time.LocalDate[] { begin, end };
	}

	private JsonObject topic(Map<String, String> p) throws Failure {
		JsonObject topic = find("topics", "subject_id", required(p, "subjectId"));
		if (topic == null) {
			throw new Failure("话题不存在");
		}
		return topic;
	}

	/** A topic as lists and its page show it: counts, pictures served here. */
	private JsonObject topicView(JsonObject topic) {
		JsonObject view = withImages(topic).getAsJsonObject();
		view.remove("comments");
		view.addProperty("comment_num", String.valueOf(topic.getAsJsonArray("comments").size()));
		List<String> pics = new ArrayList<String>();
		for (String pic : topic.get("pic").getAsString().split(",")) {
			if (!pic.isEmpty()) {
				pics.add(baseUrl + pic);
			}
		}
		view.addProperty("pic", String.join(",", pics));
		return view;
	}

	/** The teacher who gives this course, and the course. */
	private JsonObject[] course(String courseId) throws Failure {
		for (JsonElement teacher : data.getAsJsonArray("teachers")) {
			for (JsonElement course : teacher.getAsJsonObject().getAsJsonArray("courses")) {
				if (course.getAsJsonObject().get("course_id").getAsString().equals(courseId)) {
					return new JsonObject[] { teacher.getAsJsonObject(), course.getAsJsonObject() };
				}
			}
		}
		throw new Failure("课程不存在");
	}

	private JsonObject order(String code) throws Failure {
		JsonObject order = code == null ? null : find("orders", "order_code", code);
		if (order == null) {
			throw new Failure("订单不存在");
		}
		return order;
	}

	/** A member's unused coupons, valid today, for an order of this price. */
	private List<JsonObject> usableCoupons(JsonObject member, double orderPrice) {
		String today = java.time.LocalDate.now().toString();
		List<JsonObject> usable = new ArrayList<JsonObject>();
		for (JsonElement element : data.getAsJsonArray("coupons")) {
			JsonObject c = element.getAsJsonObject();
			if (c.get("member_id").equals(member.get("member_id")) && "1".equals(c.get("status").getAsString())
					&& c.get("begin_time").getAsString().compareTo(today) <= 0 && c.get("end_time").getAsString().compareTo(today) >= 0
					&& c.get("min_price").getAsDouble() <= orderPrice) {
				usable.add(c);
			}
		}
		return usable;
	}

	/** The rows of a collection that belong to a member. */
	private JsonArray owned(String collection, JsonElement memberId) {
		JsonArray mine = new JsonArray();
		for (JsonElement row : data.getAsJsonArray(collection)) {
			if (row.getAsJsonObject().get("member_id").equals(memberId)) {
				mine.add(row);
			}
		}
		return mine;
	}

	/** One more than the largest id in a collection. */
	private int nextId(String collection, String key) {
		int id = 0;
		for (JsonElement row : data.getAsJsonArray(collection)) {
			id = Math.max(id, row.getAsJsonObject().get(key).getAsInt());
		}
		return id + 1;
	}

	private void makeDefault(JsonObject address) {
		for (JsonElement other : owned("addresses", address.get("member_id"))) {
			other.getAsJsonObject().addProperty("set_default", other == address ? 1 : 0);
		}
	}

	private static double money(Map<String, String> p, String key) throws Failure {
		try {
			return Double.parseDouble(required(p, key));
		} catch (NumberFormatException e) {
			throw new Failure("金额或数量错误：" + key);
		}
	}

	/** "HH:MM-HH:MM" as minutes {from, to}. */
	private static int[] minutes(String range) throws Failure {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d\\d):(\\d\\d)-(\\d\\d):(\\d\\d)").matcher(range.trim());
		if (!m.matches()) {
			throw new Failure("时间段格式错误：" + range);
		}
		return new int[] { Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2)),
				Integer.parseInt(m.group(3)) * 60 + Integer.parseInt(m.group(4)) };
	}

	/** Profile fields: the app's key, the store's, its name, and the values allowed (if any). */
	private static final String[][] MEMBER_FIELDS = { { "nickName", "nick_name", "昵称" }, { "realName", "real_name", "姓名" },
			{ "address", "address", "地址" }, { "school", "school", "学校" },
			{ "birthday", "birthday", "生日", "\\d{4}-\\d\\d-\\d\\d" }, { "sex", "sex", "性别", "男|女" },
			{ "grade", "grade", "年级", "学前班|[一二三四五]年级|预初|初[一二三]|高[一二三]" }, { "identity", "identity", "身份", "学生|家长" } };

	/** Teachers within this distance (km) are nearby. */
	private static final double NEARBY_KM = 5;
	/** Class methods by the map menu's class_method_id (0: all). */
	private static final String[] CLASS_METHODS = { "", "老师上门", "学生上门" };

	private JsonObject teacher(Map<String, String> p, String key) throws Failure {
		JsonObject teacher = find("teachers", "teacher_id", required(p, key));
		if (teacher == null) {
			throw new Failure("老师不存在");
		}
		return teacher;
	}

	/** A teacher as lists show it: its plain fields, images served here. */
	private JsonObject teacherView(JsonObject teacher) {
		JsonObject view = new JsonObject();
		for (Map.Entry<String, JsonElement> field : teacher.entrySet()) {
			if (field.getValue().isJsonPrimitive()) {
				view.add(field.getKey(), field.getValue());
			}
		}
		return withImages(view).getAsJsonObject();
	}

	private JsonArray teacherViews(List<JsonObject> teachers) {
		JsonArray views = new JsonArray();
		for (JsonObject teacher : teachers) {
			views.add(teacherView(teacher));
		}
		return views;
	}

	/** Teachers of the map's category and subject ("" or "0": all). */
	private JsonArray nearbyCandidates(Map<String, String> p) {
		JsonArray found = new JsonArray();
		for (JsonElement element : data.getAsJsonArray("teachers")) {
			JsonObject t = element.getAsJsonObject();
			if (is(t, "course_category_id", zeroIsAll(p.get("course_category_id")))
					&& is(t, "discipline_id", zeroIsAll(p.get("discipline_id")))) {
				found.add(t);
			}
		}
		return found;
	}

	private static String zeroIsAll(String id) {
		return "0".equals(id) ? "" : id;
	}

	private static String classMethod(String id) throws Failure {
		try {
			return id == null || id.isEmpty() ? "" : CLASS_METHODS[Integer.parseInt(id)];
		} catch (RuntimeException e) {
			throw new Failure("上课方式错误：" + id);
		}
	}

	/** Whether the field is this value (no value: any). */
	private static boolean is(JsonObject o, String field, String value) {
		return value == null || value.isEmpty() || (o.has(field) && value.equals(o.get(field).getAsString()));
	}

	/** Whether the comma-separated field holds this value (no value: any). */
	private static boolean has(JsonObject o, String field, String value) {
		return value == null || value.isEmpty() || java.util.Arrays.asList(o.get(field).getAsString().split(",")).contains(value);
	}

	/** Whether the numeric field lies in the range "min-max" (no range: any). */
	private static boolean in(JsonObject o, String field, String range) throws Failure {
		if (range == null || range.isEmpty()) {
			return true;
		}
		String[] bounds = range.split("-");
		try {
			double value = number(o, field);
			return value >= Double.parseDouble(bounds[0]) && (bounds.length < 2 || value <= Double.parseDouble(bounds[1]));
		} catch (NumberFormatException e) {
			throw new Failure("范围参数错误：" + range);
		}
	}

	private static double number(JsonObject o, String field) {
		return Double.parseDouble(o.get(field).getAsString().replace("%", ""));
	}

	/** Great-circle distance in km. */
	private static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static JsonObject category(String id, String name) {
		JsonObject category = new JsonObject();
		category.addProperty("id", id);
		category.addProperty("category_name", name);
		return category;
	}

	private static JsonObject slot(String date, String time, String status) {
		JsonObject slot = new JsonObject();
		slot.addProperty("date", date);
		slot.addProperty("time", time);
		slot.addProperty("status", status);
		return slot;
	}

	/** The teachers a member follows. */
	private static JsonArray attention(JsonObject member) {
		if (!member.has("attention")) {
			member.add("attention", new JsonArray());
		}
		return member.getAsJsonArray("attention");
	}

	/** Sends a new code to a mobile or mail address: a new session, printed as the gateway would deliver it. */
	private JsonObject send(String channel, String target, String type) {
		JsonObject session = new JsonObject();
		session.addProperty("target", target);
		session.addProperty("type", type);
		session.addProperty("code", lastCode = String.format("%06d", random.nextInt(1000000)));
		String id = java.util.UUID.randomUUID().toString();
		sessions.put(id, session);
		System.out.println(channel + " " + target + ": " + lastCode);
		JsonObject answer = new JsonObject();
		answer.addProperty("session_id", id);
		return answer;
	}

	/** Checks and spends the code last sent to this mobile or mail address for this type. */
	private void useCode(String target, String type, String code) throws Failure {
		JsonObject last = null;
		for (JsonObject session : sessions.values()) {
			if (session.get("target").getAsString().equals(target) && session.get("type").getAsString().equals(type)) {
				last = session;
			}
		}
		if (last == null || !last.get("code").getAsString().equals(code)) {
			throw new Failure("验证码错误");
		}
		sessions.values().remove(last);
	}

	/** The mobile whose code this request's session has checked for this type. */
	private String checkedMobile(Map<String, String> p, String type) throws Failure {
		JsonObject session = sessions.get(p.get("session_id"));
		if (session == null || !session.has("checked") || !type.equals(session.get("type").getAsString())) {
			throw new Failure("请先验证手机号");
		}
		return session.get("target").getAsString();
	}

	/** Now as the store writes times: "yyyy-MM-dd HH:mm:ss". */
	private static String now() {
		return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
	}

	private static String mobile(Map<String, String> p, String key) throws Failure {
		String mobile = required(p, key);
		if (!mobile.matches("1\\d{10}")) {
			throw new Failure("手机号格式不正确");
		}
		return mobile;
	}

	private static String password(String password, String confirm) throws Failure {
		if (password == null || password.length() < 6 || password.length() > 20) {
			throw new Failure("请输入6-20位密码");
		}
		if (!password.equals(confirm)) {
			throw new Failure("两次输入密码不一致");
		}
		return password;
	}

	private JsonObject newMember(String mobile, String password) {
		int id = nextId("members", "member_id");
		JsonObject member = new JsonObject();
		member.addProperty("member_id", id);
		member.addProperty("mobile", mobile);
		member.addProperty("password", password);
		member.addProperty("nick_name", "用户" + mobile.substring(7));
		member.addProperty("head_photo", "");
		member.addProperty("huanxin_user", "ls_" + id);
		member.addProperty("huanxin_pwd", "ls_" + id);
		data.getAsJsonArray("members").add(member);
		return member;
	}

	/** A member as the app gets it: images served here, no password. */
	private JsonElement memberView(JsonObject member) {
		JsonObject view = withImages(member).getAsJsonObject();
		view.remove("password");
		return view;
	}

	private JsonObject find(String collection, String key, String value) {
		for (JsonElement element : data.getAsJsonArray(collection)) {
			if (element.getAsJsonObject().has(key) && value.equals(element.getAsJsonObject().get(key).getAsString())) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private static String required(Map<String, String> p, String key) throws Failure {
		String value = p.get(key);
		if (value == null || value.isEmpty()) {
			throw new Failure("缺少参数：" + key);
		}
		return value;
	}

	/** Page pageNum (from 1) of pageSize rows. */
	private static JsonArray page(JsonArray all, Map<String, String> p) throws Failure {
		int pageNum, pageSize;
		try {
			pageNum = Integer.parseInt(required(p, p.containsKey("pageCur") ? "pageCur" : "pageNum"));
			pageSize = Integer.parseInt(required(p, "pageSize"));
		} catch (NumberFormatException e) {
			throw new Failure("分页参数错误");
		}
		if (pageNum < 1 || pageSize < 1) {
			throw new Failure("分页参数错误");
		}
		JsonArray page = new JsonArray();
		for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
			page.add(all.get(i));
		}
		return page;
	}

	/** A copy whose image paths (img/…) point at this server. */
	private JsonElement withImages(JsonElement element) {
		JsonObject copy = element.deepCopy().getAsJsonObject();
		for (Map.Entry<String, JsonElement> field : copy.entrySet()) {
			JsonElement value = field.getValue();
			if (value.isJsonPrimitive() && value.getAsString().startsWith("img/")) {
				field.setValue(new JsonPrimitive(baseUrl + value.getAsString()));
			}
		}
		return copy;
	}

	private static Map<String, String> form(String body) throws java.io.UnsupportedEncodingException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	static class Failure extends Exception {
		Failure(String reason) {
			super(reason);
		}
	}
}
