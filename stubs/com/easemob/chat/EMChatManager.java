/*
 * Stand-in for the EaseMob (环信) chat SDK: no package registry serves it, and it needs
 * EaseMob's servers to sign in or pass messages. Only what this app calls is here.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 聊天管理：这里没有聊天服务器，login 和 sendMessage 总是通过回调的 onError
 * 报告服务不可用；从不建立连接，所以连接监听不会被调用，也不会收到新消息广播。
 */
public class EMChatManager {

	/** 回调 onError 的错误码：聊天服务不可用 */
	public static final int ERROR_SERVICE_UNAVAILABLE = -1;
	public static final String SERVICE_UNAVAILABLE_MESSAGE = "聊天服务在此环境不可用 (chat service is not available here)";

	private static final EMChatManager instance = new EMChatManager();

	private final EMChatOptions chatOptions = new EMChatOptions();
	private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();
	/** 本地保存的消息，按 msgId 查找 */
	private final Map<String, EMMessage> messages = new ConcurrentHashMap<String, EMMessage>();
	/** 当前登录的账号；登录从不成功，始终为 null */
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

	public void login(String username, String password, EMCallBack callback) {
		if (callback != null) {
			callback.onError(ERROR_SERVICE_UNAVAILABLE, SERVICE_UNAVAILABLE_MESSAGE);
		}
	}

	String getCurrentUser() {
		return currentUser;
	}

	/** 发送消息：消息留在本地（可用 getMessage 取回），发送本身失败 */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		messages.put(message.getMsgId(), message);
		if (callback != null) {
			callback.onError(ERROR_SERVICE_UNAVAILABLE, SERVICE_UNAVAILABLE_MESSAGE);
		}
	}

	public EMMessage getMessage(String msgId) {
		return msgId == null ? null : messages.get(msgId);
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
