package com.mivotec.linshi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.mivotec.linshi.base.LinShiConst;
import com.mivotec.linshi.constacts.GlobalVariable;
import com.mivotec.linshi.server.LinShiServer;
import com.mivotec.taco.base.UserCenter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drives the app as a user would: starts the launcher activity, follows every screen it opens, taps views. */
public class AppDriver {

	public final List<String> screens = new ArrayList<String>();
	private final List<ActivityController<?>> open = new ArrayList<ActivityController<?>>();
	public Activity current;

	/** Starts the stand-in server (fresh store), then the manifest's launcher activity, and runs the app until it rests. */
	public Activity launch() throws Exception {
		return launch(LinShiServer.start());
	}

	/** The same with a server whose store the caller has prepared. */
	public Activity launch(LinShiServer server) throws Exception {
		// the app's in-memory state as a new process has it (earlier tests ran in this one)
		GlobalVariable.getInstance().setCheckUpdate(true);
		GlobalVariable.getInstance().setLogin(false);
		UserCenter.getInstance().setMember(null);
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
		start(main.setClassName(app, info.activityInfo.name));
		return rest();
	}

	private void start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		open.add(controller);
		current = controller.get();
		screens.add(type.getName());
		System.out.println("screen: " + type.getName());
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
			Intent next = shadowOf(current).getNextStartedActivity();
			if (next != null) {
				start(next);
				quiet = 0;
			}
			for (ActivityController<?> c : new ArrayList<ActivityController<?>>(open)) {
				if (c.get().isFinishing() && c.get() != current) {
					c.pause().stop().destroy();
					open.remove(c);
				}
			}
		}
		return current;
	}

	/** Taps the view with this id name on the current screen, swiping its pager on until the view shows up. */
	public Activity tap(String idName) throws Exception {
		int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
		View root = current.getWindow().getDecorView();
		View view = root.findViewById(id);
		ViewPager pager = find(root, ViewPager.class);
		while (view == null && pager != null && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			shadowOf(Looper.getMainLooper()).idle();
			view = root.findViewById(id);
		}
		view.performClick();
		return rest();
	}

	/** Scrolls the view with this id name to its end and drags it up, as a finger would (pull up to load more). */
	public Activity pullUp(String idName) throws Exception {
		View pull = current.findViewById(current.getResources().getIdentifier(idName, "id", current.getPackageName()));
		ScrollView scroll = find(pull, ScrollView.class);
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
		for (int y = 580; y >= 100; y -= 40) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
		return rest();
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
