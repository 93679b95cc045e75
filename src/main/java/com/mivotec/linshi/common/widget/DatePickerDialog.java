/*
 * Picks a date, or a date and a time, depending on the tag, and hands the formatted text to a
 * listener. onCreate bounds the date picker and shows the time picker only for TAG_ORDER_TIME; any
 * other tag, including null, behaves as birthday mode. Confirm builds the string. A past order
 * time is rejected with a toast and the dialog stays open; otherwise the dialog dismisses and
 * calls the listener.
 */
package com.mivotec.linshi.common.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.mivotec.linshi.R;
import com.mivotec.taco.utils.ToastUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择弹窗
 * tag 为 "birthday" 时只选日期(不晚于今天)，返回 yyyy-MM-dd；
 * tag 为 "orderTime" 时选日期和时间(不早于现在)，返回 yyyy-MM-dd HH:mm
 * @className DatePickerDialog
 */
public class DatePickerDialog extends WindowDialog implements View.OnClickListener {

	public static final String TAG_BIRTHDAY = "birthday";
	public static final String TAG_ORDER_TIME = "orderTime";

	private DatePicker datePicker;
	private TimePicker timePicker;
	private TextView confirm, cancel;

	private String tag;
	private DatePickerDialogListener listener;

	public DatePickerDialog(Context context, DatePickerDialogListener listener, String tag) {
		super(context);
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_date_picker);

		datePicker = (DatePicker) findViewById(R.id.dialog_date_picker);
		timePicker = (TimePicker) findViewById(R.id.dialog_time_picker);
		confirm = (TextView) findViewById(R.id.dialog_confirm_tv);
		cancel = (TextView) findViewById(R.id.dialog_cancel_tv);

		long now = System.currentTimeMillis();
		if (isOrderTime()) {
			// The minimum sits one second before now, so today is the earliest date offered.
			datePicker.setMinDate(now - 1000);
			timePicker.setIs24HourView(true);
			timePicker.setVisibility(View.VISIBLE);
		} else {
			// Birthday mode caps the date at now, so no future day can be picked.
			datePicker.setMaxDate(now);
			timePicker.setVisibility(View.GONE);
		}

		confirm.setText("确定");
		cancel.setText("取消");
		confirm.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	private boolean isOrderTime() {
		return TAG_ORDER_TIME.equals(tag);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_confirm_tv:
			int year = datePicker.getYear();
			// DatePicker months run 0 to 11; adding one gives the calendar month, so month index 2
			// appears as 03 in the text.
			int month = datePicker.getMonth() + 1;
			int day = datePicker.getDayOfMonth();
			String date = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
			if (isOrderTime()) {
				int hour = timePicker.getCurrentHour();
				int minute = timePicker.getCurrentMinute();
				Calendar chosen = Calendar.getInstance();
				// Seconds are set to 59 so the current minute still counts: at 14:30:20 a choice
				// of 14:30 becomes 14:30:59 and passes, while 14:29 fails. Calendar takes the
				// zero-based month, hence month - 1.
				chosen.set(year, month - 1, day, hour, minute, 59);
				if (chosen.getTimeInMillis() < System.currentTimeMillis()) {
					ToastUtils.show(getContext(), "预约时间不能早于当前时间");
					// Returns without dismissing, so the user can correct the time.
					return;
				}
				// Order mode appends the time; hour 9 and minute 5 give " 09:05".
				date = date + String.format(Locale.CHINA, " %02d:%02d", hour, minute);
			}
			dismiss();
			listener.dateClick(date);
			break;

		case R.id.dialog_cancel_tv:
			dismiss();
			break;

		default:
			break;
		}
	}

	public interface DatePickerDialogListener {

		public void dateClick(String date);
	}
}
