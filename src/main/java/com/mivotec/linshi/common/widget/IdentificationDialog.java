/*
 * Identity picker: passes the labels 学生 and 家长 to ChooseDialog and forwards the string onChoose
 * receives to the caller's IdentificationDialogListener.
 */
package com.mivotec.linshi.common.widget;

import android.content.Context;

/**
 * 身份选择弹窗
 * @className IdentificationDialog
 */
public class IdentificationDialog extends ChooseDialog {

	private IdentificationDialogListener listener;

	public IdentificationDialog(Context context, IdentificationDialogListener listener) {
		super(context, "学生", "家长");
		this.listener = listener;
	}

	@Override
	protected void onChoose(String identification) {
		// The listener is called without a null check, so the constructor must receive a non-null
		// one.
		listener.identificationClick(identification);
	}

	public interface IdentificationDialogListener {

		public void identificationClick(String identification);
	}
}
