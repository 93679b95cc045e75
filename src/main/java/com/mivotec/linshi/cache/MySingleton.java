package com.mivotec.linshi.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的 Volley 请求队列和图片加载器（带内存缓存）
 */
public class MySingleton {

	/** 图片内存缓存上限（字节） */
	private static final long MAX_CACHE_SIZE = 16L * 1024 * 1024;

	private static MySingleton mInstance;

	private final RequestQueue mRequestQueue;

	private final ImageLoader mImageLoader;

	private MySingleton(Context context) {
		// 使用 Application 的 Context，避免持有 Activity
		Context appContext = context.getApplicationContext();
		mRequestQueue = Volley.newRequestQueue(appContext != null ? appContext : context);

		int cacheSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, MAX_CACHE_SIZE);
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
		mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	public static synchronized MySingleton getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new MySingleton(context);
		}
		return mInstance;
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}
}
