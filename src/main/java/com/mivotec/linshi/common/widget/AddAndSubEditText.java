/*
 * Builds, in code, a horizontal row of a minus button, a number field and a plus button, with the
 * field taking the remaining width. getNum reads the field and clamps it to at least MIN_NUM. The
 * buttons change that value by one and write it back, and a text watcher keeps the minus button
 * enabled only while the value is above MIN_NUM.
 */
package com.mivotec.linshi.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 数量加减输入框：[-] [数量] [+]，数量不小于 1
 * @className AddAndSubEditText
 */
public class AddAndSubEditText extends LinearLayout implements View.OnClickListener {

	private static final int MIN_NUM = 1;

	private Button btnSub, btnAdd;
	private EditText edtNum;

	public AddAndSubEditText(Context context) {
		super(context);
		init(context);
	}

	public AddAndSubEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		btnSub = new Button(context);
		btnSub.setText("-");
		btnAdd = new Button(context);
		btnAdd.setText("+");
		edtNum = new EditText(context);
		edtNum.setInputType(InputType.TYPE_CLASS_NUMBER);
		edtNum.setGravity(Gravity.CENTER);
		edtNum.setSingleLine(true);
		edtNum.setText(String.valueOf(MIN_NUM));

		LayoutParams btnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Zero width with weight 1 lets the field fill whatever space the two buttons leave.
		LayoutParams edtParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
		addView(btnSub, btnParams);
		addView(edtNum, edtParams);
		// The second button gets its own copy of the params instead of sharing one instance.
		addView(btnAdd, new LayoutParams(btnParams));

		btnSub.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		edtNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				btnSub.setEnabled(getNum() > MIN_NUM);
			}
		});
		// The initial text was set before the watcher was attached, so the watcher never ran for
		// it; the minus button is disabled here by hand.
		btnSub.setEnabled(false);
	}

	/**
	 * Empty text, text that does not parse (including numbers too large for an int) and values
	 * below one all read as 1; "0" gives 1 and "7" gives 7.
	 */
	private int getNum() {
		String text = edtNum.getText().toString();
		if (TextUtils.isEmpty(text)) {
			return MIN_NUM;
		}
		try {
			return Math.max(MIN_NUM, Integer.parseInt(text));
		} catch (NumberFormatException e) {
			return MIN_NUM;
		}
	}

	@Override
	public void onClick(View v) {
		int num = getNum();
		if (v == btnAdd) {
			num++;
		} else if (v == btnSub && num > MIN_NUM) {
			num--;
		}
		// Setting the text fires the watcher, which refreshes the minus button; the cursor is then
		// moved to the end.
		edtNum.setText(String.valueOf(num));
		edtNum.setSelection(edtNum.getText().length());
	}
}
