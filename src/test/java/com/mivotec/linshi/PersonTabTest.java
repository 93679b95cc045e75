package com.mivotec.linshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.mivotec.linshi.controller.usercenter.AppraiseDetailsActivity;
import com.mivotec.linshi.networkservice.model.Member;
import com.mivotec.linshi.server.LinShiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The person tab's coupons, appraisals and feedback. */
@RunWith(RobolectricTestRunner.class)
public class PersonTabTest {

	/** Member 1 logged in, on the person tab. */
	private static AppDriver personTab() throws Exception {
		AppDriver app = new AppDriver();
		app.launchToMain(LinShiServer.start());
		Member member = app.logInAs(1);
		member.setNick_name("小明妈妈");
		member.setMobile("13800000001");
		app.tap("fragment_bottom_person");
		return app;
	}

	private static int rows(AppDriver app, String idName) {
		ListView list = (ListView) app.view(idName);
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void eachCouponTabShowsItsCouponsAndACodeIsRedeemedOnce() throws Exception {
		AppDriver app = personTab();
		app.tap("coupon_rl");
		assertEquals(2, rows(app, "couponListView"));
		app.tap("lay_used");
		assertEquals(1, rows(app, "couponListView"));
		app.tap("lay_expired");
		assertEquals(1, rows(app, "couponListView"));
		app.tap("lay_unused");
		app.type("edtCoupondCode", "USED2026");
		app.tap("btnExchange");
		assertEquals("该兑换码已被使用", ShadowToast.getTextOfLatestToast());
		app.type("edtCoupondCode", "LINSHI2026");
		app.tap("btnExchange");
		assertEquals(3, rows(app, "couponListView"));
	}

	@Test
	public void myAppraisalsAreListedAndOneOpensWithItsScore() throws Exception {
		AppDriver app = personTab();
		app.tap("appraise_rl");
		assertEquals(2, rows(app, "evalueListView"));
		app.row("evalueListView", 0);
		assertTrue(app.current instanceof AppraiseDetailsActivity);
		assertEquals("赵老师", ((TextView) app.view("txtTeacherName")).getText().toString());
		assertTrue(((TextView) app.view("txtScore")).getText().toString().startsWith("9"));
	}

	@Test
	public void feedbackIsSentAndListedAndAnEmptyOneIsRefused() throws Exception {
		AppDriver app = personTab();
		app.tap("feed_back_rl");
		assertEquals(1, rows(app, "lv_judge"));
		app.tap("btn_commit");
		assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
		app.type("et_feedback", "预约试听的时间能否再灵活一些？");
		app.tap("btn_commit");
		assertEquals(2, rows(app, "lv_judge"));
	}
}
