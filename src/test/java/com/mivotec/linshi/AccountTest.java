/*
 * Drives the account screens end to end through AppDriver, starting each test against a fresh
 * LinShiServer. Each test then checks the app's state (current screen, the GlobalVariable login
 * flag, the UserCenter member, toast text) and the member rows stored on the server. Helpers build
 * the shared starting points: logged in from the person tab, the code-check step, and the security
 * settings screen. "@sms" types whatever code the server sent last, and a wrong code is picked as
 * whichever of two fixed values differs from it.
 */
package com.mivotec.linshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivotec.linshi.constacts.GlobalVariable;
import com.mivotec.linshi.controller.MainFragment;
import com.mivotec.linshi.controller.accout.FindPasswordActivity;
import com.mivotec.linshi.controller.accout.LoginActivity;
import com.mivotec.linshi.controller.accout.PlatformProtocolActivity;
import com.mivotec.linshi.controller.accout.RegisterActivity;
import com.mivotec.linshi.controller.usercenter.ModifyPasswordActivity;
import com.mivotec.linshi.controller.usercenter.SecuritySettingsActivity;
import com.mivotec.linshi.networkservice.model.Member;
import com.mivotec.linshi.server.LinShiServer;
import com.mivotec.taco.base.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, reset and change the password, the bound mobile and the email, settings and log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/** From a fresh start: the person tab asks to log in; the member logs in with the code texted to the mobile. */
	private static AppDriver loggedIn(String mobile) throws Exception {
		// Every call starts a new server, so stored members and codes never carry over between
		// tests.
		AppDriver app = new AppDriver();
		app.launchToMain(LinShiServer.start());
		// While logged out, the person tab opens LoginActivity, which is where logIn types the
		// mobile and code.
		app.tap("fragment_bottom_person");
		app.logIn(mobile);
		return app;
	}

	/** The code step before resetting or changing the password or the bound mobile. */
	private static void checkCode(AppDriver app, String mobile) throws Exception {
		app.type("input_phone_num_et", mobile);
		app.tap("get_valid_code_btn");
		app.type("input_valid_code_et", "@sms");
		// Leaves the app on whichever screen next_btn opens; callers assert which one it is.
		app.tap("next_btn");
	}

	/**
	 * A linear scan of the server's members array; returns null when no row has that id.
	 */
	private static JsonObject stored(AppDriver app, int memberId) {
		for (JsonElement member : app.server.data.getAsJsonArray("members")) {
			if (member.getAsJsonObject().get("member_id").getAsInt() == memberId) {
				return member.getAsJsonObject();
			}
		}
		return null;
	}

	/** Logged in, from the person tab to security settings. */
	private static AppDriver securitySettings(String mobile) throws Exception {
		AppDriver app = loggedIn(mobile);
		app.tap("fragment_bottom_person");
		// Each tap lets the app settle before the next, so the path runs person tab, user
		// settings, then security settings.
		app.tap("user_setting_rl");
		app.tap("security_settings_rl");
		return app;
	}

	@Test
	public void logInWithTheTextedCodeAndThePersonTabShowsTheMember() throws Exception {
		AppDriver app = loggedIn("13800000001");
		assertTrue(app.current instanceof MainFragment);
		assertTrue(GlobalVariable.getInstance().isLogin());
		assertEquals("小明妈妈", UserCenter.getInstance().getMember().getNick_name());
		// Once logged in, the person tab shows the member panel instead of opening login.
		app.tap("fragment_bottom_person");
		assertTrue(app.current instanceof MainFragment);
		assertTrue(app.view("user_info_rl").isShown());
	}

	@Test
	public void aWrongCodeIsRefusedWithTheServersReasonAndTheVoiceCodeLogsIn() throws Exception {
		AppDriver app = new AppDriver();
		app.launchToMain(LinShiServer.start());
		app.tap("fragment_bottom_person");
		app.type("user_name_et", "13800000002");
		// The code is requested by voice, but the server still records it as lastCode.
		app.tap("txtVoiceCode");
		// Chooses a code that cannot match: "111111" if the sent code happens to be "000000",
		// otherwise "000000".
		app.type("get_valid_code_et", "000000".equals(app.server.lastCode) ? "111111" : "000000");
		app.tap("login_btn");
		// The toast shows the server's error text, and the app stays on LoginActivity.
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(app.current instanceof LoginActivity);
		// On the same screen, the correct code logs in member 2.
		app.type("get_valid_code_et", "@sms");
		app.tap("login_btn");
		assertEquals(2, UserCenter.getInstance().getMember().getMember_id());
	}

	@Test
	public void registerANewMobileAndBeLoggedIn() throws Exception {
		AppDriver app = new AppDriver();
		app.launchToMain(LinShiServer.start());
		app.tap("fragment_bottom_person");
		app.tap("register_now_lay");
		app.type("input_phone_num_et", "13900000009");
		app.tap("get_identifying_code_btn");
		app.type("get_valid_code_et", "@sms");
		app.type("input_password_et", "secret99");
		app.type("comfirm_password_et", "secret99");
		app.tap("register_btn");
		assertTrue(app.current instanceof MainFragment);
		assertTrue(GlobalVariable.getInstance().isLogin());
		Member member = UserCenter.getInstance().getMember();
		assertEquals("13900000009", member.getMobile());
		// The stored password is looked up through the id the app reports for the new member.
		assertEquals("secret99", stored(app, member.getMember_id()).get("password").getAsString());
	}

	@Test
	public void aRegisteredMobileOrAWrongCodeCannotRegister() throws Exception {
		AppDriver app = new AppDriver();
		app.launchToMain(LinShiServer.start());
		app.tap("fragment_bottom_person");
		app.tap("register_now_lay");
		app.type("input_phone_num_et", "13800000001");
		app.tap("get_identifying_code_btn");
		app.type("get_valid_code_et", "@sms");
		app.type("input_password_et", "secret99");
		app.type("comfirm_password_et", "secret99");
		app.tap("register_btn");
		// Registering an already registered mobile is refused with the server's message.
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		app.type("input_phone_num_et", "13900000009");
		app.tap("get_identifying_code_btn");
		app.type("get_valid_code_et", "000000".equals(app.server.lastCode) ? "111111" : "000000");
		app.tap("register_btn");
		assertEquals("验证码校验失败", ShadowToast.getTextOfLatestToast());
		assertTrue(app.current instanceof RegisterActivity);
		// The member count still matches the fresh store, so neither refused attempt added a row.
		assertEquals(3, app.server.data.getAsJsonArray("members").size());
	}

	@Test
	public void resetThePasswordThenLogInAgain() throws Exception {
		AppDriver app = new AppDriver();
		app.launchToMain(LinShiServer.start());
		app.tap("fragment_bottom_person");
		app.tap("find_password_lay");
		// The forgot-password flow verifies the mobile by code before showing the new-password
		// form.
		checkCode(app, "13800000002");
		assertTrue(app.current instanceof FindPasswordActivity);
		assertEquals("找回密码", ((TextView) app.view("txtHeadTitle")).getText().toString());
		app.type("input_new_password_et", "newpass1");
		app.type("input_new_password_again_et", "newpass1");
		app.tap("find_password_confirm_btn");
		// After the reset the app returns to login, where the new password's member can log in
		// again.
		assertTrue(app.current instanceof LoginActivity);
		assertEquals("newpass1", stored(app, 2).get("password").getAsString());
		app.logIn("13800000002");
		assertEquals(2, UserCenter.getInstance().getMember().getMember_id());
	}

	@Test
	public void changeThePasswordFromSettingsOnlyWhenBothMatch() throws Exception {
		AppDriver app = securitySettings("13800000001");
		app.tap("modify_password_rl");
		checkCode(app, "13800000001");
		assertTrue(app.current instanceof ModifyPasswordActivity);
		app.type("et_new_password", "newpass1");
		app.type("ed_pwd_again", "newpass2");
		app.tap("btn_submit");
		assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
		// The mismatch is refused and the stored password keeps its original value.
		assertEquals("lili1985", stored(app, 1).get("password").getAsString());
		app.type("ed_pwd_again", "newpass1");
		app.tap("btn_submit");
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		assertEquals("newpass1", stored(app, 1).get("password").getAsString());
	}

	@Test
	public void changeTheBoundMobileAfterCheckingTheOldOne() throws Exception {
		AppDriver app = securitySettings("13800000001");
		// Security settings show the mobile that is currently bound.
		assertEquals("13800000001", ((TextView) app.view("binding_phone_tv")).getText().toString());
		app.tap("binding_phone_rl");
		// The old mobile has to pass the code check before a new one can be entered.
		checkCode(app, "13800000001");
		app.type("et_new_phone", "13800000002");
		app.tap("btn_get_code");
		// On this screen et_old_password is the field for the code sent to the new number.
		app.type("et_old_password", "@sms");
		app.tap("btn_submit");
		// A mobile already bound to member 2 is refused.
		assertEquals("该手机号已被其他账号绑定", ShadowToast.getTextOfLatestToast());
		app.type("et_new_phone", "13900000001");
		app.tap("btn_get_code");
		app.type("et_old_password", "@sms");
		app.tap("btn_submit");
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("13900000001", stored(app, 1).get("mobile").getAsString());
	}

	@Test
	public void aMemberWithoutAMobileBindsOne() throws Exception {
		AppDriver app = new AppDriver();
		app.launchToMain(LinShiServer.start());
		// Member 3 is logged in directly, without the login screen; binding here has no old-mobile
		// code step.
		app.logInAs(3);
		app.tap("fragment_bottom_person");
		app.tap("user_setting_rl");
		app.tap("security_settings_rl");
		app.tap("binding_phone_rl");
		app.type("et_new_phone", "13900000003");
		app.tap("btn_get_code");
		app.type("et_old_password", "@sms");
		app.tap("btn_submit");
		// After binding, the app returns to security settings, which now show the new number.
		assertTrue(app.current instanceof SecuritySettingsActivity);
		assertEquals("13900000003", ((TextView) app.view("binding_phone_tv")).getText().toString());
		assertEquals("13900000003", stored(app, 3).get("mobile").getAsString());
	}

	@Test
	public void changeTheEmailWithTheMailedCode() throws Exception {
		AppDriver app = securitySettings("13800000001");
		app.tap("modify_email_rl");
		// The email screen reuses the mobile screen's field ids: et_new_phone holds the email and
		// et_old_password the code.
		app.type("et_new_phone", "li.li@example.com");
		app.tap("btn_get_code");
		app.type("et_old_password", "@sms");
		app.tap("btn_submit");
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("li.li@example.com", stored(app, 1).get("email").getAsString());
	}

	@Test
	public void theAgreementOpensFromLogIn() throws Exception {
		AppDriver app = new AppDriver();
		app.launchToMain(LinShiServer.start());
		app.tap("fragment_bottom_person");
		app.tap("txt_register_check");
		assertTrue(app.current instanceof PlatformProtocolActivity);
		// Finds the WebView anywhere on the agreement screen and checks only the ending of the
		// loaded URL.
		assertTrue(shadowOf(AppDriver.find(app.current.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl()
				.endsWith("/teacher_enter/agreement"));
	}

	@Test
	public void settingsChecksTheVersionAndLogsOut() throws Exception {
		AppDriver app = loggedIn("13800000001");
		app.tap("fragment_bottom_person");
		app.tap("user_setting_rl");
		app.tap("check_version_rl");
		// With the store's own version data, the check reports the app as up to date.
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		// Raising the server's Android versionCode and version makes the next check offer an
		// update naming the new version.
		app.server.data.getAsJsonObject("versions").getAsJsonObject("Android").addProperty("versionCode", "156");
		app.server.data.getAsJsonObject("versions").getAsJsonObject("Android").addProperty("version", "1.5.6");
		app.tap("check_version_rl");
		assertEquals("最新版本为v1.5.6，您是否更新？",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The dialog is dismissed so the settings screen can take the next tap.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		app.tap("logout_btn");
		// Logging out returns to the main screen and clears both the login flag and the member.
		assertTrue(app.current instanceof MainFragment);
		assertFalse(GlobalVariable.getInstance().isLogin());
		assertNull(UserCenter.getInstance().getMember());
		// My orders needs a login, so after logging out it opens LoginActivity.
		app.tap("my_order_rl");
		assertTrue(app.current instanceof LoginActivity);
	}
}
