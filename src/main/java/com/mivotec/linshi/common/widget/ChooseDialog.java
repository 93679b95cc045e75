/*
 * Base for two-option dialogs: subclasses pass the two option labels to the constructor and
 * implement onChoose. onCreate shows the labels on the first and second views. Tapping one calls
 * onChoose with that label's text, and cancel dismisses.
 */
package com.mivotec.linshi.common.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mivotec.linshi.R;

/**
 * 二选一弹窗（两个选项、取消），GenderDialog、IdentificationDialog 共用
 * 选中后不关闭弹窗，由调用方在保存成功后 dismiss
 * @className ChooseDialog
 */
abstract class ChooseDialog extends WindowDialog implements View.OnClickListener {

	private TextView firstTv, secondTv, cancel;

	private String first, second;

	ChooseDialog(Context context, String first, String second) {
		super(context);
		this.first = first;
		this.second = second;
	}

	/** 选中某一项后回调 */
	protected abstract void onChoose(String option);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_choose);

		firstTv = (TextView) findViewById(R.id.dialog_first_tv);
		secondTv = (TextView) findViewById(R.id.dialog_second_tv);
		cancel = (TextView) findViewById(R.id.dialog_cancel_tv);

		firstTv.setText(first);
		secondTv.setText(second);

		firstTv.setOnClickListener(this);
		secondTv.setOnClickListener(this);
		cancel.setText("取消");
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_first_tv:
			// The label string itself is passed, so subclasses compare text rather than an index.
			onChoose(first);
			break;

		case R.id.dialog_second_tv:
			onChoose(second);
			break;

		case R.id.dialog_cancel_tv:
			// Cancel is the only branch in this class that dismisses.
			dismiss();
			break;

		default:
			break;
		}
	}
}
