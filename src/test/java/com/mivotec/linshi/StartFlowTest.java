/*
 * Drives the app through AppDriver and checks which activities it passes through, by class name. A
 * fresh launch goes through loading, splash and guide, and the guide's iv_start tap opens
 * MainFragment. A launch given LinShiServer.start() goes to MainFragment instead of the guide. Tab
 * taps are checked by the class of the fragment that content() reads at index 2.
 */
package com.mivotec.linshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.mivotec.linshi.controller.GuideActivity;
import com.mivotec.linshi.controller.LoadingActivity;
import com.mivotec.linshi.controller.MainFragment;
import com.mivotec.linshi.controller.SplashActivity;
import com.mivotec.linshi.fragment.FindActivityView;
import com.mivotec.linshi.fragment.HomeView;
import com.mivotec.linshi.server.LinShiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

	@Test
	public void firstLaunchShowsTheGuideWhoseLastPageOpensTheHomeTab() throws Exception {
		AppDriver app = new AppDriver();
		app.launch();
		assertEquals(Arrays.asList(LoadingActivity.class.getName(), SplashActivity.class.getName(),
				GuideActivity.class.getName()), app.screens);

		Activity main = app.tap("iv_start");
		assertTrue(main instanceof MainFragment);
		assertTrue(content(main) instanceof HomeView);

		// the community tab's content takes the place the replies are routed to
		app.tap("fragment_bottom_community");
		// After each tab tap, content() reads the same index 2, which now holds the chosen tab's
		// fragment: FindActivityView for community, HomeView again for home.
		assertTrue(content(main) instanceof FindActivityView);
		app.tap("fragment_bottom_home");
		assertTrue(content(main) instanceof HomeView);
	}

	@Test
	public void laterLaunchGoesStraightToTheMainScreen() throws Exception {
		AppDriver app = new AppDriver();
		app.launchToMain(LinShiServer.start());
		assertEquals(Arrays.asList(LoadingActivity.class.getName(), SplashActivity.class.getName(),
				MainFragment.class.getName()), app.screens);
	}

	/** The fragment MainFragment hands its replies to: the third of the Activity's fragments. */
	static Object content(Activity main) {
		// Index 2 depends on the order in which MainFragment's fragments reach the support
		// manager, so adding or dropping one ahead of the content fragment makes this pick the
		// wrong one.
		return ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(2);
	}
}
