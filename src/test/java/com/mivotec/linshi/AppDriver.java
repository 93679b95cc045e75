package com.mivotec.linshi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotec.linshi.base.LinShiConst;
import com.mivotec.linshi.base.LinShiGlobalVariable;
import com.mivotec.linshi.constacts.GlobalVariable;
import com.mivotec.linshi.networkservice.model.Member;
import com.mivotec.linshi.server.LinShiServer;
import com.mivotec.taco.base.UserCenter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Drives the app as a user would: starts the launcher activity, follows every screen it opens, taps views. */
public class AppDriver {

	public final List<String> screens = new ArrayList<String>();
	private final List<ActivityController<?>> open = new ArrayList<ActivityController<?>>();
	/** For each open screen: the screen that started it and its request code (-1: no result wanted). */
	private final Map<Activity, IntentForResult> startedBy = new HashMap<Activity, IntentForResult>();
	private final Map<Activity, Activity> parents = new HashMap<Activity, Activity>();
	public Activity current;
	public LinShiServer server;
	private Toast toast;

	/** Starts the stand-in server (fresh store), then the manifest's launcher activity, and runs the app until it rests. */
	public Activity launch() throws Exception {
		return launch(LinShiServer.start());
	}

	/** The same with a server whose store the caller has prepared. */
	public Activity launch(LinShiServer server) throws Exception {
		this.server = server;
		// the app's in-memory state as a new process has it (earlier tests ran in this one)
		LinShiGlobalVariable.SESSION_ID = null;
		GlobalVariable.getInstance().setCheckUpdate(true);
		GlobalVariable.getInstance().setLogin(false);
		UserCenter.getInstance().setMember(null);
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
		start(new IntentForResult(main.setClassName(app, info.activityInfo.name), -1, null));
		return rest();
	}

	private void start(IntentForResult started) throws Exception {
		Intent intent = started.intent;
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		if (current != null) {
			controller(current).pause();
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		open.add(controller);
		startedBy.put(controller.get(), started);
		parents.put(controller.get(), current);
		current = controller.get();
		screens.add(type.getName());
		System.out.println("screen: " + type.getName());
	}

	/** Logs a member in as the login screen leaves it, for the tests that start behind the login. */
	public Member logInAs(int memberId) {
		Member member = new Member();
		member.setMember_id(memberId);
		UserCenter.getInstance().setMember(member);
		GlobalVariable.getInstance().setLogin(true);
		return member;
	}

	/** Launches with the guide already seen, so that the app opens on MainFragment. */
	public Activity launchToMain(LinShiServer server) throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences(LinShiConst.GUIDE_NAME, 0).edit()
				.putBoolean(LinShiConst.ISFIRSTGUIDE, false).commit();
		return launch(server);
	}

	/** Runs timers, background tasks and the screens they open until nothing new happens for 10 s of app time. */
	public Activity rest() throws Exception {
		for (int quiet = 0; quiet < 10000; quiet += 100) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
			if (next != null) {
				start(next);
				quiet = 0;
			}
			for (ActivityController<?> c : new ArrayList<ActivityController<?>>(open)) {
				Activity done = c.get();
				if (done.isFinishing() && (done != current || open.size() > 1)) {
					c.pause().stop().destroy();
					open.remove(c);
					// back to the screen that started it, with its result if one was asked for
					Activity parent = parents.get(done);
					if (parent != null && open.contains(controller(parent)) && startedBy.get(done).requestCode >= 0) {
						shadowOf(parent).receiveResult(startedBy.get(done).intent, shadowOf(done).getResultCode(),
								shadowOf(done).getResultIntent());
					}
					if (done == current) {
						current = open.get(open.size() - 1).get();
						controller(current).resume();
						System.out.println("back to: " + current.getClass().getName());
						quiet = 0;
					}
				}
			}
		}
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
			toast = ShadowToast.getLatestToast();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		return current;
	}

	private ActivityController<?> controller(Activity activity) {
		for (ActivityController<?> c : open) {
			if (c.get() == activity) {
				return c;
			}
		}
		return null;
	}

	/** The view with this id name on the current screen, or in the menu (popup window) or dialog it shows. */
	public View view(String idName) {
		int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
		View view = current.getWindow().getDecorView().findViewById(id);
		PopupWindow popup = shadowOf(current.getApplication()).getLatestPopupWindow();
		if (view == null && popup != null && popup.isShowing()) {
			view = popup.getContentView().findViewById(id);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		return view == null && dialog != null && dialog.isShowing() ? dialog.findViewById(id) : view;
	}

	/** Types text into the view with this id name; "@sms" types the code the stand-in server last sent. */
	public void type(String idName, String text) {
		((TextView) view(idName)).setText("@sms".equals(text) ? server.lastCode : text);
	}

	/** Taps row (or cell) n, from 0 after any header rows, of the list or grid with this id name. */
	public Activity row(String idName, int n) throws Exception {
		AdapterView<?> list = (AdapterView<?>) view(idName);
		n += list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		View row = list.getChildAt(n - list.getFirstVisiblePosition());
		if (list.getOnItemClickListener() == null) {// a cell that listens itself, as a timetable's
			clickable(row).performClick();
		} else {
			list.performItemClick(row, n, list.getItemIdAtPosition(n));
		}
		return rest();
	}

	/** The system back key. */
	public Activity back() throws Exception {
		current.onBackPressed();
		return rest();
	}

	/** Taps the view with this id name on the current screen, swiping its pager on until the view shows up. */
	public Activity tap(String idName) throws Exception {
		int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
		View root = current.getWindow().getDecorView();
		View view = view(idName);
		ViewPager pager = find(root, ViewPager.class);
		while (view == null && pager != null && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			shadowOf(Looper.getMainLooper()).idle();
			view = root.findViewById(id);
		}
		view.performClick();
		return rest();
	}

	/** Scrolls the view with this id name to its end and drags (a list: flings) it up, as a finger would (pull up to load more). */
	public Activity pullUp(String idName) throws Exception {
		View pull = current.findViewById(current.getResources().getIdentifier(idName, "id", current.getPackageName()));
		ScrollView scroll = find(pull, ScrollView.class);
		if (scroll == null) {
			// a list: to its last row, then a fling onwards
			while (((AbsListView) pull).canScrollList(1)) {
				((AbsListView) pull).scrollListBy(pull.getHeight());
			}
			((AbsListView) pull).fling(2000);
			return rest();
		}
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
		for (int y = 580; y >= 100; y -= 40) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
		return rest();
	}

	private static View clickable(View view) {
		for (int i = 0; !view.hasOnClickListeners() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View child = clickable(((ViewGroup) view).getChildAt(i));
			if (child.hasOnClickListeners()) {
				return child;
			}
		}
		return view;
	}

	static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
