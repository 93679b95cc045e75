/*
 * Stand-in for the EaseMob (环信) chat SDK: no package registry serves it, and it needs
 * EaseMob's servers to sign in or pass messages. Only what this app calls is here.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

/** 群组管理：没有服务器可取群列表 */
public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	private EMGroupManager() {
	}

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void getGroupsFromServer() throws EaseMobException {
		throw new EaseMobException(EMChatManager.SERVICE_UNAVAILABLE_MESSAGE);
	}

	/** 登录后加入已有的群：未登录，没有群可加入 */
	public void joinGroupsAfterLogin() {
	}
}
