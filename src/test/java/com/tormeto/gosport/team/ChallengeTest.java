/*
 * Drives the team-challenge screens under Robolectric against the in-memory store. Each test seeds
 * users, teams and teammatch rows, logs one user in, and starts a screen with the extras the team
 * screen would pass. It then clicks through the UI and checks both what is shown and what was
 * written back to the store. venue and challenge build the rows a challenge needs, yaozhan and
 * list open the sent and received tabs, and details follows a tapped row into its detail screen.
 * The h1500dp qualifier makes the screen tall, so more list rows are laid out at once.
 */
package com.tormeto.gosport.team;

import static com.tormeto.gosport.TestSupport.logIn;
import static com.tormeto.gosport.TestSupport.start;
import static com.tormeto.gosport.TestSupport.started;
import static com.tormeto.gosport.TestSupport.store;
import static com.tormeto.gosport.TestSupport.toast;
import static com.tormeto.gosport.TestSupport.waitFor;
import static com.tormeto.gosport.team.Teams.inRow;
import static com.tormeto.gosport.team.Teams.screen;
import static com.tormeto.gosport.team.Teams.teamBean;
import static com.tormeto.gosport.team.Teams.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.tormeto.gosport.TestSupport;
import com.tormeto.gosport.activity.ChooseVenueActivity;
import com.tormeto.gosport.activity.FaqiChallangeActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.TeamYaozhanInfoActivity;
import com.tormeto.gosport.activity.YaozhaninfoActivity;
import com.tormeto.gosport.entity.TeamInfoListBean;
import com.tormeto.gosport.entity.VenuelistBean;
import com.tormeto.gosport.server.Store;
import com.tormeto.gosport.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J51–J53: challenging a team, the challenges sent and received, accepting and refusing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class ChallengeTest {

	/**
	 * The fixed match time used by every seeded challenge. The first test must set the pickers to
	 * this exact minute, because it compares the stored matchdate against it.
	 */
	private static final long WHEN = Utils.getLongtime("2030-05-01 19:30");

	/**
	 * Inserts a venue row with a fixed city, district and coordinates. It returns a bean holding
	 * only the generated ycdid and the name, which the tests pass on as the picker result or as a
	 * challenge's venue.
	 */
	private static VenuelistBean venue(String name) {
		Map<String, Object> ycd = store().insert("ycd", "ycdid", Store.row("name", name, "tel", "", "location", "",
				"shi", "成都市", "xian", "武侯区", "lat", "30.64", "lng", "104.04", "type", "1",
				"img", Collections.singletonList(""), "addtime", Store.now()));
		VenuelistBean bean = new VenuelistBean();
		// The store hands back generated ids as a Number, so the id is narrowed to the int the
		// bean holds.
		bean.ycdid = ((Number) ycd.get("ycdid")).intValue();
		bean.name = name;
		return bean;
	}

	/**
	 * Inserts a pending challenge (isthrough 0) from one team to another at WHEN. Each call makes
	 * a fresh venue named after the note, so each challenge's venue text differs. The returned map
	 * is the stored row itself, which lets the last test read status changes straight from it.
	 */
	private static Map<String, Object> challenge(TeamInfoListBean from, TeamInfoListBean to, String note) {
		return store().insert("teammatch", "teammatchid", Store.row("ateamid", from.teamid, "bteamid", to.teamid,
				"matchdate", WHEN, "ycdid", venue(note + "球场").ycdid, "othernote", note, "isthrough", 0,
				"addtime", Store.now()));
	}

	/** The intent of TeamInfoActivity's yzinfolayout. */
	private static TeamYaozhanInfoActivity yaozhan(TeamInfoListBean team, String role) {
		// The role extra decides what the screen offers: the last test opens the same team with
		// role 0 and finds no accept button.
		return start(TeamYaozhanInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				TeamYaozhanInfoActivity.class).putExtra("teaminfo", team).putExtra("role", role));
	}

	/** The list of the tab (0 sent, 1 received). */
	private static ListView list(TeamYaozhanInfoActivity yz, int tab) {
		// The cast assumes each tab's child of yz_framelayout holds a yaozhanlist ListView.
		return (ListView) ((ViewGroup) yz.findViewById(R.id.yz_framelayout)).getChildAt(tab).findViewById(R.id.yaozhanlist);
	}

	/**
	 * Each confirm click with a field still empty must toast the message for the first empty
	 * field. The order of fills here therefore follows the order in which the form checks its
	 * fields.
	 */
	@Test
	public void captainChallengesATeamOnceEveryFieldIsFilled() {
		String me = user("挑战队长");
		TeamInfoListBean mine = teamBean("挑战队", "", me, "2"), theirs = teamBean("被挑战队", "", user("被挑战队长"), "2");
		VenuelistBean venue = venue("挑战球场");
		logIn(me);
		// what TeamInfoActivity's faqi_tv sends once Team/getJoinTeam shows me as a captain
		FaqiChallangeActivity faqi = start(FaqiChallangeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				FaqiChallangeActivity.class).putExtra("teaminfo", theirs)
				.putExtra("teamlist", new ArrayList<TeamInfoListBean>(Arrays.asList(mine))));
		View ok = faqi.findViewById(R.id.title_right_layout);
		// With nothing filled in, the declaration text is the first field checked.
		ok.performClick();
		assertEquals("请输入你要发起的挑战宣言", toast());
		((EditText) faqi.findViewById(R.id.content_edit)).setText("敢来吗？周六&周日 #2场都行");
		ok.performClick();
		assertEquals("请选择您的球队", toast());
		faqi.findViewById(R.id.teamlayout).performClick();
		// The team choice opens in a popup window, so its list is found through the application's
		// latest popup. Position 0 is the only team passed in teamlist.
		ListView teams = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.teamlist);
		teams.performItemClick(null, 0, 0);
		ok.performClick();
		assertEquals("请选择场馆", toast());
		faqi.findViewById(R.id.venue_layout).performClick();
		// The venue field starts ChooseVenueActivity for a result. Answering with result code 1006
		// hands the form the venue under the info extra.
		ShadowActivity.IntentForResult choose = shadowOf(faqi).getNextStartedActivityForResult();
		assertEquals(ChooseVenueActivity.class.getName(), choose.intent.getComponent().getClassName());
		shadowOf(faqi).receiveResult(choose.intent, 1006, new Intent().putExtra("info", venue));
		ok.performClick();
		assertEquals("请选择挑战时间", toast());
		faqi.findViewById(R.id.time_layout).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, so 4 is May and the date becomes 2030-05-01, the
		// day in WHEN.
		date.updateDate(2030, 4, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the date callback, which opens the time dialog that
		// getLatestDialog then returns.
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(19, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen(faqi).containsAll(Arrays.asList("挑战队", "挑战球场", "2030-05-01 19:30")));

		ok.performClick();
		// The send completes asynchronously, so the test polls for the success toast before
		// checking that the activity is finishing.
		waitFor(() -> "发起挑战成功".equals(toast()));
		assertTrue(faqi.isFinishing());
		Map<String, Object> m = store().find("teammatch", "othernote", "敢来吗？周六&周日 #2场都行");
		// The stored ycdid comes back as a long while the bean keeps an int, so the bean's id is
		// widened before comparing.
		assertEquals(Arrays.asList(mine.teamid, theirs.teamid, WHEN, (long) venue.ycdid),
				Arrays.asList(m.get("ateamid"), m.get("bteamid"), m.get("matchdate"), m.get("ycdid")));
	}

	/** The details that a tap on the tab's first challenge opens, once they show the team. */
	private static YaozhaninfoActivity details(TeamYaozhanInfoActivity yz, int tab, String team) {
		// The list is wrapped with a header (see the HeaderViewListAdapter cast in the third
		// test), so position 1 is the first challenge.
		list(yz, tab).performItemClick(null, 1, 0);
		// Robolectric only records the tapped intent. The test launches that intent by hand, then
		// waits for the team name so the details are known to have loaded.
		YaozhaninfoActivity info = start(YaozhaninfoActivity.class, started(yz));
		waitFor(() -> screen(info).contains(team));
		return info;
	}

	/**
	 * Reads the phone number stored for a user, so the detail screens can be checked to show it.
	 */
	private static String tel(String uid) {
		return (String) store().find("user", "uid", uid).get("tel");
	}

	@Test
	public void sentAndReceivedChallengesShowTheOtherTeamAndOpenTheirOwnDetails() {
		// One challenge goes from my team and one comes to it from a team with a captain, a
		// vice-captain and a player.
		String me = user("邀战队长"), to = user("应战队长"), from = user("来战队长"), vice = user("来战副队");
		TeamInfoListBean mine = teamBean("邀战队", "", me, "2");
		challenge(mine, teamBean("应战队", "", to, "2"), "约一场");
		challenge(teamBean("来战队", "", from, "2", vice, "1", user("来战队员"), "0"), mine, "来战");
		logIn(me);
		TeamYaozhanInfoActivity yz = yaozhan(mine, "2");
		waitFor(() -> screen(yz).contains("应战队"));
		assertTrue(screen(yz).containsAll(Arrays.asList("应战队长", "对战地点：约一场球场", "对战时间：2030-05-01 19:30",
				"等待确认")));
		YaozhaninfoActivity sent = details(yz, 0, "应战队");
		assertTrue(screen(sent).containsAll(Arrays.asList("应战队简介", "应战队长", tel(to), "对战地点：约一场球场",
				"对战时间：2030-05-01 19:30", "对方应战状态")));
		// The team challenged by me has only its captain, so its player grid holds one cell.
		assertEquals(1, ((GridView) sent.findViewById(R.id.player_gridView)).getAdapter().getCount());

		// sec_layout switches to the received tab; after the switch, the sent opponent must no
		// longer be on screen.
		yz.findViewById(R.id.sec_layout).performClick();
		waitFor(() -> screen(yz).contains("来战队"));
		assertTrue(screen(yz).containsAll(Arrays.asList("来战队长", "来战副队", "留言：来战")));
		assertFalse(screen(yz).contains("应战队"));
		YaozhaninfoActivity received = details(yz, 1, "来战队");
		assertTrue(screen(received).containsAll(Arrays.asList("来战队简介", "来战队长", tel(from), "来战副队", tel(vice),
				"对战地点：来战球场", "我方应战状态")));
		assertFalse(screen(received).contains("应战队"));
		GridView players = (GridView) received.findViewById(R.id.player_gridView);
		// Three cells: the challenging team's captain, vice-captain and player. The view for
		// position 2 is then passed back as convertView for position 0.
		assertEquals(3, players.getAdapter().getCount());
		// the player's cell reused for the captain shows the captain's badge
		assertEquals(View.VISIBLE, players.getAdapter().getView(0, players.getAdapter().getView(2, null, players),
				players).findViewById(R.id.role).getVisibility());
	}

	@Test
	public void aRowOfATeamWithoutCaptainShowsNoOtherCaptain() {
		// The first challenge goes to a team with a captain; the second goes to a team whose only
		// member has role 0.
		String me = user("约战队长"), captain = user("有主队长");
		TeamInfoListBean mine = teamBean("约战队", "", me, "2");
		challenge(mine, teamBean("有主队", "", captain, "2"), "一场");
		challenge(mine, teamBean("无主队", "", user("无主队员"), "0"), "二场");
		logIn(me);
		TeamYaozhanInfoActivity yz = yaozhan(mine, "2");
		ListView sent = list(yz, 0);
		waitFor(() -> screen(yz).contains("有主队长"));
		// the captain's row drawn again for the newer challenge, as a scroll does
		View row = TestSupport.row(sent, "有主队长");
		((HeaderViewListAdapter) sent.getAdapter()).getWrappedAdapter().getView(0, row, sent);
		// After the redraw, the reused row must show the captainless team. It must also drop the
		// captain name and phone left from its earlier binding.
		assertTrue(TestSupport.shows(row, "无主队"));
		assertFalse(TestSupport.shows(row, "有主队长") || TestSupport.shows(row, tel(captain)));
	}

	/**
	 * Two received challenges are decided from a role-1 view, then a role-0 view of the same team
	 * sees a new challenge without buttons.
	 */
	@Test
	public void leadersAcceptOrRefuseAPendingChallengeAndPlayersCannot() {
		String me = user("受邀队长");
		TeamInfoListBean mine = teamBean("受邀队", "", me, "2", user("受邀队员"), "0");
		Map<String, Object> first = challenge(teamBean("先来队", "", user("先来队长"), "2"), mine, "先来");
		Map<String, Object> second = challenge(teamBean("后来队", "", user("后来队长"), "2"), mine, "后来");
		logIn(me);
		TeamYaozhanInfoActivity yz = yaozhan(mine, "1");
		yz.findViewById(R.id.sec_layout).performClick();
		waitFor(() -> screen(yz).contains("先来队"));
		inRow(list(yz, 1), "先来队", R.id.tongyi).performClick();
		waitFor(() -> screen(yz).contains("已同意"));
		inRow(list(yz, 1), "后来队", R.id.jujue).performClick();
		waitFor(() -> screen(yz).contains("已拒绝"));
		// Accepting sets isthrough to 1 and refusing sets it to 2, read as longs from the same row
		// maps challenge returned.
		assertEquals(Arrays.asList(1L, 2L), Arrays.asList(first.get("isthrough"), second.get("isthrough")));
		// With both challenges decided, no row offers the accept button any more.
		assertFalse(screen(yz).contains("同意"));

		challenge(teamBean("又来队", "", user("又来队长"), "2"), mine, "又来");
		// The same team opened with role 0, where the new challenge stays in the waiting state.
		TeamYaozhanInfoActivity asPlayer = yaozhan(mine, "0");
		asPlayer.findViewById(R.id.sec_layout).performClick();
		waitFor(() -> screen(asPlayer).contains("又来队"));
		assertTrue(screen(asPlayer).contains("等待确认"));
		assertFalse(screen(asPlayer).contains("同意"));
	}
}
