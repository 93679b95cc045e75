/*
 * Stand-in for the EaseMob (环信) chat SDK: no package registry serves it, and it needs
 * EaseMob's servers to sign in or pass messages. Only what this app calls is here.
 */
package com.easemob.chat;

import java.util.UUID;

/** 一条聊天消息：类型、会话类型、收发双方和消息体 */
public class EMMessage {

	/** 消息类型（本应用只发文字） */
	public enum Type {
		TXT
	}

	/** 会话类型 */
	public enum ChatType {
		Chat, GroupChat, ChatRoom
	}

	private final String msgId = UUID.randomUUID().toString();
	private final Type type;
	private ChatType chatType = ChatType.Chat;
	private String from;
	private String to;
	private MessageBody body;

	private EMMessage(Type type) {
		this.type = type;
	}

	/** 新建一条待发送的消息，发送者为当前登录的账号 */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type);
		message.from = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	String getMsgId() {
		return msgId;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	/** 设置接收者 */
	public void setReceipt(String to) {
		this.to = to;
	}

	void setFrom(String from) {
		this.from = from;
	}

	String getTo() {
		return to;
	}

	public String getFrom() {
		return from;
	}

	public ChatType getChatType() {
		return chatType;
	}
}
