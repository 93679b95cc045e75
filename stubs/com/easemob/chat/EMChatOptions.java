/*
 * Stand-in for the EaseMob (环信) chat SDK: no package registry serves it, and it needs
 * EaseMob's servers to sign in or pass messages. Only what this app calls is here.
 */
package com.easemob.chat;

/** 聊天选项：保存应用设置的值 */
public class EMChatOptions {

	private boolean acceptInvitationAlways = true;
	private OnNotificationClickListener notificationClickListener;
	private OnMessageNotifyListener notifyListener;

	EMChatOptions() {
	}

	public void setAcceptInvitationAlways(boolean value) {
		acceptInvitationAlways = value;
	}

	public boolean getAcceptInvitationAlways() {
		return acceptInvitationAlways;
	}

	public void setOnNotificationClickListener(OnNotificationClickListener listener) {
		notificationClickListener = listener;
	}

	public void setNotifyText(OnMessageNotifyListener listener) {
		notifyListener = listener;
	}
}
