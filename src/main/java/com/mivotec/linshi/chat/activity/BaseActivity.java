/*
 * Base activity that tells the EaseMob chat manager on each resume that an activity is in the
 * foreground.
 */
package com.mivotec.linshi.chat.activity;

import android.app.Activity;

import com.easemob.chat.EMChatManager;

public class BaseActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		EMChatManager.getInstance().activityResumed();
	}

}
