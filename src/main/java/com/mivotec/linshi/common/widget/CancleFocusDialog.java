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
 * 取消关注确认弹窗
 * @className CancleFocusDialog
 */
public class CancleFocusDialog extends Dialog implements View.OnClickListener {

	private Window window = null;
	private TextView message, confirm, cancel;

	/** 列表中被取消关注的位置 */
	private int position;
	private CancleFocusDialogListener listener;

	public CancleFocusDialog(Context context, CancleFocusDialogListener listener, int position) {
		super(context);
		this.listener = listener;
		this.position = position;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_cancle_focus);

		message = (TextView) findViewById(R.id.dialog_message_tv);
		confirm = (TextView) findViewById(R.id.dialog_confirm_tv);
		cancel = (TextView) findViewById(R.id.dialog_cancel_tv);

		message.setText("确定不再关注该老师吗？");
		confirm.setText("确定");
		cancel.setText("取消");
		confirm.setOnClickListener(this);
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
		case R.id.dialog_confirm_tv:
			dismiss();
			listener.cancleFocusClick(position);
			break;

		case R.id.dialog_cancel_tv:
			dismiss();
			break;

		default:
			break;
		}
	}

	public interface CancleFocusDialogListener {

		public void cancleFocusClick(int position);
	}
}
