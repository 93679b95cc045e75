/*
 * Downloads an APK from a URL on a background thread into a file in the app's cache or files
 * directory. A dialog shows the progress, and the package installer is launched when the download
 * is done. The worker thread and the UI share the volatile canceled flag. A back press (when not
 * forced) or cancleDownload sets it; the read loop then stops, the partial file is deleted and no
 * message is sent. Otherwise the worker posts progress, finished or failed messages to a
 * main-thread Handler, which updates the bar or closes the dialog and then installs or shows a
 * toast. showDialog displays the dialog and starts the single download.
 */
package com.mivotec.linshi.common.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.taco.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 新版本 APK 下载弹窗：后台线程下载到应用缓存目录并显示进度，下载完成后调起安装。
 * load_flag 为 "1" 时为强制更新，不能取消。
 * @className DownLoadApkDialog
 */
public class DownLoadApkDialog extends WindowDialog implements View.OnClickListener {

	/**
	 * Message codes sent from the download thread to the main-thread handler; MSG_PROGRESS carries
	 * the percent in arg1.
	 */
	private static final int MSG_PROGRESS = 1;
	private static final int MSG_FINISHED = 2;
	private static final int MSG_FAILED = 3;

	private static final String APK_NAME = "update.apk";

	private Activity mActivity;
	private TextView titleTv, progressTv, cancel;
	private LinearLayout progressLl;
	private ProgressBar progressBar;

	private String url;
	private String load_flag;
	private CancleDownloadApkListener listener;

	private File apkFile;
	/**
	 * Written on the UI thread and read on the download thread, hence volatile; once true, the
	 * read loop stops and the file is removed.
	 */
	private volatile boolean canceled = false;
	/**
	 * Guards startDownload so that a repeated showDialog does not start a second download into the
	 * same file.
	 */
	private boolean started = false;

	/**
	 * Bound to the main looper, so every view update and the install run on the UI thread even
	 * though the messages come from the worker.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PROGRESS:
				// The null check covers a message handled before onCreate has built the bar.
				if (progressBar != null) {
					progressBar.setProgress(msg.arg1);
					progressTv.setText("已下载 " + msg.arg1 + "%");
				}
				break;
			case MSG_FINISHED:
				closeDialog();
				installApk();
				break;
			case MSG_FAILED:
				closeDialog();
				ToastUtils.show(mActivity, "下载失败，请检查网络后重试");
				break;
			default:
				break;
			}
		}
	};

	public DownLoadApkDialog(Activity activity, CancleDownloadApkListener listener, String url, String load_flag) {
		super(activity);
		this.mActivity = activity;
		this.listener = listener;
		this.url = url;
		this.load_flag = load_flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_download_apk);

		titleTv = (TextView) findViewById(R.id.dialog_title_tv);
		progressTv = (TextView) findViewById(R.id.download_progress_tv);
		progressLl = (LinearLayout) findViewById(R.id.download_progress_ll);
		cancel = (TextView) findViewById(R.id.dialog_cancel_tv);

		progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		progressBar.setProgress(0);
		progressLl.addView(progressBar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		titleTv.setText("正在下载新版本");
		progressTv.setText("已下载 0%");
		cancel.setText("取消下载");
		cancel.setOnClickListener(this);

		// Forced mode hides the cancel text and stops a back press from cancelling, so the
		// download runs to its end.
		if (isForced()) {
			// 强制更新不允许取消
			cancel.setVisibility(View.GONE);
			setCancelable(false);
		} else {
			// A back press cancels the dialog, and this sets the flag that the download loop
			// checks.
			setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					canceled = true;
				}
			});
		}
	}

	private boolean isForced() {
		return "1".equals(load_flag);
	}

	public void showDialog(int x, int y) {
		windowDeploy(x, y);
		setCanceledOnTouchOutside(false);
		show();
		// show runs first so the progress views are built before any progress message arrives.
		startDownload();
	}

	/** 取消下载并关闭弹窗 */
	public void cancleDownload() {
		canceled = true;
		closeDialog();
	}

	private void closeDialog() {
		if (isShowing()) {
			// Dismiss may throw if the owning window is already gone; that case is swallowed.
			try {
				dismiss();
			} catch (Exception e) {
				// 所在页面已销毁
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_cancel_tv:
			// With a listener, the caller decides what to do and is passed 0; without one, the
			// dialog cancels itself.
			if (listener != null) {
				listener.cancleDownloadClick(0);
			} else {
				cancleDownload();
			}
			break;

		default:
			break;
		}
	}

	/** 下载目录：优先外部缓存目录(安装程序可读)，否则用 files 目录 */
	private File getApkFile() {
		// getExternalCacheDir returns null when external storage is unavailable, so the internal
		// files directory is the fallback.
		File dir = mActivity.getExternalCacheDir();
		if (dir == null) {
			dir = mActivity.getFilesDir();
		}
		return new File(dir, APK_NAME);
	}

	private void startDownload() {
		if (started) {
			return;
		}
		started = true;
		canceled = false;
		apkFile = getApkFile();
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = download();
				// A cancelled download deletes the partial file and sends nothing, because the
				// cancelling path closes the dialog itself.
				if (canceled) {
					apkFile.delete();
					return;
				}
				// A failed download also removes any partial file before the failure message is
				// sent.
				if (!ok) {
					apkFile.delete();
				}
				handler.sendEmptyMessage(ok ? MSG_FINISHED : MSG_FAILED);
			}
		}).start();
	}

	/** 在后台线程中下载 APK，成功返回 true */
	private boolean download() {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// The content length is -1 when the server does not report it; no progress is shown
			// then.
			int total = conn.getContentLength();
			is = conn.getInputStream();
			// Any older file is removed before writing starts.
			if (apkFile.exists()) {
				apkFile.delete();
			}
			fos = new FileOutputStream(apkFile);
			byte[] buffer = new byte[8192];
			long done = 0;
			int lastPercent = -1;
			int len;
			while (!canceled && (len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				done += len;
				if (total > 0) {
					// done is a long, so done * 100 does not overflow; with a total of 2,000,000
					// and done at 819,200 the percent is 40.
					int percent = (int) (done * 100 / total);
					// Sending only when the value changes limits progress messages to at most 101.
					if (percent != lastPercent) {
						lastPercent = percent;
						handler.obtainMessage(MSG_PROGRESS, percent, 0).sendToTarget();
					}
				}
			}
			fos.flush();
			// A cancel during the loop leaves a partial file, which is reported as a failure here.
			if (canceled) {
				return false;
			}
			// 下载的字节数与内容长度一致才算成功
			return total <= 0 || done == total;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// The streams are closed before disconnecting; a close error is only printed.
			try {
				if (fos != null) fos.close();
				if (is != null) is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void installApk() {
		// 放在 files 目录时需让安装程序可读
		apkFile.setReadable(true, false);
		try {
			// Opens the downloaded file with the package-archive MIME type in a new task; if no
			// activity can handle it, a toast is shown.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			mActivity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(mActivity, "无法打开安装程序");
		}
	}

	public interface CancleDownloadApkListener {

		public void cancleDownloadClick(int position);
	}
}
