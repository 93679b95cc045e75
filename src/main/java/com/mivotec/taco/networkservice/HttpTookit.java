/*
 * Sends form-encoded POST requests over HttpURLConnection and reads the whole response as UTF-8
 * text. post propagates IOExceptions, and sendPost turns them into a null result.
 */
package com.mivotec.taco.networkservice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * HTTP工具
 */
public class HttpTookit {

	/**
	 * POST请求，返回应答内容，失败时返回null
	 */
	public static String sendPost(String url, String body) {
		try {
			return post(url, body, null);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * POST表单，带请求头，返回应答内容
	 */
	public static String post(String url, String body, Map<String, String> headers) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		// Connect and read each time out after 10 seconds.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		try {
			OutputStream os = conn.getOutputStream();
			os.write(body.getBytes("UTF-8"));
			os.close();
			// For an error status, getInputStream throws an IOException, so post throws and
			// sendPost returns null.
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			is.close();
			// The body is buffered fully in memory before decoding, so multi-byte characters split
			// across reads stay intact.
			return bos.toString("UTF-8");
		} finally {
			conn.disconnect();// 失败时也关闭连接
		}
	}
}
