/*
 * Loads bitmaps into ImageViews away from the main thread, using a memory LruCache keyed by path
 * plus corner radius, a disk cache in the app's cache directory for network images, and a task
 * queue served by daemon worker threads. loadImage always works on the main thread and reposts
 * itself there if it is called from another thread. It records the key each view last asked for,
 * then either shows a cached bitmap at once or clears the view and queues a task. A worker takes
 * tasks in FIFO or LIFO order, downloads or decodes a bitmap scaled to the view's size, optionally
 * rounds its corners, caches it and posts it back. The main thread shows the bitmap only if the
 * view still wants that key.
 */
package com.mivotec.taco.ansy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.mivotec.taco.utils.HttpClientUtils;
import com.mivotec.taco.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 多线程图片加载器：内存缓存（LruCache）+ 磁盘缓存（应用 cache 目录），
 * 后台线程池按 FIFO / LIFO 顺序处理加载任务
 */
public class MultiImageLoader {

	private static final String TAG = "MultiImageLoader";

	private static final String DISK_CACHE_DIR = "multi_image";

	private static final int TIMEOUT = 15000;

	/** 内存缓存上限（字节） */
	private static final long MAX_CACHE_SIZE = 32L * 1024 * 1024;

	/**
	 * 任务调度方式：FIFO 先进先出；LIFO 后进先出（列表快速滑动时优先加载当前可见的图片）
	 */
	public enum Type {
		FIFO, LIFO
	}

	/**
	 * Created on the first getInstance call and shared after that.
	 */
	private static MultiImageLoader mInstance;

	private final LruCache<String, Bitmap> mLruCache;

	private final LinkedList<Runnable> mTaskQueue = new LinkedList<Runnable>();

	private final Type mType;

	private final Handler mUIHandler = new Handler(Looper.getMainLooper());

	/** 每个 ImageView 最后一次请求的图片，用于防止列表复用时图片错位（仅在主线程访问） */
	private final Map<ImageView, String> mViewKeys = new WeakHashMap<ImageView, String>();

	MultiImageLoader(int threadCount, Type type) {
		// A null type falls back to LIFO.
		mType = type == null ? Type.LIFO : type;
		// The budget is an eighth of the heap limit, capped at 32 MB. For example, a 128 MB heap
		// gives 16 MB and a 512 MB heap gives 32 MB, so the int cast never overflows.
		int cacheSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, MAX_CACHE_SIZE);
		mLruCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Cost is measured in bytes, which matches the byte budget, so eviction follows
				// memory use rather than entry count.
				return value.getRowBytes() * value.getHeight();
			}
		};
		// At least one worker is started, even when threadCount is zero or negative.
		int count = Math.max(threadCount, 1);
		for (int i = 0; i < count; i++) {
			Thread worker = new Thread(new Runnable() {
				@Override
				public void run() {
					while (true) {
						Runnable task;
						try {
							task = takeTask();
						} catch (InterruptedException e) {
							return;
						}
						try {
							task.run();
						} catch (Throwable e) {
							// Catching Throwable keeps one failing task from ending the worker;
							// only an interrupt while waiting stops the loop.
							LogUtil.e(TAG, "load task failed: " + e);
						}
					}
				}
			}, TAG + "-" + i);
			worker.setDaemon(true);
			worker.start();
		}
	}

	/**
	 * Only the first call's arguments take effect, and later calls return that instance whatever
	 * they pass.
	 */
	public static MultiImageLoader getInstance(int threadCount, Type type) {
		if (mInstance == null) {
			synchronized (MultiImageLoader.class) {
				if (mInstance == null) {
					mInstance = new MultiImageLoader(threadCount, type);
				}
			}
		}
		return mInstance;
	}

	/**
	 * 加载图片到 ImageView
	 *
	 * @param path         图片地址：网络 URL 或本地文件路径
	 * @param imageView    显示图片的控件
	 * @param isFromNet    true 为网络图片，false 为本地文件
	 * @param context      用于磁盘缓存目录
	 * @param cornerRadius 圆角半径（像素），"0" 为不做圆角
	 */
	public void loadImage(final String path, final ImageView imageView, final boolean isFromNet,
			final Context context, final String cornerRadius) {
		if (imageView == null) {
			return;
		}
		// Reposting keeps the WeakHashMap, which is not thread-safe, and the view itself on the
		// main thread only.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					loadImage(path, imageView, isFromNet, context, cornerRadius);
				}
			});
			return;
		}
		if (TextUtils.isEmpty(path)) {
			// Dropping the key means any task still pending for this view will have its result
			// discarded.
			mViewKeys.remove(imageView);
			return;
		}
		final float radius = parseRadius(cornerRadius);
		// The parsed radius is part of the key, so one path at different radii is cached
		// separately. For example, "a.png" with "8" gives "a.png#8.0", and with "0" or "x" gives
		// "a.png#0.0".
		final String key = path + "#" + radius;
		mViewKeys.put(imageView, key);

		Bitmap bitmap = mLruCache.get(key);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageDrawable(null);// 复用的控件先清掉旧图

		// The view's size is measured here on the main thread, and the worker uses it later for
		// sampling.
		final int[] size = ImageSizeUtil.getImageViewSize(imageView);
		final Context appContext = context == null ? null : context.getApplicationContext();
		addTask(new Runnable() {
			@Override
			public void run() {
				// The cache is checked again because another queued task for the same key may have
				// filled it in the meantime.
				Bitmap bm = mLruCache.get(key);
				if (bm == null) {
					bm = isFromNet ? loadFromNet(appContext, path, size[0], size[1])
							: decodeFile(path, size[0], size[1]);
					if (bm != null && radius > 0) {
						bm = ImageSizeUtil.getImgCircleBead(bm, radius);
					}
					if (bm != null) {
						mLruCache.put(key, bm);
					}
				}
				final Bitmap result = bm;
				if (result == null) {
					// On failure the view stays cleared.
					return;
				}
				mUIHandler.post(new Runnable() {
					@Override
					public void run() {
						// The result is skipped if the view has been bound to a different key
						// since, as happens with a reused list row.
						if (key.equals(mViewKeys.get(imageView))) {
							imageView.setImageBitmap(result);
						}
					}
				});
			}
		});
	}

	private void addTask(Runnable task) {
		synchronized (mTaskQueue) {
			// Tasks are always appended; takeTask picks which end to take from according to mType,
			// so LIFO serves the newest request first.
			mTaskQueue.addLast(task);
			mTaskQueue.notify();
		}
	}

	private Runnable takeTask() throws InterruptedException {
		synchronized (mTaskQueue) {
			// The loop rechecks the queue after waking, because another worker may already have
			// taken the task.
			while (mTaskQueue.isEmpty()) {
				mTaskQueue.wait();
			}
			return mType == Type.FIFO ? mTaskQueue.removeFirst() : mTaskQueue.removeLast();
		}
	}

	private static float parseRadius(String cornerRadius) {
		if (TextUtils.isEmpty(cornerRadius)) {
			return 0;
		}
		try {
			// Negative values clamp to 0, which means no rounding.
			return Math.max(0, Float.parseFloat(cornerRadius.trim()));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 网络图片：先查磁盘缓存，没有再下载到磁盘缓存；无法使用磁盘缓存时直接下载
	 */
	private static Bitmap loadFromNet(Context context, String url, int reqWidth, int reqHeight) {
		File dir = context == null ? null : new File(context.getCacheDir(), DISK_CACHE_DIR);
		// With no context or no usable directory, the image is fetched through HttpClientUtils
		// with no disk caching.
		if (dir == null || (!dir.exists() && !dir.mkdirs())) {
			return HttpClientUtils.getImage(url);
		}
		File file = new File(dir, md5(url));
		// An existing cache file is reused without downloading; a failed download returns null.
		if (!file.exists() && !download(url, file)) {
			return null;
		}
		Bitmap bitmap = decodeFile(file.getAbsolutePath(), reqWidth, reqHeight);
		if (bitmap == null) {
			file.delete();// 文件损坏，下次重新下载
		}
		return bitmap;
	}

	private static boolean download(String url, File file) {
		File tmp = new File(file.getAbsolutePath() + "." + Thread.currentThread().getId() + ".tmp");// 每个线程各写各的临时文件
		HttpURLConnection conn = null;
		InputStream is = null;
		OutputStream os = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtil.e(TAG, "download " + url + " response " + conn.getResponseCode());
				return false;
			}
			is = conn.getInputStream();
			os = new FileOutputStream(tmp);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			// The stream is closed before the rename so every byte is written, and it is set to
			// null so the finally block does not close it again.
			os.close();
			os = null;
			// Only a complete file is moved to the cache name; renameTo returns false if the move
			// fails.
			return tmp.renameTo(file);
		} catch (Exception e) {
			LogUtil.e(TAG, "download " + url + " failed: " + e);
			return false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				// ignore
			}
			if (conn != null) {
				conn.disconnect();
			}
			// The temp file is removed on every path; after a successful rename it no longer
			// exists under the temp name.
			tmp.delete();
		}
	}

	private static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions, from which ImageSizeUtil picks a sample
			// size; the second pass decodes the scaled bitmap.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = ImageSizeUtil.calculateInSampleSize(options, reqWidth, reqHeight);
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(path, options);
		} catch (Throwable e) {
			// Throwable here also covers OutOfMemoryError during decoding, which becomes a null
			// result.
			LogUtil.e(TAG, "decode " + path + " failed: " + e);
			return null;
		}
	}

	private static String md5(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Each byte becomes two lowercase hex digits, so an MD5 name is 32 characters
				// long.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(str.hashCode());
		}
	}
}
