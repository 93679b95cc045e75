/*
 * Limits an EditText to a byte budget measured in GBK, where a Chinese character counts as two
 * bytes and an ASCII character as one. onTextChanged records the latest text, and afterTextChanged
 * measures it and, if it is over the limit, shows the configured message as a toast and trims the
 * text. Call setInfomation first: until then the limit is 3 and the message is null.
 */
package com.mivotec.taco.widget;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.mivotec.taco.utils.ToastUtils;

import java.io.UnsupportedEncodingException;

/**
 * <p>
 * Description: 输入文本框监听,判断输入的文字是否超过范围
 * </p>
 * <p>
 * 输入信息是中文或者是数字 英文 中英混合时都适用
 * </p>
 */
public class EditTextWatcher implements TextWatcher {

	private static final String TAG = "EditTextWatcher";

	/** 提醒信息 */
	private String infoString;

	private CharSequence temp;
	private int selectionStart;
	private int selectionEnd;

	private Activity mActivity;

	public EditText mEditText;

	/** 设置的允许输入的范围 */
	private int range=3;

	// 绑定一个输入框和上下文
	public EditTextWatcher(Activity activity, EditText editText) {
		mActivity = activity;
		mEditText = editText;
		temp = mEditText.getText().toString();
		
	}
	
	public void setInfomation(String str,int range){
		
		this.range=range;
		this.infoString=str;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s != null) {
			temp = s;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int textLength = 0;
		try {
			// If GBK is unsupported the length stays 0, so no trimming happens.
			textLength = temp.toString().getBytes("gbk").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (textLength > range) {
			selectionStart = mEditText.getSelectionStart();
			selectionEnd = mEditText.getSelectionEnd();
			ToastUtils.show(mActivity, infoString);
			int tempSelection =0;
			// With the caret at 0, the first min(range-1, length-1) characters are kept, e.g.
			// range 3 and "abcde" become "ab"; the cut counts characters, not bytes.
			if (selectionStart == 0) {
				temp = s.subSequence(0, Math.min(range - 1, s.length() - 1));
				s.clear();
				s.append(temp);
			} else {
				// Deletes from the character before the caret to the selection end; with range 3,
				// "abcd" and the caret at 4, delete(3,4) leaves "abc", which is 3 bytes.
				tempSelection = selectionStart - 1;
				s.delete(selectionStart - 1, selectionEnd);
			}
			Log.v(TAG,"输入的信息为:"+s+"infoString"+infoString+"range:"+range);
			// setText fires this watcher again, which may trim further, so the caret is clamped to
			// the final length.
			mEditText.setText(s);
			mEditText.setSelection(Math.min(tempSelection, mEditText.length()));// 嵌套回调可能已再删去文字
		}
	}
}
