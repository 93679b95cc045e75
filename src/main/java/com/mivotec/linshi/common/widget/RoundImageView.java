/*
 * ImageView that draws its bitmap as a centered circle. onDraw sizes the circle to the smaller
 * side of the padded content, and getCroppedRoundBitmap builds a new circular bitmap on every
 * draw. Drawables that are not bitmaps, null bitmaps and content with zero size fall back to
 * normal ImageView drawing.
 */
package com.mivotec.linshi.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片(头像)
 * @className RoundImageView
 */
public class RoundImageView extends ImageView {

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (!(drawable instanceof BitmapDrawable) || width <= 0 || height <= 0) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		if (bitmap == null) {
			super.onDraw(canvas);
			return;
		}
		// Example: content of 120x80 gives radius 40, so the 80x80 circle is drawn 20px right of
		// the left padding and flush with the top padding.
		int radius = Math.min(width, height) / 2;
		Bitmap round = getCroppedRoundBitmap(bitmap, radius);
		canvas.drawBitmap(round, getPaddingLeft() + width / 2 - radius,
				getPaddingTop() + height / 2 - radius, null);
	}

	/**
	 * 取图片中间的正方形部分，缩放后裁剪成圆形
	 * @param bmp 原图
	 * @param radius 圆的半径，返回的图片边长为 2 * radius
	 * @return 圆形图片
	 */
	public static Bitmap getCroppedRoundBitmap(Bitmap bmp, int radius) {
		int diameter = radius * 2;
		int bmpWidth = bmp.getWidth();
		int bmpHeight = bmp.getHeight();

		// 中间的正方形区域
		int side = Math.min(bmpWidth, bmpHeight);
		// Example: a 400x300 source gives side 300, left 50 and top 0, so the middle 300x300
		// square is used.
		int left = (bmpWidth - side) / 2;
		int top = (bmpHeight - side) / 2;
		Rect src = new Rect(left, top, left + side, top + side);
		Rect dst = new Rect(0, 0, diameter, diameter);

		Bitmap output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		canvas.drawARGB(0, 0, 0, 0);
		// The circle is drawn first as a mask; SRC_IN then keeps bitmap pixels only where the
		// circle is opaque, leaving the corners transparent.
		canvas.drawCircle(radius, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bmp, src, dst, paint);
		return output;
	}
}
