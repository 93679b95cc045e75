/*
 * Offers security settings, an update check and logout. initData reads the installed version name
 * and code once. The name labels the version row, and the code is compared with the server's
 * versionCode when a checkVersions result reaches refreshData. A newer version with a download URL
 * opens a confirm dialog that starts DownLoadApkDialog, and that dialog's cancel callback stops
 * the download. Logout clears the stored member and the login flag, then finishes with RESULT_OK.
 */
package com.mivotec.linshi.controller.usercenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.common.widget.DownLoadApkDialog;
import com.mivotec.linshi.constacts.GlobalVariable;
import com.mivotec.linshi.model.SettingsViewModel;
import com.mivotec.linshi.networkservice.model.VersionsInfo;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.HashMap;

/**
 * 设置：安全设置、检查更新、退出登录
 * 
 */
public class SettingsActivity extends CommonBaseActivity implements View.OnClickListener,
		DownLoadApkDialog.CancleDownloadApkListener {

	private Context mContext = null;
	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private RelativeLayout security_settings_rl;
	private RelativeLayout check_version_rl;
	private TextView version_tv;
	private Button logout_btn;

	private String versionLocal = "";
	private int versionCodeLocal = 0;
	private DownLoadApkDialog downloadDialog = null;
	private SettingsViewModel presentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		mContext = this;
		findView();
		initData();
	}

	private void findView() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		security_settings_rl = (RelativeLayout) findViewById(R.id.security_settings_rl);
		check_version_rl = (RelativeLayout) findViewById(R.id.check_version_rl);
		version_tv = (TextView) findViewById(R.id.version_tv);
		logout_btn = (Button) findViewById(R.id.logout_btn);

		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		security_settings_rl.setOnClickListener(this);
		check_version_rl.setOnClickListener(this);
		logout_btn.setOnClickListener(this);
	}

	private void initData() {
		txtHeadTitle.setText("设置");
		// If the package lookup fails, versionLocal stays empty and versionCodeLocal stays 0, so
		// the label is blank and any server code above 0 counts as newer.
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionLocal = pi.versionName;
			versionCodeLocal = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		version_tv.setText(TextUtils.isEmpty(versionLocal) ? "" : "v" + versionLocal);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.security_settings_rl:
			Route.route().nextController(this, SecuritySettingsActivity.class.getName(),
					Route.WITHOUT_RESULTCODE);
			break;
		case R.id.check_version_rl:
			getCheckVersions();
			break;
		case R.id.logout_btn:
			logout();
			break;
		case R.id.imgBtn_return:
		case R.id.layBtn_return:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 退出登录：清除本地用户，通知个人中心重置头像
	 */
	private void logout() {
		UserCenter.getInstance().setMember(null);
		GlobalVariable.getInstance().setLogin(false);
		ToastUtils.show(mContext, "已退出登录");
		// RESULT_OK lets a caller that started this page for a result react to the logout before
		// this page finishes.
		setResult(RESULT_OK);
		finish();
	}

	public void getCheckVersions() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("type", "Android");
		// The loading dialog is closed by refreshData or by requestFailedHandle.
		PromptManager.showLoddingDialog(mContext);
		doTask("checkVersions", params);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (SettingsViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PromptManager.closeLoddingDialog();
		if (token.method.equals("checkVersions")) {
			VersionsInfo versionsInfo = presentModel.versionsInfo;
			// Stays 0 when the result or its code is missing or not a number; for example, "12 "
			// trims to 12, while "v12" fails to parse and leaves 0.
			int versionCodeDB = 0;
			if (versionsInfo != null && !TextUtils.isEmpty(versionsInfo.getVersionCode())) {
				try {
					versionCodeDB = Integer.parseInt(versionsInfo.getVersionCode().trim());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			// An update is offered only for a strictly higher code with a non-empty URL: server 12
			// against local 11 opens the dialog, while 11 against 11 shows the up-to-date toast.
			if (versionCodeDB > versionCodeLocal && !TextUtils.isEmpty(versionsInfo.getUrl())) {
				showUpdateDialog(versionsInfo);
			} else {
				ToastUtils.show(mContext, "已是最新版本");
			}
		}
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		PromptManager.closeLoddingDialog();
		if (token.method.equals("checkVersions")) {
			ToastUtils.show(mContext, TextUtils.isEmpty(errorMsg) ? "检查更新失败" : errorMsg);
		}
	}

	private void showUpdateDialog(VersionsInfo versionsInfo) {
		final String url = versionsInfo.getUrl();
		// A missing load flag counts as "0", an optional update; the flag is also passed on to the
		// download dialog.
		final String load_flag = versionsInfo.getLoad_flag() == null ? "0" : versionsInfo.getLoad_flag();
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("发现新版本");
		builder.setMessage("最新版本为v" + versionsInfo.getVersion() + "，您是否更新？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				downloadDialog = new DownLoadApkDialog(SettingsActivity.this,
						SettingsActivity.this, url, load_flag);
				downloadDialog.showDialog(0, 0);
			}
		});
		// With flag "1" there is no cancel button, and the back key cannot dismiss the dialog, so
		// the only way on is to confirm.
		if ("1".equals(load_flag)) {// 强制更新
			builder.setCancelable(false);
		} else {
			builder.setNegativeButton("取消", null);
		}
		builder.show();
	}

	@Override
	public void cancleDownloadClick(int position) {
		// Guards the case where no download dialog has been created yet.
		if (downloadDialog != null) {
			downloadDialog.cancleDownload();
		}
	}
}
