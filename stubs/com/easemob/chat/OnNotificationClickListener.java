/*
 * Stand-in for the EaseMob (环信) chat SDK: no package registry serves it, and it needs
 * EaseMob's servers to sign in or pass messages. Only what this app calls is here.
 */
package com.easemob.chat;

import android.content.Intent;

/** 点击新消息通知时，返回要打开的Intent */
public interface OnNotificationClickListener {

	Intent onNotificationClick(EMMessage message);
}
