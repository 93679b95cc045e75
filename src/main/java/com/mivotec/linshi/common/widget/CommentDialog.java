/*
 * Input dialog whose onSend forwards the entered text unchanged to a CommentDialogListener.
 */
package com.mivotec.linshi.common.widget;

import android.content.Context;

/**
 * 发表评论弹窗
 * @className CommentDialog
 */
public class CommentDialog extends InputDialog {

	private CommentDialogListener listener;

	public CommentDialog(Context context, CommentDialogListener listener) {
		super(context, "说点什么吧...", "发表", "请输入评论内容");
		this.listener = listener;
	}

	/**
	 * The listener must be non-null; it receives whatever content InputDialog passes here.
	 */
	@Override
	protected void onSend(String content) {
		listener.commentClick(content);
	}

	public interface CommentDialogListener {

		public void commentClick(String content);
	}
}
