/*
 * Tests the team page and its editor under Robolectric against the in-process store. Different
 * users are logged in to check which controls each one sees, and the tests exercise the wall of
 * posts with its counter, likes, and the captain's edit flow. Several tests change store rows or
 * the static JsonUtils.http partway through so that the next server reply fails. They then check
 * the toast and that the page keeps its counter and its posts. Views are found by id on pages
 * opened through Teams.page, and asynchronous replies are awaited with waitFor.
 */
package com.tormeto.gosport.team;

import static com.tormeto.gosport.TestSupport.logIn;
import static com.tormeto.gosport.TestSupport.newUser;
import static com.tormeto.gosport.TestSupport.start;
import static com.tormeto.gosport.TestSupport.store;
import static com.tormeto.gosport.TestSupport.texts;
import static com.tormeto.gosport.TestSupport.toast;
import static com.tormeto.gosport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tormeto.gosport.TestSupport;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.TeamInfoActivity;
import com.tormeto.gosport.activity.UpdateTeamActivity;
import com.tormeto.gosport.entity.TeamInfoListBean;
import com.tormeto.gosport.server.Store;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.SyncHttp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** J43 the team page, J44 a wall post, J45 liking it, J46 editing the team. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the wall's rows are laid out below the team's header
public class TeamPageTest {

	/**
	 * Casts the view to TextView, so the id must name a TextView on the page.
	 */
	private static String text(TeamInfoActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void captainGetsEditMembersTheBoardVisitorsTheChallenge() {
		String captain = newUser("队长庚", "13910100031", "pw");
		String vice = newUser("副队辛", "13910100032", "pw");
		String player = newUser("球员壬", "13910100033", "pw");
		String teamid = Teams.team("火箭队", captain, vice, player);
		// A fourth member row is added with isthrough "0", and the player grid below is still
		// expected to hold a single cell.
		Teams.member(teamid, newUser("被邀癸", "13910100034", "pw"), "0", "0");
		logIn(captain);
		TeamInfoActivity page = Teams.page(teamid);
		assertEquals("火箭队", text(page, R.id.team_name));
		assertEquals("13910100031", text(page, R.id.leader_phone_tv));
		assertEquals("副队辛", text(page, R.id.fu_leader_name_tv));
		assertEquals(1, ((GridView) page.findViewById(R.id.qiuyuan_gridView)).getAdapter().getCount());
		// With no albums, the album grid holds one cell.
		assertEquals(1, ((GridView) page.findViewById(R.id.photos_gridView)).getAdapter().getCount());
		// The captain sees the right title button and the message area but not faqi_tv.
		assertTrue(page.findViewById(R.id.title_right_layout).isShown());
		assertTrue(page.findViewById(R.id.message_layout).isShown());
		assertFalse(page.findViewById(R.id.faqi_tv).isShown());

		// The page is opened again after each login, because what it shows is decided when it
		// loads for the logged-in user.
		logIn(player);
		page = Teams.page(teamid);
		assertFalse(page.findViewById(R.id.title_right_layout).isShown());
		assertTrue(page.findViewById(R.id.message_layout).isShown());

		// This user has no teamplayer row, and sees faqi_tv and nophoto instead of the message
		// area.
		logIn(newUser("路人", "13910100035", "pw"));
		page = Teams.page(teamid);
		assertFalse(page.findViewById(R.id.message_layout).isShown());
		assertTrue(page.findViewById(R.id.faqi_tv).isShown());
		assertTrue(page.findViewById(R.id.nophoto).isShown());
	}

	@Test
	public void emptyWallPostIsRefusedAPostShowsAndCounts() {
		String member = newUser("发帖人", "13910100041", "pw");
		String teamid = Teams.team("留言队", member, newUser("副队", "13910100042", "pw"));
		logIn(member);
		TeamInfoActivity page = Teams.page(teamid);
		// The counter reads "(0)" only once the wall has loaded, so the empty-post check waits for
		// it.
		waitFor(() -> "(0)".equals(text(page, R.id.commentcount)));
		page.findViewById(R.id.sendbtn).performClick();
		// The empty post is refused before any request is made, so its toast can be read at once.
		assertEquals("留言内容不能为空", toast());
		Teams.type(page, R.id.sendmsg, "周六 下午三点训练");
		page.findViewById(R.id.sendbtn).performClick();
		waitFor(() -> "(1)".equals(text(page, R.id.commentcount)));
		waitFor(() -> texts(page.findViewById(R.id.matchlistview)).contains("周六 下午三点训练"));
		assertEquals("周六 下午三点训练", store().find("team_msgs", "teamid", teamid).get("msg"));
		// '&', '#' and '+' carry meaning in URL query strings, so this post checks that its text
		// reaches the store unchanged.
		Teams.type(page, R.id.sendmsg, "周六&周日 #3号场+5人");
		page.findViewById(R.id.sendbtn).performClick();
		waitFor(() -> "(2)".equals(text(page, R.id.commentcount)));
		// The second team_msgs row for the team is expected to be this second post.
		assertEquals("周六&周日 #3号场+5人", store().where("team_msgs", "teamid", teamid).get(1).get("msg"));

		// Changing the team row's teamid to -1 means the team can no longer be found by its id, so
		// the next post gets the no-team reply as a toast.
		store().find("team", "teamid", teamid).put("teamid", -1L); // the team is gone meanwhile
		Teams.type(page, R.id.sendmsg, "还在吗");
		page.findViewById(R.id.sendbtn).performClick();
		waitFor(() -> "球队不存在".equals(toast()));
	}

	@Test
	public void aWallReplyThatCantBeReadIsAFailure() {
		String member = newUser("读墙人", "13910100045", "pw");
		String teamid = Teams.team("读墙队", member, newUser("副队", "13910100046", "pw"));
		logIn(member);
		// The static JsonUtils.http is saved and replaced by a subclass that rewrites only the
		// wall list reply. The finally block puts the saved one back, so later tests use the
		// normal replies.
		SyncHttp http = JsonUtils.http;
		JsonUtils.http = new SyncHttp() {
			@Override
			public String httpGet(String url, String params) throws Exception {
				// a 200 reply whose wall is not a list
				return url.endsWith("getTeamMsgList") ? "{\"code\":200,\"msg\":{\"totalCount\":0,\"msg\":false}}"
						: super.httpGet(url, params);
			}
		};
		try {
			// the wall's failure branch shows the reply's message, and the page stays open
			TeamInfoActivity page = start(TeamInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
					TeamInfoActivity.class).putExtra("teamInfo", new TeamInfoListBean(teamid)));
			// Any toast marks the end of the wall's failure branch.
			waitFor(() -> toast() != null);
			// The counter keeps its initial "(0)" after the unreadable reply.
			assertEquals("(0)", text(page, R.id.commentcount));
		} finally {
			JsonUtils.http = http;
		}
	}

	@Test
	public void aWallPostSentWhileThePageFailedToLoadIsKept() {
		String member = newUser("补帖人", "13910100043", "pw");
		String teamid = Teams.team("重载队", member, newUser("副队", "13910100044", "pw"));
		// The team row is kept so it can be put back once the page has failed to load.
		Map<String, Object> team = store().find("team", "teamid", teamid);
		logIn(member);
		// 球队信息加载失败，留言列表没有加载
		store().table("team").remove(team);
		TeamInfoActivity page = start(TeamInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				TeamInfoActivity.class).putExtra("teamInfo", new TeamInfoListBean(teamid)));
		waitFor(() -> "获取球队列表失败！".equals(toast()));
		// The row is restored before posting, so the post itself succeeds even though the page
		// never loaded the team.
		store().table("team").add(team);
		Teams.type(page, R.id.sendmsg, "明天补训");
		page.findViewById(R.id.sendbtn).performClick();
		// The counter reaching "(1)" shows the post is counted although the wall had never been
		// loaded.
		waitFor(() -> "(1)".equals(text(page, R.id.commentcount)));
		// onRefresh reloads the page, and the earlier post must then appear in the wall.
		page.onRefresh();
		waitFor(() -> texts(page.findViewById(R.id.matchlistview)).contains("明天补训"));
	}

	@Test
	public void likingAWallPostCountsOnceOnly() {
		String member = newUser("点赞人", "13910100051", "pw");
		String teamid = Teams.team("点赞队", member, newUser("副队", "13910100052", "pw"));
		// The post starts with an empty praised_by list, and the map is kept so the list can be
		// checked after both clicks.
		Map<String, Object> msg = store().insert("team_msgs", "teammsgid", Store.row("teamid", teamid, "uid",
				member, "msg", "好球", "addtime", Store.now(), "praised_by", new ArrayList<String>()));
		logIn(member);
		ListView wall = (ListView) Teams.page(teamid).findViewById(R.id.matchlistview);
		// Rows are laid out asynchronously, so the like image is found only once a row exists.
		waitFor(() -> wall.findViewById(R.id.zanimg) != null);
		wall.findViewById(R.id.zanimg).performClick();
		waitFor(() -> "点赞成功".equals(toast()));
		// Any like count shown other than "1" would mean the first like was not counted.
		waitFor(() -> "1".equals(((TextView) wall.findViewById(R.id.zancount)).getText().toString()));
		// the row keeps its listener after the redraw: the stand-in refuses a second like
		wall.findViewById(R.id.zanimg).performClick();
		waitFor(() -> "您已经赞过了".equals(toast()));
		// praised_by still holds one entry after two clicks.
		assertEquals(1, ((java.util.List<?>) msg.get("praised_by")).size());
	}

	@Test
	public void aRedrawnRowLikesThePostItShows() {
		String member = newUser("翻看人", "13910100091", "pw");
		String teamid = Teams.team("翻看队", member, newUser("副队", "13910100092", "pw"));
		// Two posts are inserted: the first is already liked by the member, the second is not.
		store().insert("team_msgs", "teammsgid", Store.row("teamid", teamid, "uid", member, "msg", "已赞过",
				"addtime", Store.now(), "praised_by", new ArrayList<String>(Arrays.asList(member))));
		Map<String, Object> other = store().insert("team_msgs", "teammsgid", Store.row("teamid", teamid, "uid",
				member, "msg", "未赞过", "addtime", Store.now(), "praised_by", new ArrayList<String>()));
		logIn(member);
		ListView wall = (ListView) Teams.page(teamid).findViewById(R.id.matchlistview);
		waitFor(() -> texts(wall).contains("已赞过"));
		// the newer, unliked post's row drawn again for the liked one, as a scroll does
		View row = TestSupport.row(wall, "未赞过");
		((HeaderViewListAdapter) wall.getAdapter()).getWrappedAdapter().getView(1, row, wall);
		// The redrawn row must act for the post it now shows, so the click is refused as a repeat
		// like and the other post's praised_by stays empty.
		row.findViewById(R.id.zanimg).performClick();
		waitFor(() -> "您已经赞过了".equals(toast()));
		assertTrue(((java.util.List<?>) other.get("praised_by")).isEmpty());
	}

	@Test
	public void captainEditsTheTeamRemovedPlayerIsMarkedAndThePageReloads() {
		String captain = newUser("改队长", "13910100061", "pw");
		String player = newUser("被移除", "13910100063", "pw");
		String teamid = Teams.team("旧名队", captain, newUser("改副队", "13910100062", "pw"), player);
		Map<String, Object> team = store().find("team", "teamid", teamid);
		// School is emptied and company is set, so the joined check below expects "新名队|成都公司|",
		// where the empty last field is the school.
		team.put("school", "");
		team.put("company", "成都公司");
		logIn(captain);
		TeamInfoActivity page = Teams.page(teamid);
		page.findViewById(R.id.title_right_layout).performClick();
		ShadowActivity.IntentForResult edit = shadowOf(page).getNextStartedActivityForResult();
		UpdateTeamActivity form = start(UpdateTeamActivity.class, edit.intent);
		assertEquals("旧名队", ((TextView) form.findViewById(R.id.teamname)).getText().toString());
		Teams.type(form, R.id.teamname, "新名队");
		GridView grid = (GridView) form.findViewById(R.id.persons_gridView);
		// Grid children appear only after layout, so the two member cells are awaited first.
		waitFor(() -> grid.getChildCount() == 2);
		// Deleting the first cell removes the player, whose teamplayer row is checked below.
		grid.getChildAt(0).findViewById(R.id.delete).performClick();
		waitFor(() -> grid.getChildCount() == 1);
		form.findViewById(R.id.title_right_layout).performClick();
		waitFor(() -> form.isFinishing());
		// The editor finishes with result code 1006, the same code fed back to the page further
		// down.
		assertEquals(1006, shadowOf(form).getResultCode());
		assertEquals("新名队|成都公司|", team.get("name") + "|" + team.get("company") + "|" + team.get("school"));
		Map<String, Object> removed = store().find("teamplayer", "uid", player);
		// The removed player's row is expected to have isthrough 3 and playernum -1, joined here
		// as "3 -1".
		assertEquals("3 -1", removed.get("isthrough") + " " + removed.get("playernum"));

		// The result is delivered by hand, and the page must then reload and show the new name.
		shadowOf(page).receiveResult(edit.intent, 1006, null);
		waitFor(() -> "新名队".equals(text(page, R.id.team_name)));
		// The first broadcast recorded for the application must carry the team-change action.
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.tormeto.gosport.TEAMCHANGE", sent.getAction());
	}
}
