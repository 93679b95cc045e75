/*
 * Stand-in for the EaseMob (环信) chat SDK: no package registry serves it, and it needs
 * EaseMob's servers to sign in or pass messages. Only what this app calls is here.
 */
package com.easemob.chat;

/** 与聊天服务器连接状态的监听 */
public interface ConnectionListener {

	void onConnected();

	void onConnecting(String progress);

	void onDisConnected(String errorString);

	void onReConnected();

	void onReConnecting();
}
