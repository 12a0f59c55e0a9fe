/*
 * Drives the match screens under Robolectric against the in-memory Store from TestSupport. Each
 * test seeds rows, starts an activity with the extras a league schedule sends, then waits for
 * asynchronous loads before checking visible text, store rows and the next started intent. Many
 * tests create their own match with newMatch in league 99 and read it back through match, so the
 * screen gets a bean parsed by JsonUtils. Comment, like and vote tests log a new user in before
 * the screen starts. Ui supplies intents, board cells, row taps and the check of which screen
 * opened next.
 */
package com.tormeto.gosport.match;

import static com.tormeto.gosport.TestSupport.shows;
import static com.tormeto.gosport.TestSupport.start;
import static com.tormeto.gosport.TestSupport.store;
import static com.tormeto.gosport.TestSupport.toast;
import static com.tormeto.gosport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tormeto.gosport.TestSupport;
import com.tormeto.gosport.activity.MatchInfoBasketballActivity;
import com.tormeto.gosport.activity.MatchInfoFootballActivity;
import com.tormeto.gosport.activity.MatchInfoNofinishedActivity;
import com.tormeto.gosport.activity.MvpToupiaoActivity;
import com.tormeto.gosport.activity.MyMatchlistActivity;
import com.tormeto.gosport.activity.OtherPersonHomepageActivity;
import com.tormeto.gosport.activity.PersonHomepageActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.TeamInfoActivity;
import com.tormeto.gosport.entity.LmListInfo;
import com.tormeto.gosport.entity.MatchCommentlistBean;
import com.tormeto.gosport.entity.MatchListBean;
import com.tormeto.gosport.entity.TeamInfoListBean;
import com.tormeto.gosport.fragment.MyTeamMatchRecordFragment;
import com.tormeto.gosport.fragment.OtherTeamMatchRecordFragment;
import com.tormeto.gosport.server.Store;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J63–J68: the match pages, cheering, comments and likes, the MVP vote, my matches. */
@RunWith(RobolectricTestRunner.class)
public class MatchPageTest {

	/** The match as its league's schedule sends it to the match page. */
	@SuppressWarnings("unchecked")
	private static MatchListBean match(Object league, Object matchid) throws Exception {
		// JsonUtils.getMatchlist is given the league id as a string, and element 2 of its result
		// is cast to the match list. Ids are compared as strings, so an Integer literal and the
		// Object returned by Store.insert both match. If the league has no such match, the method
		// returns null.
		for (MatchListBean m : (List<MatchListBean>) JsonUtils.getMatchlist("" + league)[2]) {
			if (m.matchid.equals("" + matchid)) {
				return m;
			}
		}
		return null;
	}

	/**
	 * Every match screen is opened with this intent: the bean under "info", and under "listinfo" a
	 * league with only its name set. The not-finished page shows that name.
	 */
	private static Intent page(Class<? extends Activity> screen, MatchListBean m) {
		LmListInfo league = new LmListInfo();
		league.name = "锦江区业余足球联赛";
		return Ui.to(screen).putExtra("info", m).putExtra("listinfo", league);
	}

	/** A new match of two seeded football teams (3 and 4), in no seeded league. */
	private static Object newMatch(String score) {
		// League 99 is used by no seeded schedule, and the match is between teams 3 and 4. Both
		// scores get the same string: the tests pass "-" for matches opened on the not-finished
		// page and a digit for football result pages. Support counts start at 0, and mvpsupportoff
		// 0 leaves voting open. The generated matchid is returned.
		return store().insert("match", "matchid", Store.row("matchleagueid", 99, "name", "友谊赛", "type", "1",
				"date", Store.now(), "matchlocation", "武侯区足球场", "ateamid", 3, "bteamid", 4, "ateamscore", score,
				"bteamscore", score, "ateamsupport", 0, "bteamsupport", 0, "mvpsupportoff", 0)).get("matchid");
	}

	/**
	 * The view is cast to TextView, so an id that names another kind of view fails here with a
	 * ClassCastException.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void matchPagesShowTeamsScoreMvpAndPlayers() throws Exception {
		// Match 1 of league 1 is a seeded, played football match whose voting is closed.
		MatchListBean m = match(1, 1);
		MatchInfoFootballActivity foot = start(MatchInfoFootballActivity.class, page(MatchInfoFootballActivity.class, m));
		View root = foot.getWindow().getDecorView();
		// The score is written with two spaces on each side of the dash. The wait is needed
		// because the page fills in asynchronously.
		waitFor(() -> shows(root, "2  -  1"));
		assertTrue(shows(root, "锦江猎鹰") && shows(root, "青羊雄狮") && shows(root, "投票已结束"));
		// time_tv joins the Utils date and time of the bean's date with one space.
		assertEquals(Utils.getDateFordate(m.date) + " " + Utils.getTimeFordate(m.date), text(root, R.id.time_tv));
		assertEquals("张伟", text(root.findViewById(R.id.tplayout), R.id.team_name_tv));
		// winner_layout has one row per player of the winning side, in order. goal_tv holds each
		// player's goals.
		assertEquals(Arrays.asList("张伟", "李强"), Ui.cells(root, R.id.winner_layout, R.id.team_name_tv));
		assertEquals(Arrays.asList("2", "0"), Ui.cells(root, R.id.winner_layout, R.id.goal_tv));
		root.findViewById(R.id.teamb_img).performClick();
		// Tapping team B's badge opens TeamInfoActivity with team 2's bean under "teamInfo".
		assertEquals("2", ((TeamInfoListBean) Ui.next(foot, TeamInfoActivity.class).getSerializableExtra("teamInfo")).teamid);
		((ViewGroup) root.findViewById(R.id.loser_layout)).getChildAt(0).findViewById(R.id.leader_img).performClick();
		// The first player row of the losing side opens another person's homepage, for uid 103.
		assertEquals("103", Ui.next(foot, OtherPersonHomepageActivity.class).getStringExtra("uid"));

		// Match 4 of league 2 is a played basketball match with voting still open. goal_tv holds
		// each player's points there.
		View basket = start(MatchInfoBasketballActivity.class, page(MatchInfoBasketballActivity.class, match(2, 4)))
				.getWindow().getDecorView();
		waitFor(() -> shows(basket, "88  -  80"));
		assertTrue(shows(basket, "投票进行中"));
		assertEquals(Arrays.asList("32", "20"), Ui.cells(basket, R.id.winner_layout, R.id.goal_tv));

		// Match 3 of league 1 is unplayed. The not-finished page shows 0 - 0, the venue and the
		// league name passed by page.
		MatchInfoNofinishedActivity later = start(MatchInfoNofinishedActivity.class,
				page(MatchInfoNofinishedActivity.class, match(1, 3)));
		View next = later.getWindow().getDecorView();
		waitFor(() -> shows(next, "武侯飓风"));
		assertTrue(shows(next, "0  -  0") && shows(next, "锦江区体育场") && shows(next, "锦江区业余足球联赛"));
		next.findViewById(R.id.teama_img).performClick();
		assertEquals("1", ((TeamInfoListBean) Ui.next(later, TeamInfoActivity.class).getSerializableExtra("teamInfo")).teamid);
	}

	@Test
	public void cheeringAddsOneAndResizesTheBars() throws Exception {
		// A fresh match with zero support counts keeps the bar weights from depending on seeded
		// data.
		Object id = newMatch("-");
		View root = start(MatchInfoNofinishedActivity.class, page(MatchInfoNofinishedActivity.class, match(99, id)))
				.getWindow().getDecorView();
		waitFor(() -> shows(root, "武侯飓风"));
		root.findViewById(R.id.img_zan_a).performClick();
		waitFor(() -> "1".equals(text(root, R.id.piaoshu_a)));
		// Team B is tapped twice, with a wait for the count after each tap. This proves that every
		// tap adds exactly one.
		for (int i = 0; i < 2; i++) {
			root.findViewById(R.id.img_zan_b).performClick();
			// A final copy of the expected count is made for the lambda.
			final String n = "" + (i + 1);
			waitFor(() -> n.equals(text(root, R.id.piaoshu_b)));
		}
		Map<String, Object> row = store().find("match", "matchid", id);
		// Both taps on B reached the stored row, not only the view.
		assertEquals("1 2", row.get("ateamsupport") + " " + row.get("bteamsupport"));
		// 各条的权重是对方的票数占比
		assertEquals(2 / 3f, ((LinearLayout.LayoutParams) root.findViewById(R.id.view_a).getLayoutParams()).weight, 1e-6);
		// A has 1 vote and B has 2, out of 3, so view_a weighs 2/3 and view_b 1/3. The 1e-6
		// tolerance absorbs float rounding.
		assertEquals(1 / 3f, ((LinearLayout.LayoutParams) root.findViewById(R.id.view_b).getLayoutParams()).weight, 1e-6);
	}

	@Test
	public void headerTapsWaitForTheMatchToLoad() throws Exception {
		Object id = newMatch("-");
		// The bean is read before the row is removed, because match reads the schedule.
		MatchListBean m = match(99, id);
		// 比赛信息加载失败时点队徽、支持和MVP
		Map<String, Object> row = store().find("match", "matchid", id);
		// Without its row, every page's load of this match fails.
		store().table("match").remove(row);
		MatchInfoNofinishedActivity later = start(MatchInfoNofinishedActivity.class,
				page(MatchInfoNofinishedActivity.class, m));
		// The not-finished page shows a dialog while loading. The test waits for it to close after
		// the failure.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		MatchInfoFootballActivity foot = start(MatchInfoFootballActivity.class, page(MatchInfoFootballActivity.class, m));
		waitFor(() -> "获取数据失败，请稍后再试~~".equals(toast()));
		// The football page's toast is cleared so that the next wait sees the basketball page's
		// own toast.
		ShadowToast.reset();
		MatchInfoBasketballActivity basket = start(MatchInfoBasketballActivity.class,
				page(MatchInfoBasketballActivity.class, m));
		waitFor(() -> "获取数据失败，请稍后再试~~".equals(toast()));
		// The row is restored, so any tap that reached the store would now succeed. The empty
		// result below therefore shows that the screens ignore taps until a load succeeds.
		store().table("match").add(row);
		// On each screen, the test taps cheer for A and both team badges.
		for (int tap : new int[] { R.id.img_zan_a, R.id.teama_img, R.id.teamb_img }) {
			later.findViewById(tap).performClick();
			foot.findViewById(tap).performClick();
			basket.findViewById(tap).performClick();
		}
		foot.findViewById(R.id.tplayout).performClick();
		basket.findViewById(R.id.tplayout).performClick();
		assertNull(TestSupport.started(later));
		assertNull(TestSupport.started(foot));
		assertNull(TestSupport.started(basket));

		// onRefresh reloads the page, and now it finds the restored row.
		later.onRefresh();
		View root = later.getWindow().getDecorView();
		waitFor(() -> shows(root, "武侯飓风"));
		root.findViewById(R.id.img_zan_a).performClick();
		waitFor(() -> "1".equals(text(root, R.id.piaoshu_a)));
		// The re-added map is the stored row, so it shows the cheer landed, stored as a long.
		assertEquals(1L, row.get("ateamsupport"));
	}

	@Test
	public void commentsComeInPagesOfTenAndANewOneGoesFirst() throws Exception {
		String uid = TestSupport.newUser("评论员", "13811200011", "pw");
		TestSupport.logIn(uid);
		Object id = newMatch("-");
		// Eleven comments are inserted in order, from 加油0 to 加油10.
		for (int i = 0; i < 11; i++) {
			store().insert("matchmsg", "matchmsgid", Store.row("matchid", id, "uid", 101, "msg", "加油" + i,
					"addtime", Store.now(), "praised", new ArrayList<String>()));
		}
		MatchInfoNofinishedActivity screen = start(MatchInfoNofinishedActivity.class,
				page(MatchInfoNofinishedActivity.class, match(99, id)));
		View root = screen.getWindow().getDecorView();
		ListView list = (ListView) screen.findViewById(R.id.matchlistview);
		// The header counts all 11 comments, but the first page holds 10, newest first.
		waitFor(() -> "(11)".equals(text(root, R.id.commentcount)) && comments(list).size() == 10);
		assertEquals("加油10", comments(list).get(0).msg);
		// onLoadMore fetches the next page, which holds only the oldest comment.
		screen.onLoadMore();
		waitFor(() -> comments(list).size() == 11);
		assertEquals("加油0", comments(list).get(10).msg);

		screen.findViewById(R.id.sendbtn).performClick();
		// The empty message is refused with a toast at once, so no wait is needed.
		assertEquals("留言内容不能为空", toast());
		((EditText) screen.findViewById(R.id.sendmsg)).setText("好球");
		screen.findViewById(R.id.sendbtn).performClick();
		// Posting raises the count to 12 and puts the new comment at index 0.
		waitFor(() -> "(12)".equals(text(root, R.id.commentcount)));
		assertEquals("好球", comments(list).get(0).msg);
		// Index 11 is the twelfth stored row, the one just posted, and it carries the logged-in
		// uid.
		assertEquals(uid, "" + store().where("matchmsg", "matchid", id).get(11).get("uid"));
		// 自己的头像打开自己的主页
		int first = ((HeaderViewListAdapter) list.getAdapter()).getHeadersCount();
		list.getAdapter().getView(first, null, list).findViewById(R.id.headimg).performClick();
		Ui.next(screen, PersonHomepageActivity.class);
	}

	private static List<MatchCommentlistBean> comments(ListView list) {
		List<MatchCommentlistBean> all = new ArrayList<MatchCommentlistBean>();
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		// Items are read from the wrapped adapter, which skips the header views. The result stays
		// empty while the list has no adapter yet.
		for (int i = 0; adapter != null && i < adapter.getWrappedAdapter().getCount(); i++) {
			all.add((MatchCommentlistBean) adapter.getWrappedAdapter().getItem(i));
		}
		return all;
	}

	@Test
	public void aCommentIsLikedOnceAUser() throws Exception {
		String uid = TestSupport.newUser("点赞者", "13811200012", "pw");
		TestSupport.logIn(uid);
		Object id = newMatch("-");
		// The map is kept so that its praised list can be read after the taps.
		Map<String, Object> msg = store().insert("matchmsg", "matchmsgid", Store.row("matchid", id, "uid", 102,
				"msg", "精彩", "addtime", Store.now(), "praised", new ArrayList<String>()));
		MatchInfoNofinishedActivity screen = start(MatchInfoNofinishedActivity.class,
				page(MatchInfoNofinishedActivity.class, match(99, id)));
		ListView list = (ListView) screen.findViewById(R.id.matchlistview);
		waitFor(() -> comments(list).size() == 1);
		int first = ((HeaderViewListAdapter) list.getAdapter()).getHeadersCount();
		View row = list.getAdapter().getView(first, null, list);
		assertEquals("0", text(row, R.id.zancount));
		row.findViewById(R.id.zanimg).performClick();
		waitFor(() -> "点赞成功".equals(toast()));
		// A freshly drawn row shows the updated count.
		assertEquals("1", text(list.getAdapter().getView(first, null, list), R.id.zancount));
		// A second tap on the same row is refused, and praised still holds the uid only once.
		row.findViewById(R.id.zanimg).performClick();
		waitFor(() -> "您已经赞过了".equals(toast()));
		assertEquals(Arrays.asList(uid), msg.get("praised"));
		// The bean's praiseCount also moves to 1.
		assertEquals(1, comments(list).get(0).praiseCount);
	}

	@Test
	public void aRedrawnRowLikesTheCommentItShows() throws Exception {
		String uid = TestSupport.newUser("翻看者", "13811200017", "pw");
		TestSupport.logIn(uid);
		Object id = newMatch("-");
		// This older comment is already liked by the user.
		store().insert("matchmsg", "matchmsgid", Store.row("matchid", id, "uid", 102, "msg", "已赞过",
				"addtime", Store.now(), "praised", new ArrayList<String>(Arrays.asList(uid))));
		// The newer comment, not yet liked, is listed first.
		Map<String, Object> other = store().insert("matchmsg", "matchmsgid", Store.row("matchid", id, "uid", 102,
				"msg", "未赞过", "addtime", Store.now(), "praised", new ArrayList<String>()));
		MatchInfoNofinishedActivity screen = start(MatchInfoNofinishedActivity.class,
				page(MatchInfoNofinishedActivity.class, match(99, id)));
		ListView list = (ListView) screen.findViewById(R.id.matchlistview);
		waitFor(() -> comments(list).size() == 2);
		int first = ((HeaderViewListAdapter) list.getAdapter()).getHeadersCount();
		// the row of the newer, unliked comment drawn again for the liked one, as a scroll does
		View row = list.getAdapter().getView(first, null, list);
		// Passing row as the convert view rebinds it to the liked comment at position first + 1.
		list.getAdapter().getView(first + 1, row, list);
		// The tap must act on the comment the row now shows, so it is refused. The other comment's
		// praised list stays empty.
		row.findViewById(R.id.zanimg).performClick();
		waitFor(() -> "您已经赞过了".equals(toast()));
		assertTrue(((List<?>) other.get("praised")).isEmpty());
	}

	@Test
	public void mvpVoteIsOneAUserAndThePageReloads() throws Exception {
		TestSupport.logIn(TestSupport.newUser("投票人", "13811200013", "pw"));
		// Score "2" for both teams makes a played draw with voting open.
		Object id = newMatch("2");
		MatchInfoFootballActivity foot = start(MatchInfoFootballActivity.class,
				page(MatchInfoFootballActivity.class, match(99, id)));
		View root = foot.getWindow().getDecorView();
		waitFor(() -> shows(root, "投票进行中"));
		// nomvp is shown while the match has no votes.
		assertTrue(root.findViewById(R.id.nomvp).isShown());
		root.findViewById(R.id.tplayout).performClick();
		Intent vote = Ui.next(foot, MvpToupiaoActivity.class);
		// The vote screen is built through a controller so that the test can close it later.
		ActivityController<MvpToupiaoActivity> c = Robolectric.buildActivity(MvpToupiaoActivity.class, vote).setup();
		View mvp = c.get().getWindow().getDecorView();
		waitFor(() -> shows(mvp, "7号"));
		assertTrue(shows(mvp, "最佳球员") && shows(mvp, "锦江区业余足球联赛的最佳球员"));
		tapVote(mvp, R.id.team_list_a);
		// The first player of team A goes to 1 vote.
		waitFor(() -> Arrays.asList("1", "0").equals(Ui.cells(mvp, R.id.team_list_a, R.id.count_piao_tv)));
		// 改投：原来的一票移走
		tapVote(mvp, R.id.team_list_b);
		waitFor(() -> Arrays.asList("1", "0").equals(Ui.cells(mvp, R.id.team_list_b, R.id.count_piao_tv)));
		assertEquals(Arrays.asList("0", "0"), Ui.cells(mvp, R.id.team_list_a, R.id.count_piao_tv));
		List<Map<String, Object>> votes = store().where("mvpvote", "matchid", id);
		// Switching the vote leaves a single vote row for this user and match.
		assertEquals(1, votes.size());
		// The first player of team B has uid 107.
		assertEquals("107", "" + votes.get(0).get("playeruid"));

		// After the vote screen is closed, the football page reloads. It then shows the MVP frame
		// with the new leader in tplayout.
		c.pause().stop().destroy();
		waitFor(() -> root.findViewById(R.id.mvpframelayout).isShown());
		assertEquals("赵鹏", text(root.findViewById(R.id.tplayout), R.id.team_name_tv));
	}

	private static void tapVote(View mvp, int team) {
		((ViewGroup) mvp.findViewById(team)).getChildAt(0).findViewById(R.id.zan_img).performClick();
	}

	@Test
	public void closedVotingIsRefused() throws Exception {
		TestSupport.logIn(TestSupport.newUser("迟到者", "13811200014", "pw"));
		MatchInfoFootballActivity closed = start(MatchInfoFootballActivity.class,
				page(MatchInfoFootballActivity.class, match(1, 1)));
		waitFor(() -> shows(closed.getWindow().getDecorView(), "投票已结束"));
		// On a closed match, tapping the MVP header starts no screen.
		closed.findViewById(R.id.tplayout).performClick();
		assertNull(TestSupport.started(closed));

		// 投票页打开后投票结束
		Object id = newMatch("1");
		MatchListBean m = match(99, id);
		// The vote page is opened directly, with type 1, a match name and the bean.
		View mvp = start(MvpToupiaoActivity.class, Ui.to(MvpToupiaoActivity.class).putExtra("type", 1)
				.putExtra("matchname", "友谊赛").putExtra("info", m)).getWindow().getDecorView();
		waitFor(() -> shows(mvp, "11号"));
		assertTrue(shows(mvp, "友谊赛的MVP"));
		// Voting is closed in the store only after the page has loaded, so the refusal must come
		// from the check made at vote time.
		store().find("match", "matchid", id).put("mvpsupportoff", 1);
		tapVote(mvp, R.id.team_list_b);
		waitFor(() -> "投票已结束".equals(toast()));
		// The refused vote stores no mvpvote row.
		assertTrue(store().where("mvpvote", "matchid", id).isEmpty());
	}

	@Test
	public void myMatchesOfMyTeams() {
		String uid = TestSupport.newUser("新球员", "13811200015", "pw");
		// The user joined team 5 (isthrough "1").
		store().insert("teamplayer", "id", Store.row("teamid", 5, "uid", uid, "role", "0", "playernum", "6",
				"isthrough", "1"));
		// 只是受邀、未加入的球队不算
		store().insert("teamplayer", "id", Store.row("teamid", 1, "uid", uid, "role", "0", "playernum", "6",
				"isthrough", "0"));
		MyMatchlistActivity mine = start(MyMatchlistActivity.class,
				Ui.to(MyMatchlistActivity.class).putExtra("uid", uid).putExtra("title", "我的比赛"));
		View root = mine.getWindow().getDecorView();
		waitFor(() -> shows(root, "88  -  80"));
		// The list shows team 5's played basketball match and an unplayed VS match. Team 1's 2 - 1
		// result is absent.
		assertTrue(shows(root, "我的比赛") && shows(root, "VS") && !shows(root, "2  -  1"));
		ListView list = (ListView) mine.findViewById(R.id.actlistview);
		// 新的在前：第2轮未赛，第1轮已赛
		Ui.tap(list, 1);
		// The listinfo passed to the match page carries the round name.
		assertEquals("第2轮", ((LmListInfo) Ui.next(mine, MatchInfoNofinishedActivity.class)
				.getSerializableExtra("listinfo")).name);
		Ui.tap(list, 2);
		Ui.next(mine, MatchInfoBasketballActivity.class);
	}

	@Test
	public void onlyTodaysMatchIsMarkedToday() {
		String uid = TestSupport.newUser("今日球员", "13811200018", "pw");
		// Team 977 is used only here, so the list holds just the two matches below.
		store().insert("teamplayer", "id", Store.row("teamid", 977, "uid", uid, "role", "0", "playernum", "8",
				"isthrough", "1"));
		// One match is dated now and one 2 * 86400 later. The test expects only the first to be
		// marked today.
		for (long date : new long[] { Store.now(), Store.now() + 2 * 86400 }) {
			store().insert("match", "matchid", Store.row("matchleagueid", 98, "name", "热身赛", "type", "1", "date", date,
					"matchlocation", "", "ateamid", 977, "bteamid", 978, "ateamscore", "-", "bteamscore", "-",
					"ateamsupport", 0, "bteamsupport", 0, "mvpsupportoff", 0));
		}
		MyMatchlistActivity mine = start(MyMatchlistActivity.class,
				Ui.to(MyMatchlistActivity.class).putExtra("uid", uid).putExtra("title", "我的比赛"));
		ListView list = (ListView) mine.findViewById(R.id.actlistview);
		// The wait lasts until a row shows the today mark.
		waitFor(() -> TestSupport.row(list, "今天") != null);
		// today's row drawn again for the later day's match (the first, newest first), as a scroll does
		View row = TestSupport.row(list, "今天");
		((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, row, list);
		// The reused view, rebound to the later match, drops the today mark and shows the week
		// view. So each bind resets the mark.
		assertFalse(shows(row, "今天"));
		assertTrue(row.findViewById(R.id.week).isShown());
	}

	@Test
	public void recordTabsShowPlayedMatchesOnly() {
		String uid = TestSupport.newUser("老球员", "13811200016", "pw");
		store().insert("teamplayer", "id", Store.row("teamid", 5, "uid", uid, "role", "0", "playernum", "7",
				"isthrough", "1"));
		TestSupport.logIn(uid);
		PersonHomepageActivity me = start(PersonHomepageActivity.class);
		// The team tab is opened, then its record tab.
		me.findViewById(R.id.teamimg).performClick();
		me.findViewById(R.id.record_tv).performClick();
		waitFor(() -> shows(me.getWindow().getDecorView(), "88  -  80"));
		// No VS appears, so unplayed matches are left out of the record.
		assertFalse(shows(me.getWindow().getDecorView(), "VS"));
		// Position 0 of the fragment's list is the basketball result.
		Ui.tap((ListView) Ui.fragment(me, MyTeamMatchRecordFragment.class).getView().findViewById(R.id.teamlistview), 0);
		Ui.next(me, MatchInfoBasketballActivity.class);

		// Logged in as user 101, the test opens the new player's page as someone else's.
		TestSupport.logIn("101");
		OtherPersonHomepageActivity his = start(OtherPersonHomepageActivity.class,
				Ui.to(OtherPersonHomepageActivity.class).putExtra("uid", uid));
		his.findViewById(R.id.teamimg).performClick();
		his.findViewById(R.id.record_tv).performClick();
		waitFor(() -> shows(his.getWindow().getDecorView(), "88  -  80"));
		Ui.tap((ListView) Ui.fragment(his, OtherTeamMatchRecordFragment.class).getView().findViewById(R.id.teamlistview), 0);
		Ui.next(his, MatchInfoBasketballActivity.class);
	}
}
