/*
 * Stand-in for the EaseMob (环信) chat SDK: no package registry serves it, and it needs
 * EaseMob's servers. Only what this app calls is here.
 */
package com.easemob.chat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** 与一个账号的会话：按发送顺序保存的消息 */
public class EMConversation {

	private final List<EMMessage> messages = new CopyOnWriteArrayList<EMMessage>();

	public List<EMMessage> getAllMessages() {
		return messages;
	}
}
