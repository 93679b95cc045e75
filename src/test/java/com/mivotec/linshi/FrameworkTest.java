/*
 * Follows a request from a screen's doTask to the server and back. Each test launches the app
 * first, then either builds a screen by hand with a ViewModel id in its intent or routes to one.
 * It then calls app.rest() so the request and its answer complete before the assertions read the
 * result.
 */
package com.mivotec.linshi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.mivotec.linshi.controller.MainFragment;
import com.mivotec.linshi.controller.usercenter.UserInfoActivity;
import com.mivotec.linshi.server.LinShiServer;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.mvvm.ViewModelManager;
import com.mivotec.taco.tasktool.TaskToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

/** doTask → ViewModel → LinShiServiceMediator → the stand-in server, and back to the screen. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

	/** MainFragment that notes the failures it is handed. */
	public static class FailureProbe extends MainFragment {
		/**
		 * The last failure handed in, as method, code and text joined by spaces, or null if none
		 * came.
		 */
		String failure;

		@Override
		public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
			// Calls super first so MainFragment's own failure handling still runs before the
			// failure is recorded.
			super.requestFailedHandle(token, errorCode, errorMsg);
			failure = token.method + " " + errorCode + " " + errorMsg;
		}
	}

	@Test
	public void aFailureAnswerReachesRequestFailedHandleWithItsCodeAndText() throws Exception {
		AppDriver app = new AppDriver();
		app.launchToMain(LinShiServer.start());
		// The probe is built with a fresh MainFragment ViewModel registered in ViewModelManager,
		// its id passed in the intent.
		Intent intent = new Intent().putExtra(Route.VIEW_MODEL_ID,
				ViewModelManager.manager().newViewModel(MainFragment.class.getName()).getViewModelId());
		FailureProbe probe = Robolectric.buildActivity(FailureProbe.class, intent).setup().get();
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Member id 999 is absent from the server data, so getMemberInfo answers with code 90001
		// and its message.
		params.put("memberId", "999");
		probe.doTask("getMemberInfo", params);
		app.current = probe;
		app.rest();
		assertEquals("getMemberInfo 90001 会员不存在", probe.failure);
	}

	@Test
	public void routesTaskFormRunsTheTaskForTheNewScreen() throws Exception {
		AppDriver app = new AppDriver();
		app.launchToMain(LinShiServer.start());
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("memberId", "1");
		// Passing getMemberInfo as the route's task makes the new screen run it once created. The
		// answer then lands in UserCenter, where the assertion reads it.
		Route.route().nextController(app.current, MainFragment.class.getName(), params, Route.WITHOUT_RESULTCODE,
				"getMemberInfo");
		app.rest();
		// the new MainFragment's refreshData("getMemberInfo") keeps the member
		assertEquals("小明妈妈", UserCenter.getInstance().getMember().getNick_name());
	}

	@Test
	public void aScreenMadeAnewAfterARotationKeepsItsViewModel() throws Exception {
		AppDriver app = new AppDriver();
		app.launchToMain(LinShiServer.start());
		app.logInAs(1);
		// both send getMemberInfo from onCreate, the new one through the ViewModel the old one left
		for (Class<? extends Activity> screen : Arrays.asList(MainFragment.class, UserInfoActivity.class)) {
			Intent intent = new Intent().putExtra(Route.VIEW_MODEL_ID,
					ViewModelManager.manager().newViewModel(screen.getName()).getViewModelId());
			// recreate() rebuilds the activity as a rotation would. The loop leaves app.current on
			// the recreated UserInfoActivity, whose nickname_tv is read after rest().
			app.current = Robolectric.buildActivity(screen, intent).setup().recreate().get();
		}
		app.rest();
		assertEquals("小明妈妈", app.text("nickname_tv"));
	}
}
