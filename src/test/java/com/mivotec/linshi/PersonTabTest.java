/*
 * Exercises the screens reached from the person tab and checks both what they show and what the
 * server's data holds after each change. Most tests start from personTab(), which also sets the
 * nickname and mobile on UserCenter's member so screens reading it see known values. Counts in the
 * asserts follow the server's data for member 1, and several tests edit that data mid-test to
 * reach paging or empty-tag cases.
 */
package com.mivotec.linshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivotec.linshi.controller.usercenter.AppraiseDetailsActivity;
import com.mivotec.linshi.controller.usercenter.CustomerServiceActivity;
import com.mivotec.linshi.server.LinShiServer;
import com.mivotec.taco.base.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The person tab's profile, sharing, coupons, appraisals, feedback and customer service. */
@RunWith(RobolectricTestRunner.class)
public class PersonTabTest {

	/** Member 1 logged in, on the person tab. */
	private static AppDriver personTab() throws Exception {
		AppDriver app = AppDriver.onTab(1, "fragment_bottom_person");
		// These values go on UserCenter's member only; the server's member record is not changed
		// here.
		UserCenter.getInstance().getMember().setNick_name("小明妈妈");
		UserCenter.getInstance().getMember().setMobile("13800000001");
		return app;
	}

	@Test
	public void eachCouponTabShowsItsCouponsAndACodeIsRedeemedOnce() throws Exception {
		AppDriver app = personTab();
		app.tap("coupon_rl");
		// The unused, used and expired tabs hold 2, 1 and 1 coupons. An already-used code is
		// refused, and a fresh code adds a third unused coupon.
		assertEquals(2, app.rows("couponListView"));
		app.tap("lay_used");
		assertEquals(1, app.rows("couponListView"));
		app.tap("lay_expired");
		assertEquals(1, app.rows("couponListView"));
		app.tap("lay_unused");
		app.type("edtCoupondCode", "USED2026");
		app.tap("btnExchange");
		assertEquals("该兑换码已被使用", ShadowToast.getTextOfLatestToast());
		app.type("edtCoupondCode", "LINSHI2026");
		app.tap("btnExchange");
		assertEquals(3, app.rows("couponListView"));
	}

	@Test
	public void myAppraisalsAreListedAndOneOpensWithItsScore() throws Exception {
		AppDriver app = personTab();
		app.tap("appraise_rl");
		assertEquals(2, app.rows("evalueListView"));
		app.row("evalueListView", 0);
		assertTrue(app.current instanceof AppraiseDetailsActivity);
		assertEquals("赵老师", ((TextView) app.view("txtTeacherName")).getText().toString());
		// Only the leading 9 is checked, whatever follows it in the score text.
		assertTrue(((TextView) app.view("txtScore")).getText().toString().startsWith("9"));
		// a teacher with no tags of his own shows the usual features, not the last teacher's tags
		app.server.data.getAsJsonArray("teachers").get(7).getAsJsonObject().addProperty("teaching_tag", "");
		// The tags are emptied before the second appraisal opens, so its details are fetched with
		// them empty.
		app.tap("layBtn_return");
		app.row("evalueListView", 1);
		assertEquals("教学经验丰富", ((GridView) app.view("mGridViewFeature")).getAdapter().getItem(0));
	}

	@Test
	public void feedbackIsSentAndListedAndAnEmptyOneIsRefused() throws Exception {
		AppDriver app = personTab();
		app.tap("feed_back_rl");
		// One feedback is already listed. An empty submit is refused, and a sent one becomes the
		// second row.
		assertEquals(1, app.rows("lv_judge"));
		app.tap("btn_commit");
		assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
		app.type("et_feedback", "预约试听的时间能否再灵活一些？");
		app.tap("btn_commit");
		assertEquals(2, app.rows("lv_judge"));
	}

	@Test
	public void theProfileKeepsANewNicknameGenderAddressAndAvatarAndAnEmptyNicknameIsRefused() throws Exception {
		AppDriver app = personTab();
		app.tap("user_info_rl");
		assertEquals("女", app.text("gender_tv"));
		app.tap("nickname_rl");
		// An empty nickname is refused with a toast and the screen stays open for the next entry.
		app.type("modify_content_et", "");
		app.tap("modify_info_btn");
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		app.type("modify_content_et", "乐乐妈妈");
		app.tap("modify_info_btn");
		assertEquals("乐乐妈妈", app.text("nickname_tv"));
		app.tap("gender_rl");
		// dialog_first_tv picks the first gender choice, which turns 女 into 男.
		app.tap("dialog_first_tv");
		assertEquals("男", app.text("gender_tv"));
		app.tap("address_rl");
		// Address row 1 becomes the member's address on the server.
		app.row("adressListView", 1);
		app.tap("user_image_rl");
		app.tap("pickPhotoBtn");
		app.tap("layBtn_return");
		// All four edits are checked on member 1's server record after leaving the profile.
		// head_photo gets a path under img/head/1-, and the in-app member's photo ends with that
		// path.
		JsonObject member = app.server.data.getAsJsonArray("members").get(0).getAsJsonObject();
		assertTrue(member.get("address").getAsString().endsWith("人民大道200号"));
		assertEquals("乐乐妈妈", member.get("nick_name").getAsString());
		assertEquals("男", member.get("sex").getAsString());
		assertTrue(member.get("head_photo").getAsString().startsWith("img/head/1-"));
		assertTrue(UserCenter.getInstance().getMember().getHead_photo().endsWith(member.get("head_photo").getAsString()));
	}

	@Test
	public void theAppIsSharedWithANewInviteCode() throws Exception {
		AppDriver app = personTab();
		app.tap("user_info_rl");
		// The invitation code is edited on the same modify screen as the nickname, then shown on
		// the share screen.
		app.tap("invitation_code_rl");
		app.type("modify_content_et", "LILI2026");
		app.tap("modify_info_btn");
		app.tap("layBtn_return");
		app.tap("share_center_rl");
		assertEquals("我的邀请码：LILI2026", app.text("share_invite_code_tv"));
		app.tap("share_btn");
		// Sharing goes out as a chooser intent captured in app.system, and the wrapped intent's
		// text carries the code.
		assertEquals(Intent.ACTION_CHOOSER, app.system.getAction());
		Intent shared = app.system.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("LILI2026"));
	}

	@Test
	public void callBacksAreBookedWithTheTextedCodeForTheMember() throws Exception {
		AppDriver app = personTab();
		app.open("CustomerServiceActivity");
		// The order-answer path books a call back with a time one day ahead.
		app.tap("order_answer_btn");
		app.type("user_name_et", "李丽");
		app.type("phone_number_et", "13800000001");
		app.tap("get_identify_code_btn");
		app.type("time_picker_tv", java.time.LocalDate.now().plusDays(1) + " 10:00");
		// Picks whichever of the two six-digit codes differs from server.lastCode, so the entry is
		// wrong whatever code was sent.
		app.type("input_identify_code_et", "000000".equals(app.server.lastCode) ? "111111" : "000000");
		app.tap("order_answer_btn");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		app.type("input_identify_code_et", "@sms");
		app.tap("order_answer_btn");
		// A correct entry books the call back and returns to CustomerServiceActivity.
		assertTrue(app.current instanceof CustomerServiceActivity);
		app.tap("quick_answer_btn");
		app.type("user_name_et", "李丽");
		app.type("phone_number_et", "13800000001");
		app.tap("get_identify_code_btn");
		app.type("input_identify_code_et", "@sms");
		app.tap("quick_order_btn");
		JsonArray callbacks = app.server.data.getAsJsonArray("callbacks");
		// Two call backs are stored, the second with member_id 1 from the logged-in member.
		assertEquals(2, callbacks.size());
		assertEquals(1, callbacks.get(1).getAsJsonObject().get("member_id").getAsInt());
	}

	@Test
	public void aChatMessageIsSentAndKeptInTheConversation() throws Exception {
		AppDriver app = new AppDriver();
		app.launchToMain(LinShiServer.start());
		app.tap("fragment_bottom_person");
		// Logs in by phone number from the person tab rather than with logInAs.
		app.logIn("13800000002");
		app.open("CustomerServiceActivity");
		app.tap("customer_online_btn");
		app.type("edtSendMessage", "你好，想问问试听怎么预约");
		app.tap("btnSend");
		// Leaving and reopening the chat shows the message was kept: the new list's first item
		// carries its content.
		app.back();
		app.tap("customer_online_btn");
		ListView chat = (ListView) app.view("chatListView");
		assertEquals(1, chat.getAdapter().getCount());
		assertEquals("你好，想问问试听怎么预约", ((java.util.Map<?, ?>) chat.getAdapter().getItem(0)).get("content"));
	}

	@Test
	public void couponsArePagedToTheirShortLastPageOnceAndARedeemedCodeReloadsTheFirstPage() throws Exception {
		AppDriver app = personTab();
		// Nine copies of the first coupon make 11 unused: pages of 10 and 1, then nothing more.
		// Redeeming a code reloads from the first page, so 10 rows show again.
		app.addCopies("coupons", app.server.data.getAsJsonArray("coupons").get(0).getAsJsonObject(), "coupon_id", "2", 9);// 11 unused coupons
		app.tap("coupon_rl");
		assertEquals(10, app.rows("couponListView"));
		app.pullUp("couponListView");
		assertEquals(11, app.rows("couponListView"));
		assertEquals("没有最新数据了", ShadowToast.getTextOfLatestToast());
		app.pullUp("couponListView");
		assertEquals(11, app.rows("couponListView"));
		app.type("edtCoupondCode", "LINSHI2026");
		app.tap("btnExchange");
		assertEquals(10, app.rows("couponListView"));
	}

	@Test
	public void aRecycledAppraisalRowKeepsNoTagsOfAnotherTeacher() throws Exception {
		AppDriver app = personTab();
		app.server.data.getAsJsonArray("teachers").get(7).getAsJsonObject().addProperty("teaching_tag", "");// 黄老师
		app.tap("appraise_rl");
		ListView list = (ListView) app.view("evalueListView");
		View row = list.getChildAt(list.getHeaderViewsCount());// 赵老师's, with his tags
		list.getAdapter().getView(list.getHeaderViewsCount() + 1, row, list);// reused for 黄老师's
		// Reusing the row for a teacher with empty tags must clear its grid adapter to null.
		assertNull(((GridView) row.findViewById(R.id.mGridViewFeature)).getAdapter());
	}

	@Test
	public void aGradeTappedAgainIsNotSentAsChosen() throws Exception {
		AppDriver app = personTab();
		app.tap("user_info_rl");
		app.tap("grade_rl");
		app.tap("item_grade_btn");// 学前班
		app.tap("item_grade_btn");// again: not chosen
		app.tap("dialog_confirm_tv");
		// The second tap on the same grade unselects it, so confirming sends no grade and member 1
		// keeps 五年级.
		assertEquals("五年级", app.server.data.getAsJsonArray("members").get(0).getAsJsonObject().get("grade").getAsString());
	}
}
