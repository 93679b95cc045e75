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
 * 身份选择弹窗
 * @className IdentificationDialog
 */
public class IdentificationDialog extends Dialog implements View.OnClickListener {

	private Window window = null;
	private TextView studentTv, parentTv, cancel;

	private IdentificationDialogListener listener;

	public IdentificationDialog(Context context, IdentificationDialogListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_identification);

		studentTv = (TextView) findViewById(R.id.identification_student_tv);
		parentTv = (TextView) findViewById(R.id.identification_parent_tv);
		cancel = (TextView) findViewById(R.id.dialog_cancel_tv);

		studentTv.setText("学生");
		parentTv.setText("家长");

		studentTv.setOnClickListener(this);
		parentTv.setOnClickListener(this);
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
		case R.id.identification_student_tv:
			listener.identificationClick("学生");
			break;

		case R.id.identification_parent_tv:
			listener.identificationClick("家长");
			break;

		case R.id.dialog_cancel_tv:
			dismiss();
			break;

		default:
			break;
		}
	}

	public interface IdentificationDialogListener {

		public void identificationClick(String identification);
	}
}
