/*
 * Drives the app from its home tab with Robolectric, against a LinShiServer started for each test.
 * Each test then checks the screens, the toasts and, where an action writes, the server's JSON
 * data. Steps run in the order written: each tap or row selection can change app.current, and
 * later lookups by view id read from whichever screen that left in front.
 */
package com.mivotec.linshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.mivotec.linshi.controller.AllEvaluateActivity;
import com.mivotec.linshi.controller.MainFragment;
import com.mivotec.linshi.controller.accout.LoginActivity;
import com.mivotec.linshi.controller.homepage.AdWebViewActivity;
import com.mivotec.linshi.controller.homepage.BrandTeacherActivity;
import com.mivotec.linshi.controller.homepage.CourseCommonActivity;
import com.mivotec.linshi.controller.homepage.CredentialsActivity;
import com.mivotec.linshi.controller.homepage.MapLocationActivity;
import com.mivotec.linshi.controller.homepage.MoreTeacherInfoActivity;
import com.mivotec.linshi.controller.homepage.SpecialActivitiesActivity;
import com.mivotec.linshi.controller.homepage.TeacherDetailActivity;
import com.mivotec.linshi.server.LinShiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Categories, search, the map, a teacher's page, brand teachers, special offers, web pages and the city. */
@RunWith(RobolectricTestRunner.class)
public class FindingTeachersTest {

	/**
	 * Starts the server and launches the app to its main screen with it. Each test calls this once
	 * at its start.
	 */
	private static AppDriver home() throws Exception {
		AppDriver app = new AppDriver();
		app.launchToMain(LinShiServer.start());
		return app;
	}

	@Test
	public void theCityPickedComesBackToTheHomeTab() throws Exception {
		AppDriver app = home();
		((TextView) app.view("txtCityName")).setText("");
		app.tap("txtCityName");
		// Row 0 of the not-yet-open cities only raises the expected-info toast and leaves the
		// picker in front. Row 0 of the open cities then returns to MainFragment with that city.
		app.row("mGridViewNotOpen", 0);
		assertEquals(app.current.getString(R.string.alert_expect_info), ShadowToast.getTextOfLatestToast());
		app.row("mGridViewOpen", 0);
		assertTrue(app.current instanceof MainFragment);
		assertEquals("上海", app.text("txtCityName"));
	}

	@Test
	public void aCategoryPagesToItsEndAndItsMenusNarrowItDownToNone() throws Exception {
		AppDriver app = home();
		app.row("mGridViewCos", 1);// 初中
		CourseCommonActivity list = (CourseCommonActivity) app.current;
		// The category opens on a page of 10 teachers, and one pull-up adds the last 4, which
		// brings the no-more-data toast.
		assertEquals(10, list.allTeacherList.size());
		app.pullUp("courseListView");
		assertEquals(14, list.allTeacherList.size());
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		// The left menu narrows by subject, so the 14 become 3 of that subject. The middle menu
		// then filters by district, which leaves teacherList empty and shows the empty message.
		app.tap("layMenuLeft");
		app.row("mListViewMenu", 2);// 数学
		assertEquals(3, list.allTeacherList.size());
		assertEquals("数学", list.allTeacherList.get(0).getDiscipline());
		app.tap("layMenuMid");
		app.row("mListViewMenu", 1);// 闵行区
		assertEquals(0, list.teacherList.size());
		assertEquals("暂无教师信息！", app.text("txtEmptyMsg"));
	}

	@Test
	public void searchByNameOrMobileAndOtherInputIsRefused() throws Exception {
		AppDriver app = home();
		app.tap("edtTeacherSearch");
		// Input that is neither a name nor a valid phone number is refused with the mobile-number
		// toast. A name or an 11-digit number runs the search, and a name that matches nobody
		// shows layEmptyInfo.
		app.type("edtTeacherSearch", "abc");
		app.tap("btnSearch");
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		app.type("edtTeacherSearch", "张");
		app.tap("btnSearch");
		// results is looked up once and read again after the phone-number search, so the test
		// expects that search to refill this same list.
		ListView results = (ListView) app.view("mListView");
		assertEquals(1, results.getAdapter().getCount());
		app.type("edtTeacherSearch", "13910000113");
		app.tap("btnSearch");
		assertEquals("胡老师", ((TextView) results.getAdapter().getView(0, null, results).findViewById(R.id.txtName))
				.getText().toString());
		app.type("edtTeacherSearch", "欧阳");
		app.tap("btnSearch");
		assertEquals(View.VISIBLE, app.view("layEmptyInfo").getVisibility());
	}

	@Test
	public void theMapListsTheTeachersNearTheTestPlaceWithTheirCountAndMarkers() throws Exception {
		AppDriver app = home();
		// Grid entry 5 opens MapLocationActivity, whose title and teacher count come from the
		// server's data for the test place.
		app.row("mGridViewCos", 5);
		MapLocationActivity map = (MapLocationActivity) app.current;
		assertEquals("人民广场", app.text("txtHeadTitle"));
		assertEquals("10", app.text("txtTeacherCount"));
		// marked records whether any marker's title starts with the first listed teacher's name.
		// own keeps the last marker with no title. Appending "" turns a null title into "null", so
		// startsWith never throws.
		boolean marked = false;
		Marker own = null;
		for (Marker marker : ((MapView) app.view("mapView")).getMap().getMapScreenMarkers()) {
			marked |= (marker.getTitle() + "").startsWith(map.allTeacherList.get(0).getTeacher_name());
			own = marker.getTitle() == null ? marker : own;// 自己的位置
		}
		assertTrue(marked);
		// The untitled marker must lie within a millionth of a degree of the test latitude.
		assertEquals(31.230378, own.getPosition().latitude, 1e-6);
		map.onMarkerClick(own);// 点自己的位置
		// After the right menu's row 1 filter, exactly one marker may carry that teacher's name,
		// so markers from before the filter must not stay on as duplicates.
		app.tap("layMenuRight");
		app.row("mListViewMenu", 1);// 老师上门
		int shown = 0;
		for (Marker marker : ((MapView) app.view("mapView")).getMap().getMapScreenMarkers()) {
			shown += (marker.getTitle() + "").startsWith(map.allTeacherList.get(0).getTeacher_name()) ? 1 : 0;
		}
		assertEquals(1, shown);
	}

	@Test
	public void theTeachersPageShowsTheTimetableFollowsAndOpensAllAppraisals() throws Exception {
		AppDriver app = home();
		// Searching by surname and opening the first result reaches the teacher's page. Following
		// while logged out sends the user to LoginActivity, and back returns to the page.
		app.tap("edtTeacherSearch");
		app.type("edtTeacherSearch", "杨");
		app.tap("btnSearch");
		app.row("mListView", 0);
		assertTrue(app.current instanceof TeacherDetailActivity);
		assertEquals("杨老师", app.text("txtTeacherName"));
		app.tap("txtAttention");
		assertTrue(app.current instanceof LoginActivity);
		app.back();

		// Once member 1 is logged in, following writes teacher id 106 into that member's attention
		// list on the server. Unfollowing needs the confirm dialog before the label turns back.
		app.logInAs(1);
		app.tap("txtAttention");
		assertEquals("取消关注", app.text("txtAttention"));
		// attention is compared as JSON text, so the quoted "106" matches an id stored as a
		// string.
		assertTrue(app.server.data.getAsJsonArray("members").get(0).getAsJsonObject().get("attention").toString()
				.contains("\"106\""));
		app.tap("txtAttention");
		app.tap("dialog_confirm_tv");
		assertEquals("关注", app.text("txtAttention"));

		// Each detail link opens its own screen, and back returns to the teacher page so the next
		// tap finds its view.
		app.tap("txtMoreInfo");
		assertTrue(app.current instanceof MoreTeacherInfoActivity);
		app.back();
		app.tap("rLayAuthentication");
		assertTrue(app.current instanceof CredentialsActivity);
		app.back();
		app.tap("txtReadAllAppraise");
		assertTrue(app.current instanceof AllEvaluateActivity);
		assertEquals("3条评价", app.text("txtCommentsCount"));
	}

	@Test
	public void brandTeachersSpecialOffersAndABannersPageOpen() throws Exception {
		AppDriver app = home();
		// Brand teachers are reached from the community tab, so the test switches back to the home
		// tab before the special-offers entry.
		app.tap("fragment_bottom_community");
		app.tap("rayBrandTeacher");
		assertTrue(app.current instanceof BrandTeacherActivity);
		app.back();
		app.tap("fragment_bottom_home");
		app.tap("rLaySpecialActivity");
		assertTrue(app.current instanceof SpecialActivitiesActivity);
		ListView offers = (ListView) app.view("mListView");
		// Header and footer rows are subtracted so only data rows count, leaving one special
		// offer.
		assertEquals(1, offers.getAdapter().getCount() - offers.getHeaderViewsCount() - offers.getFooterViewsCount());
		app.back();
		((ViewPager) app.view("viewpager")).getChildAt(0).performClick();
		// The banner click only takes effect after rest(), so app.current is checked after it.
		app.rest();
		assertTrue(app.current instanceof AdWebViewActivity);
		// The page must have a WebViewClient set, because the URL checks below call it directly.
		assertTrue(shadowOf(AppDriver.find(app.current.getWindow().getDecorView(), WebView.class)).getWebViewClient()
				!= null);
		WebView page = AppDriver.find(app.current.getWindow().getDecorView(), WebView.class);
		String url = shadowOf(page).getLastLoadedUrl();
		// A link to another host is not loaded, so the last loaded URL stays the same. A link on
		// the app's own host is loaded exactly as given.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/");
		assertEquals(url, shadowOf(page).getLastLoadedUrl());
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://m.app.example/#/news/2");
		assertEquals("http://m.app.example/#/news/2", shadowOf(page).getLastLoadedUrl());
	}
}
