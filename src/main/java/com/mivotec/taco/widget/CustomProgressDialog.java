/*
 * Builds a loading dialog that uses the LinShiDialog style and shows the inflated
 * common_custom_progress_dialog layout, sized to wrap its content. The nested Builder keeps the
 * Activity, which is both the dialog's context and the inflater source, and each create() call
 * returns a new dialog. A private helper spins a view in an endless constant-speed rotation.
 */
package com.mivotec.taco.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.mivotec.linshi.R;

/**
 * 加载圈
 * 
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		/**
		 * 加载图片
		 */
		public ImageView loding_bg;

		private Activity activity;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public CustomProgressDialog create() {

			CustomProgressDialog dialog = new CustomProgressDialog(activity,
					R.style.LinShiDialog);

			// Inflating with a null parent leaves the root without layout params, so the
			// addContentView call below supplies them.
			View layout = LayoutInflater.from(activity).inflate(
					R.layout.common_custom_progress_dialog, null);
			
			
			ImageView loding_bg = (ImageView) layout
		            .findViewById(R.id.loading_progressBar);
			
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			
			return dialog;
		}
		
		// 开启动画
		 private void startRotateAnimation(View view) {
		  // The 0.5 pivots relative to the view itself place the rotation centre at the view's
		  // middle.
		  RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
		    Animation.RELATIVE_TO_SELF,
		    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		  // One full turn every 3000 ms gives 120 degrees per second at a steady speed.
		  rotateAnimation.setDuration(3000);// 设置动画持续时间
		  rotateAnimation.setRepeatCount(Animation.INFINITE);// 设置重复次数
		  LinearInterpolator lin = new LinearInterpolator();// 不停顿
		  rotateAnimation.setInterpolator(lin);
		  view.startAnimation(rotateAnimation);
		 }

	}
}
