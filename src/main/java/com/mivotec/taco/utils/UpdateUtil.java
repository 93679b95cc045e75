/*
 * Drives an in-app APK update: a worker thread downloads the file, a status-bar notification with
 * id 0 shows progress and outcome, and the package installer is launched when a file arrives.
 * initUpdateUtil must run before any notification call. showNotification creates the Notification
 * that downloadProgress and finishedDownloadApk later update. The worker hands its ServiceResponse
 * to downloadHandler, which sends success to finishedDownloadApk with the file and any other code
 * to validationVersionFailed and finishedDownloadApk(null).
 */
package com.mivotec.taco.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.mivotec.taco.networkservice.ServiceMediator;
import com.mivotec.taco.networkservice.ServiceResponse;

import java.io.File;

@SuppressLint({ "HandlerLeak", "DefaultLocale" })
public class UpdateUtil {
	
	private NotificationManager mNotificationManager;
	private Notification mNotification;

	private Activity mainActivity;

	private int drawabledIconId;

	private int lastProgress;

	public Activity getActivity() {
		return mainActivity;
	}

	

	public void setDrawabledIconId(int drawabledIconId) {
		this.drawabledIconId = drawabledIconId;
	}

	public static UpdateUtil update;

	public void initUpdateUtil(Activity activity) {
		this.mainActivity = activity;
		mNotificationManager = (NotificationManager) mainActivity
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public Boolean isUpdating() {
		return isApkDownloading;
	}

	public void setIsUpdating(Boolean isApkDownloading) {
		this.isApkDownloading = isApkDownloading;
	}

	public UpdateUtil() {
		// The no-argument Handler binds to the looper of the constructing thread, so the object
		// must be created on a thread with a looper, normally the main thread, for completion
		// callbacks to reach the UI.
		downloadHandler = new Handler() {
			public void handleMessage(Message msg) {

					switch (msg.what) {

					// A SUCCESS response with a null body leaves both the notification and the
					// downloading flag unchanged.
					case ServiceResponse.SUCCESS: {
						ServiceResponse resp = (ServiceResponse) msg.obj;
						if (resp.getResponse() != null) {
							finishedDownloadApk((File) resp.getResponse());
						}
					}
						break;

					default: {// *** 失败 *** //
						ServiceResponse error = (ServiceResponse) msg.obj;
						if (error.getReturnDesc() != null) {
							validationVersionFailed(error.getReturnDesc());
						}
						finishedDownloadApk(null);
					}
						break;
					}
			}
		};
	}

	/**
	 * 检测版本更新 失败
	 * 
	 * @param message
	 */
	public void validationVersionFailed(String message) {

	}

	

	private AlertDialog versionUpdateDialog;
	private File mfile;
	private Boolean isApkDownloading = false;
	

	public AlertDialog getVersionUpdateDialog() {
		return versionUpdateDialog;
	}

	public void setFile(File file) {
		mfile = file;
	}

	public void setVersionUpdateDialog(final String title,
			final String message, final String path, final Activity activity) {
		versionUpdateDialog = alertDialog(title, message, path, activity);
	}

	

	private void install(Context context) {
		// Any exception from building or starting the installer intent is caught and dropped, so
		// the caller sees no failure.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Uses the file last passed to setFile, which finishedDownloadApk sets just before
			// calling this.
			intent.setDataAndType(Uri.fromFile(mfile),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		} catch (Exception e) {
			
		}
	}

	
	
	
	

	public void showNotification() {
		isApkDownloading = true;
		lastProgress = 0;
		mNotification = new Notification(drawabledIconId, "下载更新包",
				System.currentTimeMillis());
		mNotification.setLatestEventInfo(mainActivity, "更新", "正在下载更新...1%",
				makeMoodIntent(drawabledIconId));
		mNotificationManager.notify(0, mNotification);
	}

	private PendingIntent makeMoodIntent(int resId) {
		// FLAG_UPDATE_CURRENT with request code 0 makes each call reuse one PendingIntent and
		// overwrite its extra; tapping the notification reopens the activity's own class.
		PendingIntent contentIntent = PendingIntent.getActivity(
				mainActivity,
				0,
				new Intent(mainActivity, mainActivity.getClass()).putExtra(
						"moodimg", resId), PendingIntent.FLAG_UPDATE_CURRENT);
		return contentIntent;
	}

	
	public static String getUpdatePath(Context context) {
		return context.getFilesDir().getAbsolutePath() + "/" + "update.apk";
	}

	public AlertDialog getVersionUpdateAlertDialog() {
		return this.versionUpdateDialog;
	}

	/**
	 * apk deownload finished or error.
	 * 
	 * @param filepath
	 *            if error can be null
	 */
	public void finishedDownloadApk(File filepath) {
		isApkDownloading = false;
		if (filepath != null) {
			setFile(filepath);
			mNotification.setLatestEventInfo(mainActivity, "更新", "下载更新包完成。",
					makeMoodIntent(drawabledIconId));
			mNotificationManager.notify(0, mNotification);
			install(mainActivity);
			// The notification is cleared right after the installer is started, so the completion
			// text is shown only briefly.
			mNotificationManager.cancel(0);
		} else {
			mNotification.setLatestEventInfo(mainActivity, "更新", "下载更新包失败",
					makeMoodIntent(drawabledIconId));
			mNotificationManager.notify(0, mNotification);
		}
	}

	/***
	 * 在下载的时候显示下载的百分比
	 * 
	 * @param progress
	 */
	@SuppressLint("DefaultLocale")
	public void downloadProgress(float progress) {
		if (progress < 0) {
			progress = 0;
		}
		if (progress > 1) {
			progress = 1;
		}
		int percentage = (int) (100 * progress);
		// The notification is refreshed only when the percentage has grown by more than one point:
		// from lastProgress 0, a progress of 0.015 gives 1 and is skipped, while 0.02 gives 2,
		// updates the text and sets lastProgress to 2.
		if (percentage - lastProgress > 1) {
			lastProgress = percentage;
			String text = String.format("正在下载更新...%d%%", percentage);
			mNotification.setLatestEventInfo(mainActivity, "更新", text,
					makeMoodIntent(drawabledIconId));
			mNotificationManager.notify(0, mNotification);
		}
	}

	/**
	 * 创建dialog，在初始化更新类的时候必须要重写此方法
	 * 
	 * @param title
	 *            dialog的标题
	 * @param message
	 *            dialog的描述
	 * @param path
	 *            版本所在位置
	 */
	public AlertDialog alertDialog(final String title, final String message,
			final String path, final Activity activity) {
		return null;
	}

	

	public Handler downloadHandler = null;

	public Handler getHandler() {
		return this.downloadHandler;
	}

	/**
	 * 开启下载更新
	 * 
	 * @param url
	 *            下载地址
	 * @param activity
	 *            Activity的目录下
	 */
	public void downloadApkFile(final String url, final Context activity) {
		// Called first so that mNotification exists before the worker can report progress or
		// completion.
		showNotification();
		new Thread(new Runnable() {

			@Override
			public void run() {
				ServiceResponse resp = ServiceMediator.downloadAPK(url,
						UpdateUtil.this, activity);
				Message msg = new Message();
				// The return code becomes msg.what, so the handler's switch chooses the SUCCESS or
				// failure branch from it.
				msg.what = resp.getReturnCode();
				msg.obj = resp;
				getHandler().sendMessage(msg);
			}
		}).start();
	}

}
