/*
 * Wraps a focusable, full-width PopupWindow built from popup_select_pic. Its cancel button
 * dismisses the window. The take-photo and pick-photo buttons both call the caller's listener,
 * which tells them apart by view id. The window stays open after those two clicks unless the
 * caller calls dismiss.
 */
package com.mivotec.linshi.controller.headphoto;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.mivotec.linshi.R;

/**
 * 修改头像选图弹窗：拍照、从相册选择、取消
 * （内部持有一个PopupWindow，只提供 showAtLocation(View,...) 与 dismiss）
 * 
 */
public class SelectPicPopupWindow {

	private Button takePhotoBtn, pickPhotoBtn, cancelBtn;
	private View mMenuView;
	private PopupWindow popupWindow;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent, so the view's size comes from the PopupWindow dimensions given
		// below.
		mMenuView = inflater.inflate(R.layout.popup_select_pic, null);
		takePhotoBtn = (Button) mMenuView.findViewById(R.id.takePhotoBtn);
		pickPhotoBtn = (Button) mMenuView.findViewById(R.id.pickPhotoBtn);
		cancelBtn = (Button) mMenuView.findViewById(R.id.cancelBtn);

		// 取消按钮
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		// 拍照、相册按钮交给调用者处理
		takePhotoBtn.setOnClickListener(itemsOnClick);
		pickPhotoBtn.setOnClickListener(itemsOnClick);

		// The true flag makes the window focusable, so it receives key events such as back while
		// shown.
		popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		// 半透明背景，点击外部可关闭
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	/** 在parent所在窗口中按gravity显示 */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		popupWindow.showAtLocation(parent, gravity, x, y);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
