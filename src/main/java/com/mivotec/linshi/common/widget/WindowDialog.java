/*
 * Base dialog that places its window at given x and y offsets with the dialog_window_anim
 * animation; showDialog also lets a touch outside the window cancel it before showing.
 */
package com.mivotec.linshi.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.mivotec.linshi.R;

/**
 * 弹窗的公共部分：在指定位置带动画显示（同 GradeDialog 的做法）
 * @className WindowDialog
 */
abstract class WindowDialog extends Dialog {

	WindowDialog(Context context) {
		super(context);
	}

	public void showDialog(int x, int y) {
		windowDeploy(x, y);
		setCanceledOnTouchOutside(true);
		show();
	}

	public void windowDeploy(int x, int y) {
		// getWindow needs no prior show, so the position is set before showDialog calls show().
		Window window = getWindow();
		window.setWindowAnimations(R.style.dialog_window_anim);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = x;
		wl.y = y;
		window.setAttributes(wl);
	}
}
