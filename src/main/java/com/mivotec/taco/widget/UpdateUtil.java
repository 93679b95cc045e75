/*
 * Downloads an APK update on a worker thread, shows its progress in a status-bar notification and
 * opens the package installer when it finishes. initUpdateUtil must run first to supply the
 * Activity and NotificationManager, and setDrawabledIconId supplies the notification icon.
 * downloadApkFile shows the notification and starts a thread that runs downloadAPK and then
 * httpRequestDownload, which streams the file to app storage and calls downloadProgress. The
 * thread posts the result to downloadHandler, which calls finishedDownloadApk on the handler's
 * thread. Every notification uses id 0, so each call updates the same entry, and isApkDownloading
 * and lastProgress carry state between these steps.
 */
package com.mivotec.taco.widget;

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

import com.mivotec.taco.networkaccessor.NetworkResponse;
import com.mivotec.taco.networkservice.Field_Method_Parameter_Annotation;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@SuppressLint({ "HandlerLeak", "DefaultLocale" })
public class UpdateUtil {

	private Activity mainActivity;

	public static UpdateUtil update;

	private int drawabledIconId;

	public Activity getActivity() {
		return mainActivity;
	}

	// 系统通知的Manager
	private NotificationManager mNotificationManager;

	private Notification mNotification;

	// Last percentage shown, which downloadProgress compares against to throttle notification
	// updates.
	private int lastProgress;

	// APK handed to the installer; finishedDownloadApk sets it.
	private File mfile;

	public void validationVersionFailed(String errDesc){
		
	}

	public void setDrawabledIconId(int drawId) {
		drawabledIconId = drawId;
	}

	public AlertDialog alertDialog(String title, String confirmString,
			String secondString, final Activity context) {
		return null;
	}

	// Must precede showNotification, downloadProgress and finishedDownloadApk, since they use
	// mainActivity and mNotificationManager.
	public void initUpdateUtil(Activity act) {
		mainActivity = act;
		mNotificationManager = (NotificationManager) mainActivity
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public Boolean isUpdating() {
		return isApkDownloading;
	}

	public void setIsUpdating(Boolean updating) {
		isApkDownloading = updating;
	}

	public AlertDialog getVersionUpdateDialog() {
		return versionUpdateDialog;
	}

	public void setFile(File file) {
		mfile = file;
	}

	public void setVersionUpdateDialog(String title, String confirmString,
			String secondString, Activity context) {
		versionUpdateDialog = alertDialog(title, confirmString, secondString,
				context);
	}

	private AlertDialog versionUpdateDialog = null;

	// ACTION_VIEW with the package-archive MIME type opens the system installer;
	// FLAG_ACTIVITY_NEW_TASK allows starting from a context outside an activity task. Any error
	// thrown while starting it is swallowed.
	private void install(Context ctx) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(mfile),
					"application/vnd.android.package-archive");
			ctx.startActivity(intent);
		} catch (Exception e) {
		}
	}

	private Boolean isApkDownloading = false;

	/**
	 * 状态栏通知下载进程
	 * */
	public void showNotification() {
		isApkDownloading = true;
		// Resets the throttle so each download's progress starts from zero.
		lastProgress = 0;
		mNotification = new Notification(drawabledIconId, "下载更新包",
				System.currentTimeMillis());
		mNotification.setLatestEventInfo(mainActivity, "更新",
				"正在下载更新...1%", makeMoodIntent(drawabledIconId));
		mNotificationManager.notify(0, mNotification);

	}

	// Tapping the notification reopens the same Activity class with the icon id as the "moodimg"
	// extra; FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request
	// code 0.
	private PendingIntent makeMoodIntent(int moodId) {
		PendingIntent contentIntent = PendingIntent.getActivity(mainActivity,
				0, new Intent(mainActivity, mainActivity.getClass())
						.putExtra("moodimg", moodId),
				PendingIntent.FLAG_UPDATE_CURRENT);
		return contentIntent;
	}

	public AlertDialog getVersionUpdateAlertDialog() {
		return versionUpdateDialog;
	}

	// A null file means failure and leaves the failure text showing; on success the "complete"
	// text is posted, the installer starts and notification 0 is then cancelled.
	public void finishedDownloadApk(File file) {
		isApkDownloading = false;
		if (file != null) {
			setFile(file);
			mNotification.setLatestEventInfo(mainActivity, "更新", "下载更新包完成。",
					makeMoodIntent(drawabledIconId));
			mNotificationManager.notify(0, mNotification);
			install(mainActivity);
			mNotificationManager.cancel(0);
		} else {
			mNotification.setLatestEventInfo(mainActivity, "更新", "下载更新包失败",
					makeMoodIntent(drawabledIconId));
			mNotificationManager.notify(0, mNotification);
		}
	}

	/**
	 * 状态栏通知下载进度
	 * */
	@SuppressLint("DefaultLocale")
	public void downloadProgress(float progress) {
		// Clamps to [0,1]. With an unknown content length of -1, 500 bytes give -500, which
		// becomes 0.
		if (progress < 0) {
			progress = 0;
		}
		if (progress > 1) {
			progress = 1;
		}
		int pro = (int) (progress * 100);
		// Redraws only on a gain of more than one point: starting from 0, 1% is skipped, 2% is
		// shown, 3% is skipped and 4% is shown.
		if (pro - lastProgress > 1) {
			lastProgress = pro;
			String str = String.format("正在下载更新...%d%%", pro);
			mNotification.setLatestEventInfo(mainActivity, "更新", str,
					makeMoodIntent(drawabledIconId));
			mNotificationManager.notify(0, mNotification);
		}
	}

	
	public Handler downloadHandler = null;

	public Handler getHandler() {
		return downloadHandler;

	}
	
	public UpdateUtil() {
		// A Handler built without a Looper binds to the constructing thread's looper, so the
		// constructor must run on a thread that has one, and handleMessage runs there.
		downloadHandler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				switch (msg.what) {
				// msg.what carries the ServiceResponse return code; any code other than SUCCESS
				// reports the description and then marks the download failed.
				case ServiceResponse.SUCCESS:

					ServiceResponse<?> response = (ServiceResponse<?>) msg.obj;

					if (response.getResponse() != null) {
						finishedDownloadApk((File) (response.getResponse()));
					}

					break;
				default:
					ServiceResponse<?> errorResp = (ServiceResponse<?>) msg.obj;
					if (errorResp.getReturnDesc() != null) {
						validationVersionFailed(
								errorResp.getReturnDesc());
					}
					finishedDownloadApk(null);
				}

			}
		};
	}
	
	/**
	 * 下载APK新版本
	 * */
	public void downloadApkFile(final String url, final Context context) {
		
		 showNotification();
		 // The network work runs off the calling thread, and its result returns through
		 // downloadHandler.
		 new Thread(new Runnable() {
			 @Override
			 public void run() {
				 ServiceResponse<?> response = downloadAPK(url,
						 UpdateUtil.this,context);
				
				 Message message = new Message();
				 message.what = response.getReturnCode();
				 message.obj = response;
			
				 UpdateUtil.this.getHandler().sendMessage(
						 message);
			 }
		 }).start();
		 
	}

	// Uses a fixed name in the app's files directory, so each download replaces the previous file.
	public static String getUpdatePath(Context context) {
		String UPDATE_SERVERAPK = "/update.apk";
		return  context.getFilesDir().getAbsolutePath()+UPDATE_SERVERAPK;
	}

/**
 * 下载最新版本
 * 
 */
	@Field_Method_Parameter_Annotation(args = { "urlString", "updateUtil",
			"context" })
	public static ServiceResponse<File> downloadAPK(
			String urlString, UpdateUtil updateUtil,Context context) {
		String filePath = getUpdatePath(context);
		ServiceResponse<File> response = new ServiceResponse<File>();
		NetworkResponse networkResponse = httpRequestDownload(filePath, urlString,
				updateUtil);
		// A status of 200 comes only from httpRequestDownload, after it reads as many bytes as the
		// content length, or reads to the end when the length is unknown.
		if (networkResponse.getStatusCode() == 200) {
			response.setReturnCode(ServiceResponse.SUCCESS);
			// Makes the internal-storage file world-readable so the installer, which runs as
			// another app, can open it.
			String command = "chmod 644 " + filePath;
			Runtime runtime = Runtime.getRuntime();
			try {
				runtime.exec(command);
			} catch (IOException e) {
				e.printStackTrace();
			}
			File file = new File(filePath);
			response.setResponse(file);

		} else {
			response.setReturnDesc("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
			response.setReturnCode(ServiceResponse.FAILED);
		}
		return response;
	}

	
	public static NetworkResponse httpRequestDownload(String filePath,
			String urlString, UpdateUtil updateUtil) { 
		NetworkResponse resultResponse = new NetworkResponse();
		LogUtil.e("downloader", "Download URL:" + urlString);
		try {
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			InputStream is = conn.getInputStream();
			File file = new File(filePath);
			// Deletes the old file first so the write starts from an empty file.
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream fos = new FileOutputStream(file);

			BufferedInputStream bis = new BufferedInputStream(is);
			// -1 when the server sends no length, in which case downloadProgress clamps every
			// ratio to 0.
			int total = conn.getContentLength();
			int progress = 0;
			// Each 64-byte chunk calls downloadProgress, whose throttle keeps most calls from
			// reposting the notification.
			byte[] buffer = new byte[64];
			int len;
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				progress += len;
				if (updateUtil != null) {
					updateUtil
							.downloadProgress(((float) progress) / (float) total);
				}
			}
			bis.close();
			fos.close();
			is.close();
			conn.disconnect();
			// 下载的字节数与内容长度一致才算成功（无内容长度时读完即成功）
			if (total < 0 || progress == total) {
				resultResponse.setWithData(null, 200, null);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resultResponse;
	}

}
