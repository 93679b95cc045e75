/*
 * Stand-in for the EaseMob (环信) chat SDK: no package registry serves it, and it needs
 * EaseMob's servers. Only what this app calls is here.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

/** 群组管理：这里的账号都没有群 */
public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	private EMGroupManager() {
	}

	public static EMGroupManager getInstance() {
		return instance;
	}

	/** 取群列表：没有群 */
	public void getGroupsFromServer() throws EaseMobException {
	}

	/** 登录后加入已有的群：没有群可加入 */
	public void joinGroupsAfterLogin() {
	}
}
