/*
 * Helpers for sizing and shaping bitmaps. One draws a bitmap through a rounded-rectangle mask, one
 * works out the size an ImageView should get, and one picks a BitmapFactory sample size from the
 * decoded bounds and that target size. The last two are package-private.
 */
package com.mivotec.taco.ansy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 图片尺寸与形状处理
 */
public class ImageSizeUtil {

	/**
	 * 生成圆角图片
	 *
	 * @param bitmap 原图
	 * @param radius 圆角半径（像素）
	 * @return 圆角图片，原图为 null 时返回 null
	 */
	public static Bitmap getImgCircleBead(Bitmap bitmap, float radius) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// A zero-sized bitmap is returned unchanged instead of creating an output bitmap.
		if (width <= 0 || height <= 0) {
			return bitmap;
		}
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, width, height);
		RectF rectF = new RectF(rect);
		// Clears the output to fully transparent so that pixels outside the rounded shape stay
		// see-through.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, radius, radius, paint);
		// With SRC_IN, the source pixels are kept only where the rounded rectangle was drawn, so
		// the mask colour matters only for its alpha.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The same rect is used as source and destination, so the image is copied without scaling.
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * ImageView 的期望显示尺寸 {宽, 高}：依次取实际尺寸、布局参数、最大尺寸，最后用屏幕尺寸
	 */
	static int[] getImageViewSize(ImageView imageView) {
		DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();

		int width = imageView.getWidth();
		// Falls back step by step: measured size, then layout params, then max size, then the
		// screen. Negative MATCH_PARENT and WRAP_CONTENT values fail the greater-than-zero test,
		// and Integer.MAX_VALUE is treated as no max.
		if (width <= 0 && lp != null) {
			width = lp.width;
		}
		if (width <= 0) {
			width = imageView.getMaxWidth();
		}
		if (width <= 0 || width == Integer.MAX_VALUE) {
			width = displayMetrics.widthPixels;
		}

		// Height follows the same fallback chain as width.
		int height = imageView.getHeight();
		if (height <= 0 && lp != null) {
			height = lp.height;
		}
		if (height <= 0) {
			height = imageView.getMaxHeight();
		}
		if (height <= 0 || height == Integer.MAX_VALUE) {
			height = displayMetrics.heightPixels;
		}
		return new int[] { width, height };
	}

	/**
	 * 按期望尺寸计算采样率
	 */
	static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int width = options.outWidth;
		int height = options.outHeight;
		int inSampleSize = 1;
		// Samples only when both targets are positive and the image exceeds at least one of them;
		// otherwise 1 keeps the full size.
		if (reqWidth > 0 && reqHeight > 0 && (width > reqWidth || height > reqHeight)) {
			int widthRadio = Math.round(width * 1.0f / reqWidth);
			int heightRadio = Math.round(height * 1.0f / reqHeight);
			// Takes the smaller of the two rounded ratios. For example, 4000x3000 into 1080x1920
			// gives ratios 4 and 2, so the sample size is 2.
			inSampleSize = Math.max(1, Math.min(widthRadio, heightRadio));
		}
		return inSampleSize;
	}
}
