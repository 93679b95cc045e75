/*
 * Stand-in for the EaseMob (环信) chat SDK: no package registry serves it, and it needs
 * EaseMob's servers. A small working replacement in this process: sign-in with the account the
 * LinShi server gave the member, sent messages kept in their conversations. No agent answers.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 聊天管理：登录环信账号（账号和密码不能为空），发出的消息保存在与对方的会话中；
 * 没有客服在线，不会收到新消息广播。
 */
public class EMChatManager {

	/** 回调 onError 的错误码：未登录或账号为空 */
	public static final int ERROR_LOGIN = -1;

	private static final EMChatManager instance = new EMChatManager();

	private final EMChatOptions chatOptions = new EMChatOptions();
	private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();
	/** 本地保存的消息，按 msgId 查找 */
	private final Map<String, EMMessage> messages = new ConcurrentHashMap<String, EMMessage>();
	/** 会话：按对方账号 */
	private final Map<String, EMConversation> conversations = new ConcurrentHashMap<String, EMConversation>();
	/** 当前登录的账号，未登录为 null */
	private String currentUser;

	private EMChatManager() {
	}

	public static EMChatManager getInstance() {
		return instance;
	}

	public EMChatOptions getChatOptions() {
		return chatOptions;
	}

	public void addConnectionListener(ConnectionListener listener) {
		if (listener != null && !connectionListeners.contains(listener)) {
			connectionListeners.add(listener);
		}
	}

	/** 登录：LinShi服务器给会员的环信账号和密码 */
	public void login(String username, String password, EMCallBack callback) {
		if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
			callback.onError(ERROR_LOGIN, "环信账号或密码为空");
			return;
		}
		currentUser = username;
		callback.onSuccess();
	}

	String getCurrentUser() {
		return currentUser;
	}

	/** 发送消息：登录后消息存入与接收者的会话，报告发送成功 */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		if (currentUser == null) {
			callback.onError(ERROR_LOGIN, "未登录聊天服务");
			return;
		}
		message.setFrom(currentUser);
		messages.put(message.getMsgId(), message);
		getConversation(message.getTo()).getAllMessages().add(message);
		callback.onSuccess();
	}

	public EMMessage getMessage(String msgId) {
		return msgId == null ? null : messages.get(msgId);
	}

	/** 与某账号的会话，没有时新建 */
	public EMConversation getConversation(String username) {
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			conversations.put(username, conversation = new EMConversation());
		}
		return conversation;
	}

	/** 新消息广播的 action（带 extra "msgid"、"from"） */
	public String getNewMessageBroadcastAction() {
		String pkg = EMChat.getInstance().getPackageName();
		return pkg != null ? "easemob.newmsg." + pkg : "easemob.newmsg";
	}

	/** 界面回到前台时调用（用于清除通知），这里没有通知可清 */
	public void activityResumed() {
	}
}
