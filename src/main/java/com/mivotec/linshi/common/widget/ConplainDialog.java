package com.mivotec.linshi.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.taco.utils.ToastUtils;

/**
 * 订单申诉弹窗
 * @className ConplainDialog
 */
public class ConplainDialog extends Dialog implements View.OnClickListener {

	private Window window = null;
	private EditText conplainEt;
	private TextView send, cancel;

	private ConplainDialogListener listener;

	public ConplainDialog(Context context, ConplainDialogListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_conplain);

		conplainEt = (EditText) findViewById(R.id.dialog_conplain_et);
		send = (TextView) findViewById(R.id.dialog_confirm_tv);
		cancel = (TextView) findViewById(R.id.dialog_cancel_tv);

		conplainEt.setHint("请输入申诉内容");
		send.setText("提交");
		cancel.setText("取消");
		send.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	public void showDialog(int x, int y) {
		windowDeploy(x, y);
		setCanceledOnTouchOutside(true);
		show();
	}

	public void windowDeploy(int x, int y) {
		window = getWindow();
		window.setWindowAnimations(R.style.dialog_window_anim);
		// 弹出时显示软键盘
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = x;
		wl.y = y;
		window.setAttributes(wl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_confirm_tv:
			String content = conplainEt.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				ToastUtils.show(getContext(), "请输入申诉内容");
				return;
			}
			dismiss();
			listener.conplainClick(content);
			break;

		case R.id.dialog_cancel_tv:
			dismiss();
			break;

		default:
			break;
		}
	}

	public interface ConplainDialogListener {

		public void conplainClick(String content);
	}
}
