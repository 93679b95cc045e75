/*
 * Process-wide singleton holding the login flag and whether an update check is still due;
 * getInstance is synchronized, while the flags are read and written without locking.
 */
package com.mivotec.linshi.constacts;

/**
 * 运行期全局状态
 */
public class GlobalVariable {

	private static GlobalVariable instance;

	/** 是否已登录 */
	private boolean login = false;

	/** 是否还需要检查版本更新（每次启动检查一次，检查后置为 false） */
	private boolean checkUpdate = true;

	private GlobalVariable() {
	}

	/**
	 * The instance is created on the first call and the same one is returned afterwards.
	 */
	public static synchronized GlobalVariable getInstance() {
		if (instance == null) {
			instance = new GlobalVariable();
		}
		return instance;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public boolean isCheckUpdate() {
		return checkUpdate;
	}

	public void setCheckUpdate(boolean checkUpdate) {
		this.checkUpdate = checkUpdate;
	}
}
