/*
 * Process-wide registry of open activities held through weak references, so registration never
 * keeps a destroyed activity in memory. addActivity prunes dead, finishing or duplicate entries
 * before appending the new one. exit copies and clears the list under the lock, then finishes each
 * activity outside it.
 */
package com.mivotec.taco.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录打开的 Activity，退出应用时一起关闭
 */
public class SysActivityManage {

	private static SysActivityManage instance;

	private final List<WeakReference<Activity>> activityList = new ArrayList<WeakReference<Activity>>();

	private SysActivityManage() {
	}

	public static synchronized SysActivityManage getInstance() {
		if (instance == null) {
			instance = new SysActivityManage();
		}
		return instance;
	}

	/**
	 * 登记 Activity（已关闭或被回收的记录顺便清除）
	 */
	public synchronized void addActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		Iterator<WeakReference<Activity>> it = activityList.iterator();
		while (it.hasNext()) {
			Activity a = it.next().get();
			// Dropping an existing entry for the same activity keeps it from appearing twice and
			// moves it to the end of the list.
			if (a == null || a == activity || a.isFinishing()) {
				it.remove();
			}
		}
		activityList.add(new WeakReference<Activity>(activity));
	}

	/**
	 * 关闭所有登记的 Activity
	 */
	public void exit() {
		List<WeakReference<Activity>> copy;
		synchronized (this) {
			// The copy lets finish run without holding the lock and without iterating the live
			// list that other calls may change.
			copy = new ArrayList<WeakReference<Activity>>(activityList);
			activityList.clear();
		}
		for (WeakReference<Activity> ref : copy) {
			Activity activity = ref.get();
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
