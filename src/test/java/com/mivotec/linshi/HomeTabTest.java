/*
 * Checks what the home tab renders from the server's data after launch: banners and their dots,
 * the teacher list and its paging, headlines, the message bell, the update dialog and the banner
 * timer. Some tests change server.data before launch or before opening a screen, so the app reads
 * the changed data on its next request. Time is moved on by idling Robolectric's main looper,
 * which fires scheduled banner turns.
 */
package com.mivotec.linshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivotec.linshi.networkservice.model.Member;
import com.mivotec.linshi.server.LinShiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** The home tab shows what the stand-in server holds. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	@Test
	public void showsTheServersBannersAndBrandTeachersAndPullingUpLoadsTheNextPageUntilNoMore() throws Exception {
		AppDriver app = new AppDriver();
		Activity main = app.launchToMain(LinShiServer.start());
		// three home banners (postion_id 1), one dot each
		assertEquals(3, ((LinearLayout) main.findViewById(R.id.viewGroup)).getChildCount());
		ListView teachers = (ListView) main.findViewById(R.id.mTeacherLV);
		// The first page holds 10 teachers and the load-more footer is hidden. One pull-up brings
		// the list to 12 and shows the footer, and a second pull-up adds none.
		assertEquals(10, teachers.getAdapter().getCount());
		assertEquals("初中", ((TextView) teachers.getAdapter().getView(1, null, teachers)
				.findViewById(R.id.txtTypeName)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.layMoreData).getVisibility());
		// the rotating education headline shows the server's headlines
		assertTrue(Arrays.asList("2026年中考政策解读", "小升初衔接怎么准备", "高考志愿填报五大误区")
				.contains(((TextView) main.findViewById(R.id.txtEducationalTitle)).getText().toString()));

		app.pullUp("main_pull_refresh_view");
		assertEquals(12, teachers.getAdapter().getCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.layMoreData).getVisibility());

		app.pullUp("main_pull_refresh_view");
		assertEquals(12, teachers.getAdapter().getCount());
	}

	@Test
	public void aLoggedInMembersUnreadMessagesLightTheBellUntilEachIsRead() throws Exception {
		AppDriver app = new AppDriver();
		Activity main = app.launchToMain(LinShiServer.start());
		app.logInAs(1);
		// Switching to the community tab and back after login lets the home tab show member 1's
		// unread state on the bell.
		app.tap("fragment_bottom_community");
		app.tap("fragment_bottom_home");
		// getCreatedFromResId tells which drawable the bell's background came from, which is the
		// news variant while unread messages remain.
		assertEquals(R.drawable.img_alertmsg_main_news,
				shadowOf(main.findViewById(R.id.imageView_Alert).getBackground()).getCreatedFromResId());
		app.tap("imageView_Alert");
		ListView messages = (ListView) app.view("msgListView");
		// Only data rows are counted, giving 3 messages.
		assertEquals(3, messages.getAdapter().getCount() - messages.getHeaderViewsCount() - messages.getFooterViewsCount());
		app.row("msgListView", 0);
		assertEquals("王老师将于周六上午为您试听", ((TextView) app.view("txtContent")).getText().toString());
		// After reading rows 0 and 1 and returning to main, the bell must be plain again. So the
		// test expects the third message to be already read in the server data.
		app.tap("layBtn_return");
		app.row("msgListView", 1);
		app.tap("layBtn_return");
		app.tap("layBtn_return");
		assertEquals(R.drawable.img_alertmsg_main,
				shadowOf(main.findViewById(R.id.imageView_Alert).getBackground()).getCreatedFromResId());
	}

	@Test
	public void aPushMessageIsShown() throws Exception {
		AppDriver app = new AppDriver();
		app.launchToMain(LinShiServer.start());
		app.open("ShowPushActivity", "pushContent", "您预约的试听课明天上午开始");
		assertEquals("您预约的试听课明天上午开始", ((TextView) app.view("txtShowPush")).getText().toString());
	}

	@Test
	public void aNewerVersionOnTheServerOpensTheUpdateDialog() throws Exception {
		LinShiServer server = LinShiServer.start();
		// Raising the server's Android versionCode to 156 before launch gives the app a newer
		// version at start. The dialog text is built from the version field.
		server.data.getAsJsonObject("versions").getAsJsonObject("Android").addProperty("versionCode", "156");
		server.data.getAsJsonObject("versions").getAsJsonObject("Android").addProperty("version", "1.5.6");
		new AppDriver().launchToMain(server);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals("最新版本为v1.5.6，您是否更新？",
				((TextView) dialog.getWindow().findViewById(R.id.txtVersionInfo)).getText().toString());
	}

	@Test
	public void theCurrentVersionOpensNoDialog() throws Exception {
		new AppDriver().launchToMain(LinShiServer.start());
		// With unchanged server data no dialog is shown at all, so the latest one stays null.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
	}

	@Test
	public void theBannerTurnsOnePageEveryFiveSecondsUntilTheTabIsLeft() throws Exception {
		AppDriver app = new AppDriver();
		Activity main = app.launchToMain(LinShiServer.start());
		ViewPager banner = (ViewPager) main.findViewById(R.id.viewpager);
		int page = banner.getCurrentItem();
		// Idling the main looper for five seconds fires one scheduled turn, which moves the pager
		// from page to page + 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(page + 1, banner.getCurrentItem());
		// leaving the tab stops its banner and headline timers
		app.tap("fragment_bottom_community");
		// Duration.ZERO as the next scheduled time means nothing is left on the main looper's
		// queue.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void messagesReloadAfterOneIsReadAndArePagedToTheirShortLastPageOnce() throws Exception {
		AppDriver app = new AppDriver();
		app.launchToMain(LinShiServer.start());
		app.logInAs(1);
		// Eight copies of the first message bring the server to 11 messages, enough for a full
		// page of 10 and a last page of 1.
		app.addCopies("messages", app.server.data.getAsJsonArray("messages").get(0).getAsJsonObject(), "message_id", "2", 8);// 11 messages
		app.tap("imageView_Alert");
		// Reading a message and returning reloads the list from its first page, which the count of
		// 10 confirms.
		app.row("msgListView", 0);
		app.tap("layBtn_return");
		assertEquals(10, app.rows("msgListView"));
		app.pullUp("msgListView");
		assertEquals(11, app.rows("msgListView"));
		assertEquals("没有最新数据了", ShadowToast.getTextOfLatestToast());
		// A pull-up after the short last page adds nothing, so the list stays at 11.
		app.pullUp("msgListView");
		assertEquals(11, app.rows("msgListView"));
	}

	@Test
	public void aSlowPullUpLoadsTheNextPage() throws Exception {
		AppDriver app = new AppDriver();
		Activity main = app.launchToMain(LinShiServer.start());
		// Small steps must still add up to a pull-up, so the list reaches 12 just as with a fast
		// one.
		app.pullUp("main_pull_refresh_view", 2);// the finger moves two pixels at a time
		assertEquals(12, ((ListView) main.findViewById(R.id.mTeacherLV)).getAdapter().getCount());
	}
}
