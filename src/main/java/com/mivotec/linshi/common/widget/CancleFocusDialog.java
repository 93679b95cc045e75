/*
 * Confirmation dialog with a fixed question that, on confirm, hands the list position it was
 * created with to a CancleFocusDialogListener.
 */
package com.mivotec.linshi.common.widget;

import android.content.Context;

/**
 * 取消关注确认弹窗
 * @className CancleFocusDialog
 */
public class CancleFocusDialog extends ConfirmDialog {

	private CancleFocusDialogListener listener;

	public CancleFocusDialog(Context context, CancleFocusDialogListener listener, int position) {
		super(context, "确定不再关注该老师吗？", position);
		this.listener = listener;
	}

	/**
	 * Called by ConfirmDialog after it has dismissed itself; the listener must be non-null.
	 */
	@Override
	protected void onConfirm(int position) {
		listener.cancleFocusClick(position);
	}

	public interface CancleFocusDialogListener {

		public void cancleFocusClick(int position);
	}
}
