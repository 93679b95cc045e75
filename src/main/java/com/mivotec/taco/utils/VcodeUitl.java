/*
 * Runs a once-per-second countdown on a verification-code button. A Timer thread decrements the
 * shared count and posts a message, and the handler updates the TextView. It disables the view
 * while time remains, and at zero it restores the view and cancels the timer. setViewToVcode must
 * be called before stopTimeCount, which needs both the view and the timer.
 */
package com.mivotec.taco.utils;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class VcodeUitl {

	private static VcodeUitl vCodeUitl;

	/**
	 * Message code, distinct from the 60-second length below.
	 */
	private static final int TIME_COUNT_DOWN = 1;

	private static final int TIMER_COUNT_DOWN = 60;

	private int timeCount;

	private TextView view;

	public static VcodeUitl instance() {
		synchronized (VcodeUitl.class) {
			if (vCodeUitl == null) {
				vCodeUitl = new VcodeUitl();
			}
		}
		return vCodeUitl;
	}

	public void setViewToVcode(TextView view) {
		this.view = view;
		startTimeCount();
	}

	private Timer timer;

	public void startTimeCount() {
		timer = new Timer();
		timeCount = VcodeUitl.TIMER_COUNT_DOWN;
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				timeCount--;
				handler.sendMessage(handler.obtainMessage(TIME_COUNT_DOWN));
			}
		}, 0, 1000);
	}

	public void stopTimeCount() {
		view.setText("获取验证码");
		view.setEnabled(true);
		timer.cancel();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TIME_COUNT_DOWN:
				if (timeCount > 0) {
					view.setEnabled(false);
					String text = timeCount + "s后再次发送";
					SpannableString spStr = new SpannableString(text);
					// With a count of 59 the text has 8 characters, so the span covers the first 3
					// and colours "59s" red.
					spStr.setSpan(
							new ForegroundColorSpan(0xffff0000),
							0, text.length() - 5,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					view.setText(spStr);
				} else {
					view.setText("获取验证码");
					view.setEnabled(true);
					timer.cancel();
				}
				break;
			}
		}
	};
}
