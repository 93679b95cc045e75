package com.mivotec.linshi.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivotec.linshi.R;

/**
 * 性别选择弹窗
 * @className GenderDialog
 */
public class GenderDialog extends Dialog implements View.OnClickListener {

	private Window window = null;
	private TextView maleTv, femaleTv, cancel;

	private GenderDialogListener listener;

	public GenderDialog(Context context, GenderDialogListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_gender);

		maleTv = (TextView) findViewById(R.id.gender_male_tv);
		femaleTv = (TextView) findViewById(R.id.gender_female_tv);
		cancel = (TextView) findViewById(R.id.dialog_cancel_tv);

		maleTv.setText("男");
		femaleTv.setText("女");

		maleTv.setOnClickListener(this);
		femaleTv.setOnClickListener(this);
		cancel.setText("取消");
		cancel.setOnClickListener(this);
	}

	public void showDialog(int x, int y) {
		windowDeploy(x, y);
		setCanceledOnTouchOutside(true);
		show();
	}

	public void windowDeploy(int x, int y) {
		window = getWindow();
		window.setWindowAnimations(R.style.dialog_window_anim);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = x;
		wl.y = y;
		window.setAttributes(wl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gender_male_tv:
			listener.genderClick("男");
			break;

		case R.id.gender_female_tv:
			listener.genderClick("女");
			break;

		case R.id.dialog_cancel_tv:
			dismiss();
			break;

		default:
			break;
		}
	}

	public interface GenderDialogListener {

		public void genderClick(String gender);
	}
}
