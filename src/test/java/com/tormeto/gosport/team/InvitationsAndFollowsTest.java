/*
 * Checks invitations to join a team, the followed-teams list, and the team search screen. Tests
 * seed team, teamplayer and teamfollow rows straight into the store, log in, and start the screen.
 * They then click rows found by their text and check the store rows, broadcasts, toasts and
 * started intents. follows reads the teamfollow table, teamOf checks that an intent opens
 * TeamInfoActivity and returns its team id, and change waits for a loading dialog to close before
 * handing back a grid.
 */
package com.tormeto.gosport.team;

import static com.tormeto.gosport.TestSupport.logIn;
import static com.tormeto.gosport.TestSupport.start;
import static com.tormeto.gosport.TestSupport.started;
import static com.tormeto.gosport.TestSupport.store;
import static com.tormeto.gosport.TestSupport.texts;
import static com.tormeto.gosport.TestSupport.toast;
import static com.tormeto.gosport.TestSupport.waitFor;
import static com.tormeto.gosport.team.Teams.inRow;
import static com.tormeto.gosport.team.Teams.member;
import static com.tormeto.gosport.TestSupport.row;
import static com.tormeto.gosport.team.Teams.screen;
import static com.tormeto.gosport.team.Teams.teamBean;
import static com.tormeto.gosport.team.Teams.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.tormeto.gosport.activity.MyAtttentionTeamActivity;
import com.tormeto.gosport.activity.MymessagelistActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.SearchTeamActivity;
import com.tormeto.gosport.activity.TeamInfoActivity;
import com.tormeto.gosport.entity.TeamInfoListBean;
import com.tormeto.gosport.server.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J54–J56: team-join invitations, followed teams, finding and following teams. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class InvitationsAndFollowsTest {

	private static boolean follows(String uid, TeamInfoListBean team) {
		// Scans the user's teamfollow rows for the team. The match uses equals, so the bean's
		// teamid must have the same type as the stored value.
		return store().where("teamfollow", "uid", uid).stream().anyMatch(f -> team.teamid.equals(f.get("teamid")));
	}

	private static String teamOf(Intent intent) {
		// The extra key is teamInfo, with a capital I, unlike the teaminfo extra the challenge and
		// board screens take.
		assertEquals(TeamInfoActivity.class.getName(), intent.getComponent().getClassName());
		return ((TeamInfoListBean) intent.getSerializableExtra("teamInfo")).teamid;
	}

	@Test
	public void invitedPlayerAcceptsOrRefusesAndTheTeamScreensAreTold() {
		String me = user("受邀球员");
		// The returned rows are the stored maps, whose isthrough is later read as a string. The
		// third team's status 3 must keep it out of the invitation list.
		Map<String, Object> a = member(teamBean("邀请甲队", "", user("甲队长"), "2").teamid, me, "0", "0");
		Map<String, Object> b = member(teamBean("邀请乙队", "", user("乙队长"), "2").teamid, me, "0", "0");
		member(teamBean("移出丙队", "", user("丙队长"), "2").teamid, me, "0", "3");
		logIn(me);
		MymessagelistActivity messages = start(MymessagelistActivity.class);
		// sec_layout opens the second tab, whose list is child 1 of message_framelayout.
		messages.findViewById(R.id.sec_layout).performClick();
		waitFor(() -> screen(messages).contains("邀请甲队"));
		assertFalse(screen(messages).contains("移出丙队"));
		View list = ((ViewGroup) messages.findViewById(R.id.message_framelayout)).getChildAt(1)
				.findViewById(R.id.messagelistview);
		inRow(list, "邀请甲队", R.id.tongyi).performClick();
		waitFor(() -> "1".equals(a.get("isthrough")));
		inRow(list, "邀请乙队", R.id.jujue).performClick();
		// Refusing sets status "2" and accepting sets "1"; both rows must then show their decided
		// label.
		waitFor(() -> "2".equals(b.get("isthrough")) && screen(messages).containsAll(Arrays.asList("已同意", "已拒绝")));
		List<String> sent = new ArrayList<String>();
		// Gathers every broadcast action the application sent during the test.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			sent.add(i.getAction());
		}
		assertTrue(sent.containsAll(Arrays.asList("com.tormeto.gosport.TEAMCHANGE", "com.tormeto.gosport.MESSAGECHANGE")));
	}

	@Test
	public void followedTeamsShowTheirLeadersAndUnfollowRemovesTheRow() {
		String me = user("关注者");
		// Team a has a captain and a vice-captain, and team b only a captain, so the list must
		// show both of a's leaders.
		TeamInfoListBean a = teamBean("关注甲队", "", user("关甲队长"), "2", user("关甲副队"), "1");
		TeamInfoListBean b = teamBean("关注乙队", "", user("关乙队长"), "2");
		store().table("teamfollow").add(Store.row("uid", me, "teamid", a.teamid));
		store().table("teamfollow").add(Store.row("uid", me, "teamid", b.teamid));
		logIn(me);
		MyAtttentionTeamActivity followed = start(MyAtttentionTeamActivity.class);
		waitFor(() -> screen(followed).contains("关注甲队"));
		assertTrue(screen(followed).containsAll(Arrays.asList("关注乙队", "关乙队长", "关甲队长", "关甲副队")));
		ListView list = (ListView) followed.findViewById(R.id.actlistview);
		list.performItemClick(null, 1, 0);
		assertEquals(b.teamid, teamOf(started(followed)));

		inRow(list, "关注甲队", R.id.cancel).performClick();
		// The unfollow must remove both the row on screen and the stored follow, while the other
		// follow stays.
		waitFor(() -> "取消成功~~".equals(toast()) && !screen(followed).contains("关注甲队"));
		assertFalse(follows(me, a));
		assertTrue(follows(me, b));
		// The title's right button leads to the team search.
		followed.findViewById(R.id.title_right_layout).performClick();
		assertEquals(SearchTeamActivity.class.getName(), started(followed).getComponent().getClassName());
	}

	@Test
	public void aRefreshWithNoFollowedTeamLeavesNoRow() {
		String me = user("全取关者");
		TeamInfoListBean a = teamBean("取关丙队", "", user("取丙队长"), "2");
		store().table("teamfollow").add(Store.row("uid", me, "teamid", a.teamid));
		logIn(me);
		MyAtttentionTeamActivity followed = start(MyAtttentionTeamActivity.class);
		waitFor(() -> screen(followed).contains("取关丙队"));
		// Deletes all of the user's follows directly in the store, then refreshes. The empty
		// answer must toast and clear the old row, not keep it.
		store().table("teamfollow").removeIf(f -> me.equals(f.get("uid")));
		followed.onRefresh();
		waitFor(() -> "你暂时还没有关注的球队~~".equals(toast()));
		assertFalse(screen(followed).contains("取关丙队"));
	}

	/** The change button's teams, once its answer is in. */
	private static GridView change(SearchTeamActivity search, int button, int grid) {
		// Relies on the click showing a loading dialog. Once the latest dialog stops showing, the
		// answer has been handled.
		search.findViewById(button).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return (GridView) search.findViewById(grid);
	}

	@Test
	public void anEmptyChangeKeepsTheShownTeamsOpening() {
		String me = user("换一批者");
		store().find("user", "uid", me).put("school", "换批中学");
		// Six teams at the user's school, whose name was just set on the user row, so they fill
		// the same-school grid.
		for (int i = 0; i < 6; i++) {
			teamBean("换批队" + i, "换批中学", user("换批队长" + i), "2");
		}
		logIn(me);
		SearchTeamActivity search = start(SearchTeamActivity.class);
		GridView city = (GridView) search.findViewById(R.id.city_gridView);
		// Waits until all six cells are laid out and the recommended grid's change button is
		// shown.
		waitFor(() -> city.getChildCount() == 6 && search.findViewById(R.id.fans_change_btn).isShown());
		List<Map<String, Object>> teams = new ArrayList<Map<String, Object>>(store().table("team"));
		// Clears the team table so both change buttons receive an empty answer. The finally block
		// puts the copied rows back even if an assertion fails.
		store().table("team").clear();
		try {
			for (GridView grid : Arrays.asList(change(search, R.id.change_btn, R.id.city_gridView),
					change(search, R.id.fans_change_btn, R.id.fans_gridView))) {
				// After an empty change, tapping the first cell must still open the team that cell
				// shows, matched by the cell's first text.
				grid.performItemClick(grid.getChildAt(0), 0, 0);
				Intent opened = started(search);
				teamOf(opened);
				assertEquals(texts(grid.getChildAt(0)).get(0),
						((TeamInfoListBean) opened.getSerializableExtra("teamInfo")).name);
			}
		} finally {
			store().table("team").addAll(teams);
		}
	}

	@Test
	public void sameSchoolAndRecommendedTeamsAndASearchLeadToFollows() {
		String me = user("找队者");
		store().find("user", "uid", me).put("school", "找队中学");
		TeamInfoListBean same = teamBean("同校队", "找队中学", user("同校队长"), "2");
		// A team the user captains at the same school must appear in neither grid.
		teamBean("自己队", "找队中学", me, "2");
		TeamInfoListBean found = teamBean("搜索专用队", "", user("搜索队长"), "2");
		logIn(me);
		SearchTeamActivity search = start(SearchTeamActivity.class);
		View city = search.findViewById(R.id.city_gridView), rec = search.findViewById(R.id.fans_gridView);
		// Waits until the same-school grid lists the other team and the recommended grid has at
		// least one cell.
		waitFor(() -> texts(city).contains("同校队") && ((ViewGroup) rec).getChildCount() > 0);
		assertFalse(texts(city).contains("自己队") || texts(rec).contains("自己队"));
		inRow(city, "同校队", R.id.atten_img).performClick();
		waitFor(() -> follows(me, same));

		search.findViewById(R.id.search_btn).performClick();
		// An empty query is refused at once, with no search.
		assertEquals("搜索内容不能为空", toast());
		EditText edit = (EditText) search.findViewById(R.id.search_edit);
		edit.setText("没有这样的队");
		search.findViewById(R.id.search_btn).performClick();
		waitFor(() -> "没搜索到您想要的球队".equals(toast()));
		// Part of the team's name is enough to find it.
		edit.setText("搜索专用");
		search.findViewById(R.id.search_btn).performClick();
		View results = search.findViewById(R.id.searchlayout);
		waitFor(() -> texts(results).contains("搜索专用队简介"));
		inRow(results, "搜索专用队", R.id.atten_img).performClick();
		waitFor(() -> follows(me, found));
		// Tapping the row itself, not its follow icon, opens the team.
		row(results, "搜索专用队").performClick();
		assertEquals(found.teamid, teamOf(started(search)));
	}
}
