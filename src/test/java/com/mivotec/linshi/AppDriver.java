package com.mivotec.linshi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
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

import com.google.gson.JsonObject;
import com.mivotec.linshi.base.LinShiConst;
import com.mivotec.linshi.base.LinShiGlobalVariable;
import com.mivotec.linshi.constacts.GlobalVariable;
import com.mivotec.linshi.networkservice.model.Member;
import com.mivotec.linshi.server.LinShiServer;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
	/** The last intent handed to the device's own apps. */
	public Intent system;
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
		// Media queries go to Pictures, registered under the MediaStore authority.
		Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
		// Request code -1 means the launcher screen wants no result sent back.
		start(new IntentForResult(main.setClassName(app, info.activityInfo.name), -1, null));
		return rest();
	}

	private void start(IntentForResult started) throws Exception {
		Intent intent = started.intent;
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		if (current != null) {
			// The screen in front is paused first, as when a device opens a new screen.
			controller(current).pause();
		}
		// setup() takes the new screen through create, start and resume.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		open.add(controller);
		startedBy.put(controller.get(), started);
		// The parent is null for the launcher screen, so its finishing sends no result.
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

	/** Adds n copies of this row to the stand-in server's collection, each with its own id (idPrefix + 0 … n-1). */
	public void addCopies(String collection, JsonObject row, String idKey, String idPrefix, int n) {
		for (int i = 0; i < n; i++) {
			// Each copy is deep, so changing one row does not change the others. Prefix "c" with n
			// = 3 gives ids c0, c1 and c2.
			JsonObject copy = row.deepCopy();
			copy.addProperty(idKey, idPrefix + i);
			server.data.getAsJsonArray(collection).add(copy);
		}
	}

	/** A fresh launch (fresh store) with a member logged in, on the bottom tab with this id name. */
	public static AppDriver onTab(int memberId, String tab) throws Exception {
		AppDriver app = new AppDriver();
		app.launchToMain(LinShiServer.start());
		app.logInAs(memberId);
		app.tap(tab);
		return app;
	}

	/** Logs in on the login screen with the code the stand-in server texts. */
	public Activity logIn(String mobile) throws Exception {
		type("user_name_et", mobile);
		tap("get_identifying_code_btn");
		type("get_valid_code_et", "@sms");
		return tap("login_btn");
	}

	/** The text of the view with this id name. */
	public String text(String idName) {
		return ((TextView) view(idName)).getText().toString();
	}

	/** The rows of the list with this id name, headers and footers left out. */
	public int rows(String idName) {
		ListView list = (ListView) view(idName);
		// For example, 12 adapter items with one header and one footer give 10 rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Launches with the guide already seen, so that the app opens on MainFragment. */
	public Activity launchToMain(LinShiServer server) throws Exception {
		// commit() writes at once, before the launched screen reads the flag.
		RuntimeEnvironment.getApplication().getSharedPreferences(LinShiConst.GUIDE_NAME, 0).edit()
				.putBoolean(LinShiConst.ISFIRSTGUIDE, false).commit();
		return launch(server);
	}

	/** Runs timers, background tasks and the screens they open until nothing new happens for 10 s of app time. */
	public Activity rest() throws Exception {
		// what the tap posted runs at once, as on a device, before a fast stand-in server's reply can overtake it
		shadowOf(Looper.getMainLooper()).idle();
		// quiet counts app milliseconds since the last new screen or return. Each pass adds 100,
		// so 100 passes without change end the loop.
		for (int quiet = 0; quiet < 10000; quiet += 100) {
			// The real sleep gives background threads, such as server replies, time to post their
			// results.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
			// An intent with no component names no screen of the app, so it goes to the device's
			// own apps.
			if (next != null && next.intent.getComponent() == null) {
				system(next);
				quiet = 0;
			} else if (next != null) {
				start(next);
				quiet = 0;
			}
			// The loop walks a copy, since screens are removed from open inside it.
			for (ActivityController<?> c : new ArrayList<ActivityController<?>>(open)) {
				Activity done = c.get();
				// The only open screen is never destroyed, so current always has a screen.
				if (done.isFinishing() && (done != current || open.size() > 1)) {
					c.pause().stop().destroy();
					open.remove(c);
					// back to the screen that started it, with its result if one was asked for
					Activity parent = parents.get(done);
					// A result goes back only when the parent is still open and asked with a
					// request code of 0 or more.
					if (parent != null && open.contains(controller(parent)) && startedBy.get(done).requestCode >= 0) {
						shadowOf(parent).receiveResult(startedBy.get(done).intent, shadowOf(done).getResultCode(),
								shadowOf(done).getResultIntent());
					}
					if (done == current) {
						// The most recently opened screen still open comes to the front.
						current = open.get(open.size() - 1).get();
						controller(current).resume();
						System.out.println("back to: " + current.getClass().getName());
						quiet = 0;
					}
				}
			}
		}
		// A toast is printed only once, when it is new since the last rest.
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
			toast = ShadowToast.getLatestToast();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		return current;
	}

	/**
	 * The device's own apps for an intent that names no screen of the app: the camera, gallery and crop give back
	 * a picture; others (the share menu) are only kept in {@link #system} and printed.
	 */
	private void system(IntentForResult asked) {
		system = asked.intent;
		System.out.println("system: " + system.getAction());
		// A picture is returned only when the caller asked for a result. It comes both as a
		// content URI and as the "data" bitmap extra.
		if (asked.requestCode >= 0) {
			shadowOf(current).receiveResult(system, Activity.RESULT_OK,
					new Intent().setData(Uri.parse("content://media/external/images/media/1")).putExtra("data", picture()));
		}
	}

	private static Bitmap picture() {
		// A 300x300 bitmap filled with one colour.
		Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(255, 160, 60));
		return picture;
	}

	/** The device's pictures (MediaStore) for the photo screens: one orange photo in the camera's folder. */
	public static class Pictures extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The file is written on every query, so the path in the row always exists.
			File photo = new File(getContext().getCacheDir(), "IMG_0001.png");
			try (FileOutputStream out = new FileOutputStream(photo)) {
				picture().compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			MatrixCursor rows = new MatrixCursor(projection);
			Object[] row = new Object[projection.length];
			for (int i = 0; i < row.length; i++) {
				// The DATA column gets the file path and the bucket column the folder name; every
				// other column gets "1".
				row[i] = projection[i].equals(MediaStore.Images.Media.DATA) ? photo.getPath()
						: projection[i].equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? "相机" : "1";
			}
			rows.addRow(row);
			return rows;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/** Opens a screen of the app by its class's simple name, as Route opens screens, with extras key, value, … */
	public Activity open(String simpleName, String... extras) throws Exception {
		Intent intent = new Intent();
		// Extras come in key, value pairs; an odd count throws.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		for (ActivityInfo screen : current.getPackageManager().getPackageInfo(current.getPackageName(),
				PackageManager.GET_ACTIVITIES).activities) {
			// Matching is by name suffix, and every matching screen is opened.
			if (screen.name.endsWith("." + simpleName)) {
				Route.route().nextControllerWithIntent(current, screen.name, Route.WITHOUT_RESULTCODE, intent);
			}
		}
		return rest();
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
		// The popup is searched only when the view is not on the screen itself.
		if (view == null && popup != null && popup.isShowing()) {
			view = popup.getContentView().findViewById(id);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog is searched last, and only while it is showing.
		return view == null && dialog != null && dialog.isShowing() ? dialog.findViewById(id) : view;
	}

	/** Types text into the view with this id name; "@sms" types the code the stand-in server last sent. */
	public void type(String idName, String text) {
		((TextView) view(idName)).setText("@sms".equals(text) ? server.lastCode : text);
	}

	/** Taps row (or cell) n, from 0 after any header rows, of the list or grid with this id name. */
	public Activity row(String idName, int n) throws Exception {
		AdapterView<?> list = (AdapterView<?>) view(idName);
		// n counts from the first row after the headers.
		n += list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		// Children are indexed from the first visible position, so the row must be on screen.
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

	/**
	 * Taps the view with this id name on the current screen, swiping its pager on (ten pages at most: the home banner's
	 * pager has no end) until the view shows up; stops with a message when it is not shown.
	 */
	public Activity tap(String idName) throws Exception {
		int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
		View root = current.getWindow().getDecorView();
		View view = view(idName);
		ViewPager pager = find(root, ViewPager.class);
		// Swiping stops at the pager's last page, after ten swipes, or once the view is found.
		for (int page = 0; view == null && pager != null && page < 10
				&& pager.getCurrentItem() < pager.getAdapter().getCount() - 1; page++) {
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			// Idling lets the pager lay out the new page before the search.
			shadowOf(Looper.getMainLooper()).idle();
			// After a swipe, only the screen's own views are searched, not popups or dialogs.
			view = root.findViewById(id);
		}
		// isShown() is false when the view or any parent is not visible.
		if (view == null || !view.isShown()) {
			throw new IllegalStateException("no view " + idName + " shown on " + current.getClass().getSimpleName());
		}
		view.performClick();
		return rest();
	}

	/** Scrolls the view with this id name to its end and drags (a list: flings) it up, as a finger would (pull up to load more). */
	public Activity pullUp(String idName) throws Exception {
		return pullUp(idName, 40);
	}

	/** The same, the finger moving this many pixels from one move event to the next. */
	public Activity pullUp(String idName, int step) throws Exception {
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
		// All events share one timestamp.
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
		// With step 40 the finger moves from 600 up to 100 in 13 moves: 580, 540 and so on down to
		// 100.
		for (int y = 580; y >= 100; y -= step) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
		return rest();
	}

	private static View clickable(View view) {
		// Depth-first search for the first view with a click listener. The view itself is returned
		// when none has one.
		for (int i = 0; !view.hasOnClickListeners() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View child = clickable(((ViewGroup) view).getChildAt(i));
			if (child.hasOnClickListeners()) {
				return child;
			}
		}
		return view;
	}

	/**
	 * Depth-first; the first match wins, and the view itself counts.
	 */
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
