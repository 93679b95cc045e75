/*
 * Shared text-input dialog: subclasses supply the hint, the submit label and the empty-input tip
 * through the constructor, and onCreate builds the views from dialog_input. onClick then either
 * rejects blank input with a toast or dismisses the dialog and hands the trimmed text to onSend.
 */
package com.mivotec.linshi.common.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.taco.utils.ToastUtils;

/**
 * 文字输入弹窗（输入框、提交、取消），CommentDialog、ConplainDialog 共用
 * @className InputDialog
 */
abstract class InputDialog extends WindowDialog implements View.OnClickListener {

	private EditText contentEt;
	private TextView send, cancel;

	private String hint, sendText, emptyTip;

	/**
	 * @param hint 输入框提示
	 * @param sendText 提交按钮文字
	 * @param emptyTip 未输入时的提示
	 */
	InputDialog(Context context, String hint, String sendText, String emptyTip) {
		super(context);
		this.hint = hint;
		this.sendText = sendText;
		this.emptyTip = emptyTip;
	}

	/** 提交输入内容后回调 */
	protected abstract void onSend(String content);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_input);

		contentEt = (EditText) findViewById(R.id.dialog_content_et);
		send = (TextView) findViewById(R.id.dialog_confirm_tv);
		cancel = (TextView) findViewById(R.id.dialog_cancel_tv);

		contentEt.setHint(hint);
		send.setText(sendText);
		cancel.setText("取消");
		send.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_confirm_tv:
			// Trimmed first, so input made only of spaces counts as empty and the dialog stays
			// open with the emptyTip toast.
			String content = contentEt.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				ToastUtils.show(getContext(), emptyTip);
				return;
			}
			// Dismissed before onSend, so the subclass callback runs after the dialog has closed;
			// content is never empty at this point.
			dismiss();
			onSend(content);
			break;

		case R.id.dialog_cancel_tv:
			dismiss();
			break;

		default:
			break;
		}
	}
}
