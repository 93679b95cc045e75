/*
 * Input dialog whose onSend forwards the entered text unchanged to a ConplainDialogListener.
 */
package com.mivotec.linshi.common.widget;

import android.content.Context;

/**
 * 订单申诉弹窗
 * @className ConplainDialog
 */
public class ConplainDialog extends InputDialog {

	private ConplainDialogListener listener;

	public ConplainDialog(Context context, ConplainDialogListener listener) {
		super(context, "请输入申诉内容", "提交", "请输入申诉内容");
		this.listener = listener;
	}

	/**
	 * The listener must be non-null; the content is passed on without checks.
	 */
	@Override
	protected void onSend(String content) {
		listener.conplainClick(content);
	}

	public interface ConplainDialogListener {

		public void conplainClick(String content);
	}
}
