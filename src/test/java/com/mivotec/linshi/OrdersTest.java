/*
 * Tests the order screens by logging a member in, opening My orders from the person tab and acting
 * on rows. It then checks list counts and the order fields the server keeps in its orders array.
 * order() looks an order up by code in server.data, so status changes are read from what the
 * server stored. The status strings the asserts expect are "4" after confirming hours, "5" after
 * rating and "1" after cancelling.
 */
package com.mivotec.linshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivotec.linshi.controller.usercenter.CommitAppraiseActivity;
import com.mivotec.linshi.controller.usercenter.EvaluateActivity;
import com.mivotec.linshi.controller.usercenter.MyOrderActivity;
import com.mivotec.linshi.controller.usercenter.OrderDetailActivity;
import com.mivotec.linshi.controller.usercenter.OrderDetailsActivity;
import com.mivotec.linshi.model.OrderDetailViewModel;
import com.mivotec.linshi.networkservice.LinShiServiceMediator;
import com.mivotec.linshi.networkservice.model.Member;
import com.mivotec.linshi.server.LinShiServer;
import com.mivotec.taco.mvvm.BaseActivity;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.networkservice.ServiceResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My orders by tab, an order's details, confirming, cancelling, paying and rating. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	/** Member 1 (seeded with orders in each status) logged in, on My orders. */
	private static AppDriver myOrders() throws Exception {
		return myOrders(1);
	}

	/**
	 * Every test that uses My orders starts here, on MyOrderActivity with the given member logged
	 * in. The assert stops the setup early if the tap lands on another screen.
	 */
	private static AppDriver myOrders(int memberId) throws Exception {
		AppDriver app = new AppDriver();
		app.launchToMain(LinShiServer.start());
		app.logInAs(memberId);
		app.tap("fragment_bottom_person");
		app.tap("my_order_rl");
		assertTrue(app.current instanceof MyOrderActivity);
		return app;
	}

	private static int rows(AppDriver app) {
		// A list with no adapter counts as 0 rows, so app.rows is never called on a list that has
		// none.
		return ((ListView) app.view("myorderListView")).getAdapter() == null ? 0 : app.rows("myorderListView");
	}

	private static JsonObject order(AppDriver app, String code) {
		// Scans linearly by order_code and returns the first match. When no order has the code it
		// returns null, and a later get(...) on it throws NullPointerException.
		for (JsonElement order : app.server.data.getAsJsonArray("orders")) {
			if (order.getAsJsonObject().get("order_code").getAsString().equals(code)) {
				return order.getAsJsonObject();
			}
		}
		return null;
	}

	/** Taps the row's own button (确认课酬 / 取消订单) of row n. */
	private static void rowButton(AppDriver app, int n) throws Exception {
		ListView list = (ListView) app.view("myorderListView");
		// Child views cover only visible rows, so data row n is child n + headers - first visible
		// position. With one header and no scrolling, row 0 is child 1. Both actions use
		// btnCancel.
		list.getChildAt(n + list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(R.id.btnCancel).performClick();
		// rest() lets the request sent by the click complete before the caller checks the result.
		app.rest();
	}

	@Test
	public void eachTabListsItsOrdersAndAllPagesToTheEnd() throws Exception {
		AppDriver app = myOrders();
		// The all tab shows 10 rows, then 12 after a pull-up. The to-pay, to-confirm and to-rate
		// tabs hold 3, 2 and 2 of member 1's orders. Member 2 has none, so the empty message
		// shows.
		assertEquals(10, rows(app));
		app.pullUp("myorderListView");
		assertEquals(12, rows(app));
		app.tap("lay_notpay");
		assertEquals(3, rows(app));
		app.tap("lay_notconfirm");
		assertEquals(2, rows(app));
		app.tap("lay_notjudge");
		assertEquals(2, rows(app));
		assertEquals(View.VISIBLE, myOrders(2).view("txtEmptyMsg").getVisibility());
	}

	@Test
	public void confirmTheHoursAndCancelAnUnpaidOrderFromTheList() throws Exception {
		AppDriver app = myOrders();
		app.tap("lay_notconfirm");
		// Row 0 of the to-confirm tab is LS20261100009 and becomes status 4. Row 0 of to-pay is
		// LS20261100012, which needs the confirm dialog before it becomes 1.
		rowButton(app, 0);
		assertTrue(ShadowToast.showedToast("确认课酬成功"));
		assertEquals("4", order(app, "LS20261100009").get("order_status").getAsString());
		app.tap("lay_notpay");
		rowButton(app, 0);
		app.tap("dialog_confirm_tv");
		assertEquals("1", order(app, "LS20261100012").get("order_status").getAsString());
		// the to-pay tab reloads without it
		assertEquals(2, rows(app));
	}

	@Test
	public void aStepFromTheWrongStatusIsRefused() throws Exception {
		LinShiServer server = LinShiServer.start();
		new AppDriver().launchToMain(server);
		// Calls the mediator directly, with no screen. Cancelling an order that is not awaiting
		// payment comes back FAILED, and both wrong-status calls carry the server's reason.
		ServiceResponse<Boolean> cancel = LinShiServiceMediator.sharedInstance().getCancleOrder("LS20261100003", "1", "");
		assertEquals(ServiceResponse.FAILED, cancel.getReturnCode());
		assertEquals("只有待付款的订单可以取消", cancel.getReturnDesc());
		ServiceResponse<Boolean> confirm = LinShiServiceMediator.sharedInstance().getConfirmOrder("LS20261100001", "1");
		assertEquals("该订单不是待确认课酬的订单", confirm.getReturnDesc());
	}

	@Test
	public void anOrdersDetailsConfirmThenRateItAndAShortTextIsRefused() throws Exception {
		AppDriver app = myOrders();
		app.tap("lay_notconfirm");
		app.row("myorderListView", 1);// LS20261100003, 待确认课酬
		assertTrue(app.current instanceof OrderDetailsActivity);
		assertEquals("LS20261100003", ((TextView) app.view("txtOrderValue")).getText().toString());
		// The same button first confirms the hours. Once the order is in status 4, it opens
		// EvaluateActivity instead.
		app.tap("btnConformOrder");
		assertEquals("4", order(app, "LS20261100003").get("order_status").getAsString());
		app.tap("btnConformOrder");
		assertTrue(app.current instanceof EvaluateActivity);
		((RatingBar) app.view("mRatingBar")).setRating(5);
		// Two characters fall below the 15-character minimum and are refused. The longer text
		// submits and moves the order to status 5.
		app.type("edtTaskAnwser_Content", "很好");
		app.tap("btnSubmit");
		assertEquals("评论内容不能少于15个字符", ShadowToast.getTextOfLatestToast());
		app.type("edtTaskAnwser_Content", "老师讲解清楚，孩子进步很大，非常感谢老师！");
		app.tap("btnSubmit");
		assertEquals("5", order(app, "LS20261100003").get("order_status").getAsString());
	}

	@Test
	public void cancelAnUnpaidOrderFromItsDetailsWithAReason() throws Exception {
		AppDriver app = myOrders();
		app.tap("lay_notpay");
		app.row("myorderListView", 0);
		app.tap("btnCancleOrder");
		// The typed reason is stored on the cancelled order as cancel_reason.
		app.type("edtCancelReason", "时间冲突");
		app.tap("btnCancelOrder");
		JsonObject cancelled = order(app, "LS20261100012");
		assertEquals("1", cancelled.get("order_status").getAsString());
		assertEquals("时间冲突", cancelled.get("cancel_reason").getAsString());
	}

	@Test
	public void theItemRatingScreenSendsItsScoresAndTheOlderDetailScreenLoads() throws Exception {
		AppDriver app = myOrders();
		Intent rate = new Intent(app.current, CommitAppraiseActivity.class).putExtra("teacher_id", "105");
		Route.route().nextControllerWithIntent(app.current, CommitAppraiseActivity.class.getName(), Route.WITHOUT_RESULTCODE, rate);
		app.rest();
		((SeekBar) app.view("seekbar_Environment")).setProgress(9);
		app.tap("btnSubmit");
		JsonObject judge = app.server.data.getAsJsonArray("judges").get(0).getAsJsonObject();
		assertEquals("105", judge.get("teacher_id").getAsString());
		assertEquals("9", judge.getAsJsonObject("environmentEquipment").get("score").getAsString());
		app.back();

		Intent older = new Intent(app.current, OrderDetailActivity.class).putExtra("orderCode", "LS20261100005");
		Route.route().nextControllerWithIntent(app.current, OrderDetailActivity.class.getName(), Route.WITHOUT_RESULTCODE, older);
		app.rest();
		// The older detail screen counts as loaded once its OrderDetailViewModel holds orderDetail
		// for LS20261100005.
		assertNotNull(((OrderDetailViewModel) ((BaseActivity) app.current).getViewModel()).orderDetail);
	}

	@Test
	public void theToAppraiseTabPagesToItsShortLastPageOnce() throws Exception {
		AppDriver app = myOrders();
		// Nine copies of LS20261100010 join the two existing to-rate orders, making 11: a page of
		// 10, a last page of 1, and then nothing more.
		app.addCopies("orders", order(app, "LS20261100010"), "order_code", "LS2026120000", 9);// 11 orders to appraise
		app.tap("lay_notjudge");
		assertEquals(10, rows(app));
		app.pullUp("myorderListView");
		assertEquals(11, rows(app));
		app.pullUp("myorderListView");
		assertEquals(11, rows(app));
	}

	@Test
	public void theTeacherAndBuyAgainWaitForTheOrdersDetails() throws Exception {
		AppDriver app = myOrders();
		// Holding the server's monitor holds back its answer while the row opens and the head
		// image and buy-again button are tapped. After rest() the screen must still be
		// OrderDetailsActivity and show the teacher, so those early taps must not navigate away.
		synchronized (app.server) {// the server answers only after the taps
			app.row("myorderListView", 1);
			app.view("imgTitleHead").performClick();
			app.view("btnBuyCourseAgain").performClick();
		}
		app.rest();
		assertTrue(app.current instanceof OrderDetailsActivity);
		assertEquals("黄老师", app.text("txtTeacherName"));
	}
}
