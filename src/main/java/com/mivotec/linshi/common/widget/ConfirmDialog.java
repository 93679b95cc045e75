/*
 * Base for yes/no dialogs: subclasses give a message and a list position to the constructor and
 * implement onConfirm. onCreate shows the message with fixed button labels. Confirm dismisses and
 * then calls onConfirm with the stored position; cancel only dismisses.
 */
package com.mivotec.linshi.common.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mivotec.linshi.R;

/**
 * 确认弹窗（一句提示、确定、取消），CancleFocusDialog、CancleOrderDialog 共用
 * @className ConfirmDialog
 */
abstract class ConfirmDialog extends WindowDialog implements View.OnClickListener {

	private TextView message, confirm, cancel;

	private String messageText;
	/** 列表中被操作的位置 */
	private int position;

	ConfirmDialog(Context context, String messageText, int position) {
		super(context);
		this.messageText = messageText;
		// The dialog itself never uses the position; it is handed back as given so the caller
		// knows which row the answer concerns.
		this.position = position;
	}

	/** 点击确定后回调 */
	protected abstract void onConfirm(int position);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_confirm);

		message = (TextView) findViewById(R.id.dialog_message_tv);
		confirm = (TextView) findViewById(R.id.dialog_confirm_tv);
		cancel = (TextView) findViewById(R.id.dialog_cancel_tv);

		message.setText(messageText);
		confirm.setText("确定");
		cancel.setText("取消");
		confirm.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_confirm_tv:
			// Dismissed before the callback, so onConfirm runs with the dialog already closed.
			dismiss();
			onConfirm(position);
			break;

		case R.id.dialog_cancel_tv:
			dismiss();
			break;

		default:
			break;
		}
	}
}
