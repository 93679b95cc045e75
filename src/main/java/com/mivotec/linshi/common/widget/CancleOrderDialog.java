/*
 * Confirmation dialog with a fixed question that, on confirm, hands the list position it was
 * created with to a CancleOrderDialogListener.
 */
package com.mivotec.linshi.common.widget;

import android.content.Context;

/**
 * 取消订单确认弹窗
 * @className CancleOrderDialog
 */
public class CancleOrderDialog extends ConfirmDialog {

	private CancleOrderDialogListener listener;

	public CancleOrderDialog(Context context, CancleOrderDialogListener listener, int position) {
		super(context, "确定要取消该订单吗？", position);
		this.listener = listener;
	}

	/**
	 * Runs after ConfirmDialog has dismissed; the position is the one given to the constructor,
	 * unchanged.
	 */
	@Override
	protected void onConfirm(int position) {
		listener.cancleOrderClick(position);
	}

	public interface CancleOrderDialogListener {

		public void cancleOrderClick(int position);
	}
}
