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
import java.util.HashMap;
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
		data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/linshi-data.json")),
				StandardCharsets.UTF_8)).getAsJsonObject();
	}

	public static void main(String[] args) throws Exception {
		System.out.println("LinShi stand-in server at " + start().baseUrl);
	}

	private void handle(HttpExchange exchange) throws java.io.IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		byte[] body;
		if (path.startsWith("img/")) {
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
					detail.addProperty("title", teacher.get("name").getAsString() + "："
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
			return withImages(member(p, "memberId"));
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

	private JsonObject find(String collection, String key, String value) {
		for (JsonElement element : data.getAsJsonArray(collection)) {
			if (value.equals(element.getAsJsonObject().get(key).getAsString())) {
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
			pageNum = Integer.parseInt(required(p, "pageNum"));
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
