/*
 * Robolectric tests of launch and the main shells. StartActivity reads "isFirstIn" from the
 * "first_pref" preferences and opens either GuideActivity or MainActivity, and the guide's start
 * button sets that flag to false for later launches. MainActivity sends tab1 and the menu buttons
 * to LoginActivity when no one is logged in, and a login result of 200 opens the tab. Other tests
 * check that HomepageActivity keeps one fragment of each kind when it is recreated, and that
 * start-up saves the area list as CityInfo rows.
 */
package com.tormeto.gosport.start;

import static com.tormeto.gosport.TestSupport.start;
import static com.tormeto.gosport.TestSupport.started;
import static com.tormeto.gosport.TestSupport.store;
import static com.tormeto.gosport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.tormeto.gosport.TestSupport;
import com.tormeto.gosport.activity.GuideActivity;
import com.tormeto.gosport.activity.HomepageActivity;
import com.tormeto.gosport.activity.LoginActivity;
import com.tormeto.gosport.activity.MainActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.StartActivity;
import com.tormeto.gosport.entity.CityInfo;
import com.tormeto.gosport.fragment.HomeMatchFragment;
import com.tormeto.gosport.fragment.HomeNewsFragment;
import com.tormeto.gosport.fragment.HomePartnerFragment;
import com.tormeto.gosport.util.DownLoadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** J1–J4: the start, the guide, the tabs, the start-up sync, the right menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Set from inside the waitStarted lambda, which cannot assign a local variable.
	 */
	private Intent next;

	@Before
	public void setUp() {
		store();
	}

	private Intent waitStarted(final android.app.Activity activity) {
		// Polls until the activity has started something, then keeps that intent.
		waitFor(() -> (next = started(activity)) != null);
		return next;
	}

	@Test
	public void firstRunShowsTheGuideThenMain() {
		StartActivity startScreen = start(StartActivity.class);
		// The start screen starts a service before it moves on, so the test waits for that service
		// first.
		waitFor(() -> shadowOf(startScreen).peekNextStartedService() != null);
		Intent service = shadowOf(startScreen).getNextStartedService();
		// the start image is not cached yet: DownLoadService fetches it for the next launch
		assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
		// The download url is the store's "startPage" setting.
		assertEquals(store().setting("startPage"), service.getStringExtra("url"));
		assertEquals(GuideActivity.class.getName(), waitStarted(startScreen).getComponent().getClassName());

		GuideActivity guide = start(GuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
		// Moves the pager to item 3 before clicking the start button.
		pager.setCurrentItem(3);
		guide.findViewById(R.id.guide_start_btn).performClick();
		assertEquals(MainActivity.class.getName(), started(guide).getComponent().getClassName());
		// After the guide, isFirstIn is false, so the next launch goes straight to main.
		assertFalse(guide.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));
	}

	@Test
	public void laterRunGoesStraightToMain() {
		// commit writes the flag before StartActivity reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirstIn", false).commit();
		StartActivity startScreen = start(StartActivity.class);
		assertEquals(MainActivity.class.getName(), waitStarted(startScreen).getComponent().getClassName());
	}

	@Test
	public void loginOnlyTabAsksForLoginThenOpensAfterIt() {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.tab1).performClick();
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// the login left without logging in: 新闻 is checked again, and 赛事 asks again
		shadowOf(main).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		assertTrue(((RadioButton) main.findViewById(R.id.tab0)).isChecked());
		main.findViewById(R.id.tab1).performClick();
		login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

		TestSupport.logIn(TestSupport.newUser("阿杰", "13900000100", "pw"));
		// With a user logged in, result code 200 makes the 赛事 tab show its HomeMatchFragment.
		shadowOf(main).receiveResult(login.intent, 200, null);
		waitFor(() -> true);
		HomeMatchFragment tab = null;
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof HomeMatchFragment) {
				tab = (HomeMatchFragment) f;
			}
		}
		assertTrue(tab != null && tab.isVisible());
	}

	/** HomepageActivity, the shell without login gating: turned, its tabs and the partner tab's sport tab come back once. */
	@Test
	public void homepageTabsComeBackOnceWhenTurned() {
		ActivityController<HomepageActivity> screen = Robolectric.buildActivity(HomepageActivity.class).setup();
		screen.get().findViewById(R.id.tab2).performClick();
		waitFor(() -> count(screen.get(), HomePartnerFragment.class) == 1);
		// recreate rebuilds the activity, and each fragment must come back exactly once, with the
		// partner tab holding one child fragment.
		screen.recreate();
		waitFor(() -> true);
		assertEquals(1, count(screen.get(), HomeNewsFragment.class));
		assertEquals(1, count(screen.get(), HomePartnerFragment.class));
		for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
			if (f instanceof HomePartnerFragment) {
				assertEquals(1, f.getChildFragmentManager().getFragments().size());
			}
		}
	}

	/**
	 * Counts the fragments of the given type in the support fragment manager.
	 */
	private static long count(HomepageActivity screen, Class<?> type) {
		return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).count();
	}

	@Test
	public void startUpSavesTheAreasForTheLeaguePicker() {
		// Clearing the table means the later check sees only what start-up saved. pid 0 picks the
		// top-level areas, the first of which is 成都市.
		DataSupport.deleteAll(CityInfo.class);
		start(MainActivity.class);
		waitFor(() -> !DataSupport.where("pid = ?", "0").find(CityInfo.class).isEmpty());
		assertEquals("成都市", DataSupport.where("pid = ?", "0").find(CityInfo.class).get(0).getName());
	}

	@Test
	public void menuButtonsAskForLogin() {
		MainActivity main = start(MainActivity.class);
		// With no login, each of the four menu buttons starts LoginActivity.
		for (int id : new int[] { R.id.gf_select_img, R.id.add_select_img, R.id.team_select_img,
				R.id.match_select_img }) {
			main.findViewById(id).performClick();
			assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
		}
	}
}
