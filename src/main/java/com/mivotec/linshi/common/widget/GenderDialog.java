/*
 * Gender picker: passes the two labels 男 and 女 to ChooseDialog and forwards whatever string
 * onChoose receives to the caller's GenderDialogListener.
 */
package com.mivotec.linshi.common.widget;

import android.content.Context;

/**
 * 性别选择弹窗
 * @className GenderDialog
 */
public class GenderDialog extends ChooseDialog {

	private GenderDialogListener listener;

	public GenderDialog(Context context, GenderDialogListener listener) {
		super(context, "男", "女");
		this.listener = listener;
	}

	@Override
	protected void onChoose(String gender) {
		// The listener is not null-checked, so a non-null listener must be given to the
		// constructor.
		listener.genderClick(gender);
	}

	public interface GenderDialogListener {

		public void genderClick(String gender);
	}
}
