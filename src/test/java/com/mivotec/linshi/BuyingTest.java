/*
 * Drives the app's buying screens end to end through AppDriver and checks both the views and the
 * JSON data of a LinShiServer, which teacherPage starts afresh on each call. teacherPage logs
 * member 1 in and opens the first teacher a name search finds. order builds on it to submit a
 * discounted package with a newly added address, and lastOrder reads back the order the server
 * stored last. Two tests put a second member into UserCenter to see the first member's bookings
 * from another member's side. PayClientStandIn keeps a static paid flag that one test sets, so it
 * is cleared after every test.
 */
package com.mivotec.linshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivotec.linshi.adapter.CourseTableAdapter;
import com.mivotec.linshi.controller.course.BuyCourseActivity;
import com.mivotec.linshi.controller.course.SubmitOrdersActivity;
import com.mivotec.linshi.controller.homepage.ChooseClassTypeActivity;
import com.mivotec.linshi.controller.homepage.PaymentActivity;
import com.mivotec.linshi.controller.homepage.PaymentSuccessActivity;
import com.mivotec.linshi.controller.homepage.SmallGroupClassesActivity;
import com.mivotec.linshi.controller.usercenter.OrderDetailsActivity;
import com.mivotec.linshi.networkservice.model.Member;
import com.mivotec.linshi.server.LinShiServer;
import com.mivotec.pay.PayClientStandIn;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Buying a course, addresses, paying, a trial lesson and a group class. */
@RunWith(RobolectricTestRunner.class)
public class BuyingTest {

	/**
	 * Runs after every test, so a paid flag set by one test cannot make a later test's payment
	 * succeed.
	 */
	@After
	public void unpaid() {
		PayClientStandIn.setPaid(false);
	}

	/** Member 1 logged in, on the page of the teacher found by this name. */
	private static AppDriver teacherPage(String name) throws Exception {
		AppDriver app = new AppDriver();
		app.launchToMain(LinShiServer.start());
		Member member = app.logInAs(1);
		member.setReal_name("李丽");
		app.tap("edtTeacherSearch");
		app.type("edtTeacherSearch", name);
		app.tap("btnSearch");
		// Opens the first search result, so the name must match at least one teacher.
		app.row("mListView", 0);
		return app;
	}

	/**
	 * The newest order is the last element of the server's orders array; with no orders the index
	 * is -1 and the get throws.
	 */
	private static JsonObject lastOrder(AppDriver app) {
		return app.server.data.getAsJsonArray("orders").get(app.server.data.getAsJsonArray("orders").size() - 1)
				.getAsJsonObject();
	}

	/** From the teacher's page: a package, offline with a new address, the best coupon, submitted. */
	private static AppDriver order(String teacher) throws Exception {
		AppDriver app = teacherPage(teacher);
		app.row("classTypeListView", 0);
		assertTrue(app.current instanceof BuyCourseActivity);
		app.row("mGridViewDiscount", 0);// 10课时 9.5折
		app.tap("rLay_chooseType");
		app.row("modeListView", 0);
		app.tap("layChooseClassAdress");
		app.tap("layAddAdress");
		app.tap("layPrivince");
		app.tap("dialog_confirm_tv");
		app.type("edtDetailsAdress", "天钥桥路100号");
		app.tap("btnUsed");
		// The two stored addresses plus the one just added make three, and row 2 picks the new
		// one, whose text must then show as the class address.
		ListView addresses = (ListView) app.view("adressListView");
		assertEquals(3, addresses.getAdapter().getCount());
		app.row("adressListView", 2);
		assertTrue(app.text("txtClassAdress").contains("天钥桥路100号"));
		app.tap("lay_Submit");
		return app;
	}

	@Test
	public void buyACoursePriceWithDiscountAndTheBestCouponThenTheStandInAnswersUnpaid() throws Exception {
		AppDriver app = order("李");
		assertTrue(app.current instanceof PaymentActivity);
		JsonObject order = lastOrder(app);
		// 137元 × 10课时 = 1370，9.5折减68.5，满200减50
		assertEquals("1370.00", order.get("total_price").getAsString());
		assertEquals("50", order.get("coupon_price").getAsString());
		// 1370 − 68.5 − 50 = 1251.50: both the discount and the coupon are taken off the full
		// price.
		assertEquals("1251.50", order.get("payment_price").getAsString());
		assertEquals("2", app.server.data.getAsJsonArray("coupons").get(0).getAsJsonObject().get("status").getAsString());
		// With the paid flag left false, the pay tap is answered as unpaid: a toast, the same
		// page, and the stored order's status read as "6".
		app.tap("btnPay");
		assertEquals("订单未支付，请完成支付", ShadowToast.getTextOfLatestToast());
		assertTrue(app.current instanceof PaymentActivity);
		assertEquals("6", order.get("order_status").getAsString());
	}

	@Test
	public void pickedSlotsAreBookedAndShowAsTakenToAnotherMember() throws Exception {
		AppDriver app = teacherPage("李");
		app.row("classTypeListView", 0);
		app.tap("layChooseClassTime");
		app.tap("next_week_tv");
		// 155 = 22 × 7 + 1, so with seven cells a row this is row 22, column 1; the one tap books
		// two half hours, as the stored time string shows.
		app.row("gridView_course", 155);// 下周二 18:00，连同18:30共一小时
		JsonObject booked = app.server.data.getAsJsonArray("teachers").get(1).getAsJsonObject().getAsJsonArray("booked")
				.get(0).getAsJsonObject();
		assertEquals("18:00-18:30,18:30-19:00", booked.get("time").getAsString());
		app.tap("btn_submit");
		assertTrue(app.current instanceof BuyCourseActivity);
		assertEquals("1.0小时", app.text("txtSubjectTime"));

		// A second member replaces member 1 in UserCenter, and tapping the same cell must then add
		// no booking.
		Member other = new Member();
		other.setMember_id(2);
		UserCenter.getInstance().setMember(other);
		app.tap("layChooseClassTime");
		app.tap("next_week_tv");
		app.row("gridView_course", 155);
		assertEquals(1, app.server.data.getAsJsonArray("teachers").get(1).getAsJsonObject().getAsJsonArray("booked").size());
	}

	@Test
	public void theClassTypeScreensTabsReturnTheCoursePickedAsClassModeDoes() throws Exception {
		AppDriver app = teacherPage("李");
		// Opens ChooseClassTypeActivity from the teacher's page through Route instead of a tap;
		// its result intent is read below.
		Route.route().nextController(app.current, ChooseClassTypeActivity.class.getName(), 7);
		app.rest();
		ViewPager tabs = (ViewPager) app.view("noScrollPager");
		tabs.setCurrentItem(1);// 老师外出
		app.rest();
		ListView courses = null;
		// The pager holds more than one page as children, so the loop keeps the last child whose
		// list has rows; if none has rows, courses stays null and the click below throws.
		for (int i = 0; i < tabs.getChildCount(); i++) {
			ListView list = AppDriver.find(tabs.getChildAt(i), ListView.class);
			courses = list.getAdapter().getCount() > 0 ? list : courses;
		}
		// Held before the click so the result intent is read from the class-type screen itself.
		Activity classType = app.current;
		courses.performItemClick(courses.getChildAt(0), 0, 0);
		assertEquals("10201", shadowOf(classType).getResultIntent().getStringExtra("course_id"));
		assertEquals("2", shadowOf(classType).getResultIntent().getStringExtra("class_method_id"));
	}

	@Test
	public void aPaymentThatATestSetsPaidReachesTheOrdersDetails() throws Exception {
		AppDriver app = order("李");
		// Set before the pay tap so the payment succeeds; the @After method clears it again.
		PayClientStandIn.setPaid(true);
		app.tap("btnPay");
		assertTrue(app.current instanceof PaymentSuccessActivity);
		app.tap("to_order_detail");
		assertTrue(app.current instanceof OrderDetailsActivity);
	}

	@Test
	public void theOrdersAddressesAreAddedEditedDeletedAndMadeDefaultAndAnEmptyOneIsRefused() throws Exception {
		AppDriver app = teacherPage("李");
		app.row("classTypeListView", 0);
		app.tap("layChooseClassAdress");
		app.tap("layAddAdress");
		app.tap("layPrivince");
		app.tap("dialog_confirm_tv");
		app.tap("btnUsed");
		// An empty detail is refused with its own toast; a single space gets past that check, but
		// the add fails and the server keeps its two addresses.
		assertEquals("请输入详细地址！", ShadowToast.getTextOfLatestToast());
		app.type("edtDetailsAdress", " ");
		app.tap("btnUsed");
		assertEquals("添加失败！", ShadowToast.getTextOfLatestToast());
		JsonArray addresses = app.server.data.getAsJsonArray("addresses");
		assertEquals(2, addresses.size());
		app.type("edtDetailsAdress", "天钥桥路100号");
		app.tap("btnUsed");
		assertEquals("天钥桥路100号", addresses.get(2).getAsJsonObject().get("address_detail").getAsString());
		app.tap("layEditAdress");// the first row: the default, 漕溪北路88号
		app.type("edtDetailsAdress", "漕溪北路99号");
		app.tap("btnUsed");
		assertEquals("漕溪北路99号", addresses.get(0).getAsJsonObject().get("address_detail").getAsString());
		app.tap("item_right");// deletes it
		// Removing the first entry shifts the rest up: the second stored address is now at index
		// 0, and two are left.
		assertEquals("人民大道200号", addresses.get(0).getAsJsonObject().get("address_detail").getAsString());
		assertEquals(2, addresses.size());
		ListView list = (ListView) app.view("adressListView");
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);// a long press on 天钥桥路100号
		app.rest();
		// After the delete, the new address is at position 1 both in the list and in the stored
		// array, which is why index 1 is checked.
		assertEquals(1, addresses.get(1).getAsJsonObject().get("set_default").getAsInt());
		assertEquals("已设为默认地址", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bookATrialLessonWithTheTextedCodeAndSeeItInTheHistory() throws Exception {
		AppDriver app = teacherPage("胡");
		app.tap("btnBookingAudition");
		app.type("edtName", "小明");
		app.type("edtTel", "13800000001");
		app.tap("btnGetVerification");
		// Types whichever of two codes differs from the one the server last sent, so this first
		// submit always carries a wrong code.
		app.type("edtInputVerification", "000000".equals(app.server.lastCode) ? "111111" : "000000");
		app.tap("btnSubmit");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		app.type("edtInputVerification", "@sms");
		app.tap("btnSubmit");
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
		ListView history = (ListView) app.view("appointListView");
		// The successful booking is the only entry in the appointment history, and its text starts
		// with the teacher and subject.
		assertEquals(1, history.getAdapter().getCount());
		assertTrue(history.getAdapter().getItem(0).toString().startsWith("胡老师 数学"));
	}

	@Test
	public void aGroupClassIsSubmittedAndOpensItsOrdersDetails() throws Exception {
		AppDriver app = teacherPage("胡");
		// Row 1 of this teacher's class types is a group class, which opens its own screen instead
		// of the package screen.
		app.row("classTypeListView", 1);
		assertTrue(app.current instanceof SmallGroupClassesActivity);
		app.tap("btn_SignUpImmediately");
		assertTrue(app.current instanceof SubmitOrdersActivity);
		app.tap("lay_Submit");
		assertTrue(app.current instanceof OrderDetailsActivity);
		// The group course is the second course of the stored teacher at index 12; its
		// registration count is read from the server's data after the submit.
		assertEquals("3", app.server.data.getAsJsonArray("teachers").get(12).getAsJsonObject().getAsJsonArray("courses")
				.get(1).getAsJsonObject().get("registration_number").getAsString());
		// The details page shows the code of the order just stored.
		assertEquals(lastOrder(app).get("order_code").getAsString(), app.text("txtOrderValue"));
	}

	@Test
	public void aCourseWithNoDisplayMethodIsListedByItsPrice() throws Exception {
		AppDriver app = teacherPage("李");
		// Changes the server's data in place; going back and opening the result again builds the
		// teacher's page from the changed data.
		app.server.data.getAsJsonArray("teachers").get(1).getAsJsonObject().getAsJsonArray("courses").get(0)
				.getAsJsonObject().remove("display_method");
		app.back();
		app.row("mListView", 0);
		// With no display_method, the row shows the course name and a plain price unit.
		assertEquals("小学数学一对一", app.text("txtStudentIn"));
		assertEquals("元", app.text("txtRMB"));
	}

	@Test
	public void aScrolledTimetableBooksTheTappedCellAndAHalfHourBetweenTakenOnesBooksNothing() throws Exception {
		AppDriver app = teacherPage("李");
		JsonObject teacher = app.server.data.getAsJsonArray("teachers").get(1).getAsJsonObject();
		// Adds an open hour, 07:00-08:00, under key "1" of the teacher's open times before the
		// timetable is opened.
		teacher.getAsJsonObject("open").add("1", JsonParser.parseString("[\"07:00-08:00\"]"));
		app.row("classTypeListView", 0);
		app.tap("layChooseClassTime");
		app.tap("next_week_tv");
		GridView grid = (GridView) app.view("gridView_course");
		grid.getLayoutParams().height = grid.getHeight() / 3;// a short screen: the timetable scrolls
		grid.requestLayout();
		app.rest();
		for (int row = 0; row < 17; row++) {// to rows 17-26, drawn in the views of the rows above
			grid.scrollListBy(grid.getChildAt(0).getHeight());
		}
		app.rest();
		// 162 = 23 × 7 + 1 is the cell one row below 155, reached only after the scroll.
		app.row("gridView_course", 162);// 下周二 18:30，连同19:00共一小时
		JsonArray booked = teacher.getAsJsonArray("booked");
		assertEquals("18:30-19:00,19:00-19:30", booked.get(0).getAsJsonObject().get("time").getAsString());
		// Each child is checked against the status at getFirstVisiblePosition() + i, so after
		// scrolling, child 0 is matched to the first visible cell and not to cell 0.
		int[] cells = ((CourseTableAdapter) grid.getAdapter()).getArrChooseColor();
		for (int i = 0; i < grid.getChildCount(); i++) {// an open or chosen cell can be tapped, an open one is white
			View cell = grid.getChildAt(i).findViewById(R.id.lay_week_background);
			// Only odd statuses (1 and 3) may be enabled, and a cell of status 3 must have a white
			// background.
			assertEquals(cells[grid.getFirstVisiblePosition() + i] % 2 == 1, cell.isEnabled());
			assertTrue(cells[grid.getFirstVisiblePosition() + i] != 3 || ((ColorDrawable) cell.getBackground()).getColor() == Color.WHITE);
		}
		app.tap("btn_submit");
		Member other = new Member();
		other.setMember_id(2);
		UserCenter.getInstance().setMember(other);
		app.tap("layChooseClassTime");
		app.tap("next_week_tv");
		app.row("gridView_course", 155);// 18:00, between 17:30 (closed) and 18:30 (taken): no hour to book
		// The 18:30 booking made by member 1 stays the only one.
		assertEquals(1, booked.size());
	}

	@Test
	public void aClearedClassCountIsRefusedAndAnotherClassModeDropsTheOldCoupon() throws Exception {
		AppDriver app = teacherPage("李");
		JsonArray courses = app.server.data.getAsJsonArray("teachers").get(1).getAsJsonObject().getAsJsonArray("courses");
		// A deep copy, so changing the new course leaves the first course as it was.
		JsonObject visit = courses.get(0).getAsJsonObject().deepCopy();
		visit.addProperty("course_id", "10202");
		visit.addProperty("price", "90");
		visit.addProperty("class_method_name", "老师上门");
		visit.addProperty("class_method_id", "1");
		courses.add(visit);
		app.back();
		app.row("mListView", 0);
		app.row("classTypeListView", 0);
		// With the count cleared, tapping add shows 1, as an empty count plus one.
		app.type("edtCount", "");
		app.tap("lay_add");
		assertEquals("1", app.text("edtCount"));
		app.type("edtCount", "");
		app.tap("lay_Submit");
		assertEquals("请至少选择一个课时！", ShadowToast.getTextOfLatestToast());
		app.type("edtCount", "1");
		assertEquals("117", app.text("txtTotalValue"));// 137元，满100减20
		app.tap("rLay_chooseType");
		app.row("modeListView", 1);// 老师上门 90元：不满100，没有可用的券
		assertEquals("90", app.text("txtTotalValue"));
		app.tap("lay_Submit");
		// The stored order is priced at the new mode's 90, so the coupon taken for the 137 price
		// was not carried over.
		assertEquals("90.00", lastOrder(app).get("payment_price").getAsString());
	}

	@Test
	public void aGroupClassCountClearedOrTypedAndACouponAboveItsPriceArePricedRight() throws Exception {
		AppDriver app = teacherPage("胡");
		app.open("SmallGroupClassesActivity", "course_id", "11301");// 不是小组课：取不到
		app.tap("btn_SignUpImmediately");
		// Sign-up is refused here and the screen stays on SmallGroupClassesActivity.
		assertTrue(app.current instanceof SmallGroupClassesActivity);
		app.back();
		// A copy of the second coupon with its own id, worth 100 and with a minimum of 0, fits any
		// price.
		JsonObject coupon = app.server.data.getAsJsonArray("coupons").get(1).getAsJsonObject().deepCopy();
		coupon.addProperty("coupon_id", "6");
		coupon.addProperty("price", 100);
		coupon.addProperty("min_price", 0);
		app.server.data.getAsJsonArray("coupons").add(coupon);
		app.row("classTypeListView", 1);
		app.tap("btn_SignUpImmediately");
		// 80 − 100 is below zero, yet the total shows 0.0.
		assertEquals("0.0元", app.text("txtTotalValue"));// 80元，券100元
		app.type("edtCount", "");
		// With the count cleared, tapping subtract still leaves 1.
		app.tap("lay_sub");
		assertEquals("1", app.text("edtCount"));
		app.type("edtCount", "3");
		app.tap("lay_Submit");
		assertTrue(app.current instanceof OrderDetailsActivity);
		// 3 × 80 = 240, and 240 − 100 = 140 once the 100 coupon is taken off.
		assertEquals("240.00", lastOrder(app).get("total_price").getAsString());
		assertEquals("140.00", lastOrder(app).get("payment_price").getAsString());
	}
}
