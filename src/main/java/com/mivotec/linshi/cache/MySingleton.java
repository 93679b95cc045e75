/*
 * Holds one process-wide Volley ImageLoader. Its request queue is built from the application
 * context, and its memory cache delegates to an LruCacheJsonBitmap. getInstance creates it lazily
 * under the class lock, so the Context passed on later calls is ignored.
 */
package com.mivotec.linshi.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的 Volley 请求队列和图片加载器（LruCacheJsonBitmap 作内存缓存）
 */
public class MySingleton {

	private static MySingleton mInstance;

	private final ImageLoader mImageLoader;

	private MySingleton(Context context) {
		// 使用 Application 的 Context，避免持有 Activity
		RequestQueue requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		final LruCacheJsonBitmap cache = new LruCacheJsonBitmap();
		// The ImageCache implementation forwards each read and write by URL to the
		// LruCacheJsonBitmap.
		mImageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
			@Override
			public Bitmap getBitmap(String url) {
				return cache.getBitmapLruCache(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.addBitmapLruCache(url, bitmap);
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
