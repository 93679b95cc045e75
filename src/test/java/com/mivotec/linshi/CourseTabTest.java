/*
 * Checks the course tab's three views with member 1 logged in: bought courses, followed teachers
 * and the member's weekly timetable. The timetable is read through
 * CourseTableAdapter.getArrChooseColor, one status per cell and seven cells a row. The last test
 * adds follows to the server's data before launching, so the first load of the list already sees
 * eleven.
 */
package com.mivotec.linshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.mivotec.linshi.adapter.CourseTableAdapter;
import com.mivotec.linshi.controller.homepage.TeacherDetailActivity;
import com.mivotec.linshi.controller.usercenter.OrderDetailsActivity;
import com.mivotec.linshi.server.LinShiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The course tab: bought courses, followed teachers and the member's timetable. */
@RunWith(RobolectricTestRunner.class)
public class CourseTabTest {

	/** Member 1 logged in, on the course tab. */
	private static AppDriver courseTab() throws Exception {
		return AppDriver.onTab(1, "fragment_bottom_clouse");
	}

	@Test
	public void theMembersPaidOrdersAreListedAndOneOpensItsDetails() throws Exception {
		AppDriver app = courseTab();
		assertEquals(8, app.rows("bought_course_lv"));
		app.row("bought_course_lv", 0);
		assertTrue(app.current instanceof OrderDetailsActivity);
	}

	@Test
	public void anUnfollowedTeacherLeavesTheReloadedListAndARowOpensTheTeachersPage() throws Exception {
		AppDriver app = courseTab();
		app.tap("focusTeacher_rb");
		// There are two followed teachers; unfollowing the first, 张老师, leaves 陈老师 alone after the
		// list reloads.
		assertEquals(2, app.rows("noticed_teacher_lv"));
		assertEquals("张老师", ((TextView) app.view("txtName")).getText().toString());
		app.tap("cancel_notice_tv");
		app.tap("dialog_confirm_tv");
		assertEquals(1, app.rows("noticed_teacher_lv"));
		assertEquals("陈老师", ((TextView) app.view("txtName")).getText().toString());
		app.row("noticed_teacher_lv", 0);
		assertTrue(app.current instanceof TeacherDetailActivity);
	}

	@Test
	public void theTimetableMarksTheWeeksLessonsAndItsCellsOnlyShow() throws Exception {
		AppDriver app = courseTab();
		app.tap("course_service_rb");
		GridView grid = (GridView) app.view("gridView_course");
		int[] cells = ((CourseTableAdapter) grid.getAdapter()).getArrChooseColor();
		// Tuesday 18:00-20:00 and Saturday 09:00-11:00, four half hours each
		assertEquals(1, cells[155]);
		// (4 × 7) + 5 = 33: row 4, column 5, the Saturday 09:00 cell.
		assertEquals(1, cells[(4 * 7) + 5]);
		// Two lessons of four half hours each give eight cells of status 1.
		assertEquals(8, java.util.Arrays.stream(cells).filter(status -> status == 1).count());
		// Tapping a lesson cell leaves its status at 1, since this timetable only shows.
		app.row("gridView_course", 155);
		assertEquals(1, ((CourseTableAdapter) grid.getAdapter()).getArrChooseColor()[155]);
		String thisWeek = ((TextView) app.view("date_range_tv")).getText().toString();
		// Next week shows a new date range, yet the same cell is still marked.
		app.tap("next_week_tv");
		assertNotEquals(thisWeek, ((TextView) app.view("date_range_tv")).getText().toString());
		assertEquals(1, ((CourseTableAdapter) ((GridView) app.view("gridView_course")).getAdapter()).getArrChooseColor()[155]);
	}

	@Test
	public void anUnfollowFromAFullFirstPageReloadsTheListFromItsFirstPage() throws Exception {
		LinShiServer server = LinShiServer.start();
		JsonArray followed = server.data.getAsJsonArray("members").get(0).getAsJsonObject().getAsJsonArray("attention");
		// Nine more ids, 106 to 114, join the two teachers followed already, making eleven.
		for (int id = 106; id <= 114; id++) {// eleven followed teachers: a full first page and one more
			followed.add(String.valueOf(id));
		}
		AppDriver app = new AppDriver();
		app.launchToMain(server);
		app.logInAs(1);
		app.tap("fragment_bottom_clouse");
		app.tap("focusTeacher_rb");
		assertEquals(10, app.rows("noticed_teacher_lv"));
		app.tap("cancel_notice_tv");
		app.tap("dialog_confirm_tv");
		// Eleven less one is ten, so the reload from the first page fills a full page again, with
		// 陈老师 first.
		assertEquals(10, app.rows("noticed_teacher_lv"));
		assertEquals("陈老师", app.text("txtName"));
	}
}
