/*
 * Writes a bitmap as a full-quality JPEG into the app's private files directory and returns the
 * file's absolute path. It returns null when any argument is null, when compression fails, or on
 * an I/O error.
 */
package com.mivotec.linshi.controller.headphoto;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像图片文件工具
 * 
 */
public class FileUtil {

	private FileUtil() {
	}

	/**
	 * 把图片以JPEG格式保存到应用的文件目录
	 * @param context
	 * @param fileName 文件名，如 temphead.jpg
	 * @param photoBitmap 图片
	 * @return 保存后的绝对路径，失败返回null
	 */
	public static String saveFile(Context context, String fileName, Bitmap photoBitmap) {
		if (context == null || fileName == null || photoBitmap == null) {
			return null;
		}
		// FileOutputStream without append truncates, so an existing file with this name is
		// overwritten.
		File file = new File(context.getFilesDir(), fileName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			if (!photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
				return null;
			}
			fos.flush();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, so the stream is also closed after the early null return for a
			// failed compress.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
