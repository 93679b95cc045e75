/*
 * Downloads an image with a blocking HttpURLConnection GET and decodes it to a Bitmap, returning
 * null for an empty url, a non-200 status or anything thrown. The finally block closes the stream
 * and disconnects in every case.
 */
package com.mivotec.taco.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求工具（需在子线程中调用）
 */
public class HttpClientUtils {

	private static final String TAG = "HttpClientUtils";
	/**
	 * 15 seconds, used for both connecting and reading.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * 下载网络图片，失败时返回 null，不会抛出异常
	 */
	public static Bitmap getImage(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			// Any status other than 200 ends the download with null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtil.e(TAG, "getImage " + url + " response " + conn.getResponseCode());
				return null;
			}
			is = conn.getInputStream();
			// decodeStream itself returns null for data it cannot decode.
			return BitmapFactory.decodeStream(is);
		} catch (Throwable e) {
			LogUtil.e(TAG, "getImage " + url + " failed: " + e);
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					// ignore
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
