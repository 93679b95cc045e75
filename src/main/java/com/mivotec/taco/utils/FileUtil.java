/*
 * Reads a UTF-8 asset file whole into a string, returning "" on any failure, and reports the
 * directory that holds the app's database files.
 */
package com.mivotec.taco.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public class FileUtil {

	private static final String TAG = "FileUtil";

	/**
	 * 读取 assets 目录下的文本文件（UTF-8），读取失败返回空字符串
	 */
	public static String readAssets(Context context, String fileName) {
		InputStream is = null;
		try {
			is = context.getAssets().open(fileName);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// Copies in 4 KB chunks until read returns -1; decoding waits until the end, so
			// multi-byte characters split across chunks stay intact.
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			return bos.toString("UTF-8");
		} catch (Exception e) {
			LogUtil.e(TAG, "read assets " + fileName + " failed: " + e);
			return "";
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}

	/**
	 * 应用数据库文件所在的目录（即 context.getDatabasePath(name) 的上级目录）
	 */
	public static String getDataBasePath(Context context) {
		File dbFile = context.getDatabasePath("taco.db");
		// getDatabasePath only builds a path, so the parent directory is returned even if the
		// database file does not exist yet.
		return dbFile.getParentFile().getAbsolutePath();
	}
}
