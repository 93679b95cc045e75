/*
 * Two fixed string keys for the contact list's new-friends entry and groups entry.
 */
package com.mivotec.linshi.chat;

public class Constant {
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
}
