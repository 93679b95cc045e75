/*
 * Keeps two in-memory LRU caches, one mapping keys to JSON strings and one to Bitmaps, each with
 * its own size limit. A get returns null on a miss.
 */
package com.mivotec.linshi.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class LruCacheJsonBitmap {
	private LruCache<String, String> mJsonCache;
	private LruCache<String, Bitmap> mBitmapCache;

	public LruCacheJsonBitmap() {
		// The heap limit is converted to KB so it uses the same unit as sizeOf below.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// One eighth of the heap; for example, a 256 MB limit gives 262144 KB / 8 = 32768 KB for
		// bitmaps.
		int cacheSize = maxMemory / 8;
		// Without a sizeOf override each entry counts as 1, so this limit is 1048576 entries, not
		// bytes.
		mJsonCache = new LruCache<String, String>(1024 * 1024);
		mBitmapCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Must use the same KB unit as cacheSize, or eviction would happen far too early
				// or far too late.
				return bitmap.getByteCount() / 1024;// 按占用内存(KB)计，与 cacheSize 一致
			}
		};
	}

	public void addJsonLruCache(String key, String oValue) {
		mJsonCache.put(key, oValue);
	}

	public void addBitmapLruCache(String key, Bitmap bitmap) {
		mBitmapCache.put(key, bitmap);
	}

	public String getJsonLruCache(String key) {
		return mJsonCache.get(key);
	}

	public Bitmap getBitmapLruCache(String key) {
		return mBitmapCache.get(key);
	}
}
