/*
 * Holds the signed-in member and account name in a process-wide singleton, backed by shared
 * preferences. Each getter returns the cached value, or loads it once through PersistenceUtil
 * while the cache is null. Each setter updates the cache and then writes the value, or removes its
 * key for null or empty input.
 */
package com.mivotec.taco.base;

import android.content.SharedPreferences;

import com.mivotec.linshi.networkservice.model.Member;
import com.mivotec.taco.utils.ENVConfig;
import com.mivotec.taco.utils.LogUtil;
import com.mivotec.taco.utils.PersistenceUtil;

public class UserCenter {
	private final static String USER = "USER";

	private final static String USER_ACCOUNT = "USER_ACCOUNT";

	private static UserCenter userCenter = null;

	private Member member = null;

	private String userAccout = null;

	private UserCenter() {
	}

	/**
	 * Double-checked creation: the lock is taken only while no instance exists yet.
	 */
	public static UserCenter getInstance() {
		if (userCenter == null) {
			synchronized (UserCenter.class) {
				if (userCenter == null) {
					userCenter = new UserCenter();
				}
			}
		}
		return userCenter;
	}

	public Member getMember() {
		if (member == null) {
            Object object = PersistenceUtil.getObjectFromSharePreferences(USER, Member.class);
            // A String result means no member was read. An empty string is logged at debug level
            // and any other string at error level. The cache stays null, so the next call tries
            // the preferences again.
            if (object instanceof String) {
                String objString = (String) object;
                if(objString.equals("")){
                    LogUtil.d("userCenter","获取用户信息为空！");
                }else{
                    LogUtil.e("userCenter","获取的用户信息为空！且有错误！空信息为："+objString);
                }
                member = null;
            } else if (object instanceof Member) {
                member = (Member) object;
            }
		}
		return member;
	}

	public void setMember(Member user) {
		member = user;
        // Null removes the stored key with commit, which writes before returning.
        if (user != null) {
            PersistenceUtil.saveObjectToSharePreferences(user, USER);
        } else {
            SharedPreferences.Editor editor = ENVConfig.sp.edit();
            editor.remove(USER);
            editor.commit();
        }
	}

    public String getUserAccout() {
        if (userAccout == null) {
            // Only a String result is cached; anything else leaves the field null, so the next
            // call reads again.
            Object object = PersistenceUtil.getObjectFromSharePreferences(USER_ACCOUNT, String.class);
            if (object instanceof String) {
                userAccout = (String) object;
            }
        }
        return userAccout;
    }

	public void setUserAccount(String account) {
        userAccout = account;
        // For example, setUserAccount("") removes the stored key but caches "", so getUserAccout
        // then returns "" without reading storage.
        if (userAccout != null && userAccout.length() > 0) {
            PersistenceUtil.saveObjectToSharePreferences(userAccout, USER_ACCOUNT);
        } else {
            SharedPreferences.Editor editor = ENVConfig.sp.edit();
            editor.remove(USER_ACCOUNT);
            editor.commit();
        }
	}

	/**
	 * Clears only the cached member. The stored copy and the account stay, so the next getMember
	 * reloads the member from preferences.
	 */
	public void reset() {
		member = null;
	}

}
