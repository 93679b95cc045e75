package com.mivotec.taco.ansy;

import android.content.Context;
import android.widget.ImageView;

/**
 * 首页用的多线程图片加载器（有自己的线程池和缓存，与列表页的 MultiImageLoader 互不影响）
 */
public class HomeMultiImageLoader {

	/**
	 * 任务调度方式：FIFO 先进先出；LIFO 后进先出
	 */
	public enum Type {
		FIFO, LIFO
	}

	private static HomeMultiImageLoader mInstance;

	private final MultiImageLoader mLoader;

	private HomeMultiImageLoader(int threadCount, Type type) {
		mLoader = new MultiImageLoader(threadCount,
				type == Type.FIFO ? MultiImageLoader.Type.FIFO : MultiImageLoader.Type.LIFO);
	}

	public static HomeMultiImageLoader getInstance(int threadCount, Type type) {
		if (mInstance == null) {
			synchronized (HomeMultiImageLoader.class) {
				if (mInstance == null) {
					mInstance = new HomeMultiImageLoader(threadCount, type);
				}
			}
		}
		return mInstance;
	}

	/**
	 * 加载图片到 ImageView（原图，不做圆角）
	 *
	 * @param path      图片地址：网络 URL 或本地文件路径
	 * @param imageView 显示图片的控件
	 * @param isFromNet true 为网络图片，false 为本地文件
	 * @param context   用于磁盘缓存目录
	 */
	public void loadImage(String path, ImageView imageView, boolean isFromNet, Context context) {
		mLoader.loadImage(path, imageView, isFromNet, context, "0");
	}
}
