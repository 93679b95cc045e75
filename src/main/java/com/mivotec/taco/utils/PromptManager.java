/*
 * Shows and hides one app-wide loading dialog held in a static field. Both public methods re-post
 * themselves to the main looper when called from another thread, so the field is touched on the
 * main thread only. Showing finds the Activity behind the context and keeps a dialog already
 * visible for that Activity; otherwise it dismisses the old dialog and creates a new
 * CustomProgressDialog with a spinning loading view.
 */
package com.mivotec.taco.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mivotec.linshi.R;
import com.mivotec.taco.widget.CustomProgressDialog;

/**
 * 全局的加载中对话框（同一时间只显示一个）
 */
public class PromptManager {

	private static final String TAG = "PromptManager";

	/**
	 * Bound to the main looper, so runnables posted from worker threads run on the UI thread.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	private static Dialog loddingDialog;

	/**
	 * 显示加载对话框。context 不是（或不包装）Activity、Activity 正在关闭时不显示
	 */
	public static void showLoddingDialog(final Context context) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					showLoddingDialog(context);
				}
			});
			return;
		}
		Activity activity = findActivity(context);
		// Showing a dialog for a finishing or destroyed Activity would fail on its window token,
		// so the call does nothing.
		if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
			return;
		}
		if (loddingDialog != null) {
			// The same Activity with a visible dialog keeps it; a different owner or a hidden
			// dialog gets replaced.
			if (loddingDialog.getOwnerActivity() == activity && loddingDialog.isShowing()) {
				return;// 已经在显示
			}
			dismiss();
		}
		try {
			Dialog dialog = new CustomProgressDialog.Builder(activity).create();
			dialog.setOwnerActivity(activity);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			View lodingBg = dialog.findViewById(R.id.loding_bg);
			// Spins the dialog's loading view; if the view is missing, startRotateAnimation simply
			// returns.
			AnimationUtil.startRotateAnimation(lodingBg);
			dialog.show();
			// Stored only after show succeeds, so a failed show leaves the field null.
			loddingDialog = dialog;
		} catch (Exception e) {
			LogUtil.e(TAG, "show lodding dialog failed: " + e);
			loddingDialog = null;
		}
	}

	/**
	 * 关闭加载对话框，没有显示时什么也不做
	 */
	public static void closeLoddingDialog() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					closeLoddingDialog();
				}
			});
			return;
		}
		dismiss();
	}

	private static void dismiss() {
		Dialog dialog = loddingDialog;
		// Cleared before dismissing, so the field is null even if dismiss throws.
		loddingDialog = null;
		if (dialog == null) {
			return;
		}
		try {
			Activity owner = dialog.getOwnerActivity();
			// No dismiss is attempted for a destroyed owner, whose window is already gone.
			if (dialog.isShowing() && (owner == null || !owner.isDestroyed())) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "dismiss lodding dialog failed: " + e);
		}
	}

	/**
	 * Unwraps ContextWrapper layers down to an Activity, returning null at a non-wrapper context
	 * or a wrapper whose base context is itself.
	 */
	private static Activity findActivity(Context context) {
		while (context != null) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			if (!(context instanceof ContextWrapper)) {
				return null;
			}
			Context base = ((ContextWrapper) context).getBaseContext();
			if (base == context) {
				return null;
			}
			context = base;
		}
		return null;
	}
}
