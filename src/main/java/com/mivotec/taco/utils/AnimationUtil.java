/*
 * Starts an endless, evenly paced spin of a view around its own centre, as used for the loading
 * circle.
 */
package com.mivotec.taco.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * 动画工具
 */
public class AnimationUtil {

	/**
	 * 让加载圈不停地绕中心旋转（3秒一圈）
	 */
	public static void startRotateAnimation(View view) {
		if (view == null) {
			return;
		}
		// A pivot of 0.5 relative to the view on both axes puts the rotation centre in the middle
		// of the view, whatever its size.
		RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(3000);// 设置动画持续时间
		rotateAnimation.setRepeatCount(Animation.INFINITE);// 无限重复
		rotateAnimation.setInterpolator(new LinearInterpolator());// 不停顿
		view.startAnimation(rotateAnimation);
	}
}
