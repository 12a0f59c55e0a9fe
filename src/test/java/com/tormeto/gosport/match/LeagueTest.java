/*
 * Robolectric tests for leagues: lists by sport and area on the match tab, search, collecting, and
 * a league's schedule, news and data pages. league builds the LmListInfo a league list would send,
 * from a league row in store(), and leagueScreen starts a league screen with it as the "info"
 * extra. Teams, leagues, matches and news are seeded or added through store(), and the expected
 * names, scores and ids depend on those rows. Each test starts its own screens and checks the
 * started intents and the shown texts.
 */
package com.tormeto.gosport.match;

import static com.tormeto.gosport.TestSupport.shows;
import static com.tormeto.gosport.TestSupport.start;
import static com.tormeto.gosport.TestSupport.store;
import static com.tormeto.gosport.TestSupport.toast;
import static com.tormeto.gosport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tormeto.gosport.TestSupport;
import com.tormeto.gosport.activity.BasketballDataActivity;
import com.tormeto.gosport.activity.BasketballLmInfoActivity;
import com.tormeto.gosport.activity.FootballDataActivity;
import com.tormeto.gosport.activity.FootballLmInfoActivity;
import com.tormeto.gosport.activity.MainActivity;
import com.tormeto.gosport.activity.MatchInfoBasketballActivity;
import com.tormeto.gosport.activity.MatchInfoFootballActivity;
import com.tormeto.gosport.activity.MatchInfoNofinishedActivity;
import com.tormeto.gosport.activity.MatchSearchActivity;
import com.tormeto.gosport.activity.NewsDetailActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.CityInfo;
import com.tormeto.gosport.entity.LmListInfo;
import com.tormeto.gosport.entity.MatchListBean;
import com.tormeto.gosport.entity.NewsInfo;
import com.tormeto.gosport.fragment.FootballLmInfoDataFragment;
import com.tormeto.gosport.fragment.HomeMatchFragment;
import com.tormeto.gosport.fragment.LmInfoNewsFragment;
import com.tormeto.gosport.fragment.LmlistFragment;
import com.tormeto.gosport.server.Store;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J57–J62: leagues by sport and area, search, collecting, a league's schedule, news and data. */
@RunWith(RobolectricTestRunner.class)
public class LeagueTest {

	/** The league as the league lists send it to its screen. */
	static LmListInfo league(Object id) {
		LmListInfo info = new LmListInfo();
		// String.valueOf then parseInt accepts an Integer or a numeric String id; a non-numeric id
		// throws NumberFormatException, and an id with no league row makes find return null and
		// throws NullPointerException.
		info.matchleagueid = Integer.parseInt(String.valueOf(id));
		info.name = (String) store().find("league", "matchleagueid", id).get("name");
		return info;
	}

	private static <T extends android.app.Activity> T leagueScreen(Class<T> screen, Object id) {
		return start(screen, Ui.to(screen).putExtra("info", league(id)));
	}

	@Test
	public void leaguesBySportAndArea() {
		TestSupport.logIn(TestSupport.newUser("球迷阿周", "13811200001", "pw"));
		MainActivity main = start(MainActivity.class);
		// MainActivity stores the area list asynchronously; the default area (first district of
		// the first city) can only be picked once top-level cities exist.
		waitFor(() -> !DataSupport.where("pid = ?", "0").find(CityInfo.class).isEmpty());
		main.findViewById(R.id.tab1).performClick();
		waitFor(() -> Ui.fragment(main, LmlistFragment.class) != null);
		View foot = Ui.fragment(main, LmlistFragment.class).getView();
		// 默认地区：第一个城市的第一个区
		waitFor(() -> shows(foot, "锦江区业余足球联赛"));
		assertTrue(shows(foot, "成都市") && shows(foot, "锦江区"));
		assertFalse(shows(foot, "锦江区篮球联赛") || shows(foot, "武侯区五人制足球赛"));

		// 切换地区：区一栏拨到最后（武侯区），确定
		foot.findViewById(R.id.change_tv).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View picker = pop.getContentView().findViewById(R.id.area_pick);
		// Drags the district column 5000 pixels up at x 10, far enough to land on the last
		// district, 武侯区.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, -5000 },
				{ MotionEvent.ACTION_UP, -5000 } }) {
			picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
		}
		pop.getContentView().findViewById(R.id.sureBt).performClick();
		waitFor(() -> shows(foot, "武侯区五人制足球赛"));
		assertTrue(shows(foot, "武侯区") && !shows(foot, "锦江区业余足球联赛"));
		Ui.tap((ListView) foot.findViewById(R.id.lmlistview), 1);
		Intent next = Ui.next(main, FootballLmInfoActivity.class);
		// Row 1 of the list, after its header, is league 3, the 武侯区 five-a-side league.
		assertEquals(3, ((LmListInfo) next.getSerializableExtra("info")).matchleagueid);

		// 篮球联赛；右上角打开搜索
		View tabs = Ui.fragment(main, HomeMatchFragment.class).getView();
		tabs.findViewById(R.id.basketball_layout).performClick();
		// Switching to basketball creates a new list view, so the test waits until it differs from
		// the football one.
		waitFor(() -> Ui.fragment(main, LmlistFragment.class).getView() != foot);
		View basket = Ui.fragment(main, LmlistFragment.class).getView();
		waitFor(() -> shows(basket, "锦江区篮球联赛"));
		Ui.tap((ListView) basket.findViewById(R.id.lmlistview), 1);
		Ui.next(main, BasketballLmInfoActivity.class);
		tabs.findViewById(R.id.title_right_layout).performClick();
		Ui.next(main, MatchSearchActivity.class);
	}

	@Test
	public void searchOpensTheLeagueScreenOfItsSport() {
		TestSupport.logIn(TestSupport.newUser("搜索者", "13811200002", "pw"));
		MatchSearchActivity search = start(MatchSearchActivity.class);
		View root = search.getWindow().getDecorView();
		search.findViewById(R.id.searchBt).performClick();
		assertEquals("请输入查询内容", toast());

		((EditText) search.findViewById(R.id.search_et)).setText("锦江区");
		search.findViewById(R.id.searchBt).performClick();
		waitFor(() -> shows(root, "锦江区篮球联赛"));
		assertTrue(shows(root, "锦江区业余足球联赛") && !shows(root, "武侯区五人制足球赛"));
		ListView list = (ListView) search.findViewById(R.id.listview);
		Ui.tap(list, 0);
		// Results come football league 1 first, then basketball league 2, and each opens the
		// league screen of its own sport.
		assertEquals(1, ((LmListInfo) Ui.next(search, FootballLmInfoActivity.class).getSerializableExtra("info")).matchleagueid);
		Ui.tap(list, 1);
		assertEquals(2, ((LmListInfo) Ui.next(search, BasketballLmInfoActivity.class).getSerializableExtra("info")).matchleagueid);

		((EditText) search.findViewById(R.id.search_et)).setText("排球");
		search.findViewById(R.id.searchBt).performClick();
		// Nothing matches 排球, so the nodata view is shown.
		waitFor(() -> search.findViewById(R.id.nodata).isShown());
	}

	@Test
	public void collectAndUncollectALeague() {
		String uid = TestSupport.newUser("收藏者", "13811200003", "pw");
		TestSupport.logIn(uid);
		MatchSearchActivity search = start(MatchSearchActivity.class);
		ListView list = (ListView) search.findViewById(R.id.listview);
		((EditText) search.findViewById(R.id.search_et)).setText("锦江区篮球");
		search.findViewById(R.id.searchBt).performClick();
		waitFor(() -> list.getChildCount() == 1);
		list.getChildAt(0).findViewById(R.id.collect_img).performClick();
		waitFor(() -> "收藏成功".equals(toast()));
		assertEquals(1, store().where("collect", "uid", uid).size());
		// The collect row keeps the league id as the String "2".
		assertEquals("2", store().find("collect", "uid", uid).get("linkid"));

		// 再搜一次：服务器标为已收藏
		Object before = list.getAdapter();
		search.findViewById(R.id.searchBt).performClick();
		waitFor(() -> list.getAdapter() != before && list.getChildCount() == 1);
		assertEquals("yes", ((LmListInfo) list.getAdapter().getItem(0)).collect);
		assertEquals(R.drawable.collect_icon, shadowOf(list.getChildAt(0).findViewById(R.id.collect_img)
				.getBackground()).getCreatedFromResId());
		list.getChildAt(0).findViewById(R.id.collect_img).performClick();
		waitFor(() -> "取消成功".equals(toast()));
		assertTrue(store().where("collect", "uid", uid).isEmpty());
	}

	@Test
	public void scheduleOpensTheMatchPageBySportAndResult() {
		FootballLmInfoActivity foot = leagueScreen(FootballLmInfoActivity.class, 1);
		// Played matches show "a  -  b" with two spaces around the dash; an unplayed one shows VS.
		waitFor(() -> shows(foot.getWindow().getDecorView(), "2  -  1"));
		assertTrue(shows(foot.getWindow().getDecorView(), "VS"));
		// 按日期：两场已赛，一场未赛（第0行是下拉头）
		ListView list = (ListView) foot.findViewById(R.id.lmmatchlistview);
		// Rows 1 and 2 are the played matches and row 3 the unplayed one, so row 1 opens match 1
		// and row 3 opens MatchInfoNofinishedActivity with match 3.
		Ui.tap(list, 1);
		Intent next = Ui.next(foot, MatchInfoFootballActivity.class);
		assertEquals("1", ((MatchListBean) next.getSerializableExtra("info")).matchid);
		assertEquals("锦江区业余足球联赛", ((LmListInfo) next.getSerializableExtra("listinfo")).name);
		Ui.tap(list, 3);
		assertEquals("3", ((MatchListBean) Ui.next(foot, MatchInfoNofinishedActivity.class).getSerializableExtra("info")).matchid);

		BasketballLmInfoActivity basket = leagueScreen(BasketballLmInfoActivity.class, 2);
		waitFor(() -> shows(basket.getWindow().getDecorView(), "88  -  80"));
		Ui.tap((ListView) basket.findViewById(R.id.lmmatchlistview), 1);
		Ui.next(basket, MatchInfoBasketballActivity.class);
	}

	@Test
	public void leagueNewsComeInPagesAndOpenTheArticle() {
		for (int i = 0; i < 8; i++) {
			news(1, "锦江足球联赛战报" + i);
		}
		news(2, "锦江篮球联赛开幕");
		news(1, "锦江足球联赛开幕");
		// all counts every league-1 news row, seeded ones included, so the final count holds
		// whatever the seed adds, as long as the first page fills 10.
		int all = store().where("news", "matchleagueid", 1).size();
		FootballLmInfoActivity foot = leagueScreen(FootballLmInfoActivity.class, 1);
		foot.findViewById(R.id.news_layout).performClick();
		waitFor(() -> shows(foot.getWindow().getDecorView(), "锦江足球联赛开幕"));
		assertFalse(shows(foot.getWindow().getDecorView(), "锦江篮球联赛开幕"));
		ListView list = (ListView) Ui.fragment(foot, LmInfoNewsFragment.class).getView().findViewById(R.id.lmmatchlistview);
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		assertEquals(10, rows.getWrappedAdapter().getCount());
		// 一页满10条：底部“加载更多”出现，点它取下一页
		View footer = rows.getView(rows.getCount() - 1, null, list);
		assertTrue(footer.findViewById(R.id.xlistview_footer_content).getVisibility() == View.VISIBLE);
		footer.performClick();
		waitFor(() -> rows.getWrappedAdapter().getCount() == all);
		// Once every article is loaded, the footer hides its "load more" content.
		assertEquals(View.GONE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());
		Ui.tap(list, 1);
		// The last inserted article is shown first, at row 1 after the header.
		assertEquals("锦江足球联赛开幕", ((NewsInfo) Ui.next(foot, NewsDetailActivity.class).getSerializableExtra("news")).newstitle);
	}

	private static void news(int league, String title) {
		// type "1" and the league id decide which league's news list shows the article.
		store().insert("news", "newsid", Store.row("newstitle", title, "newstag", "100", "newsdesc", "揭幕战",
				"addtime", Store.now(), "newsimg", "", "shareurl", "", "type", "1", "matchleagueid", league,
				"videourl", "", "newscontent", "比赛精彩"));
	}

	@Test
	public void leagueDataItsRefreshAndItsFullBoards() {
		FootballLmInfoActivity foot = leagueScreen(FootballLmInfoActivity.class, 1);
		foot.findViewById(R.id.data_layout).performClick();
		View root = foot.getWindow().getDecorView();
		waitFor(() -> shows(root, "A组"));
		// 锦江猎鹰 2-1 青羊雄狮：只显示第一组
		assertEquals(Arrays.asList("锦江猎鹰", "青羊雄狮"), Ui.cells(root, R.id.scorelayout, R.id.team_name));
		assertEquals(Arrays.asList("1/0/0", "0/0/1"), Ui.cells(root, R.id.scorelayout, R.id.win));
		assertEquals(Arrays.asList("3", "0"), Ui.cells(root, R.id.scorelayout, R.id.state));
		assertEquals(Arrays.asList("张伟"), Ui.cells(root, R.id.mvplayout, R.id.player_name));
		assertEquals("2", Ui.cells(root, R.id.tslayout, R.id.count).get(0));
		assertEquals(Arrays.asList("李强", "黄涛"), Ui.cells(root, R.id.zglayout, R.id.player_name));
		// 下拉刷新：榜单只有一份
		ListView list = (ListView) Ui.fragment(foot, FootballLmInfoDataFragment.class).getView()
				.findViewById(R.id.lmmatchlistview);
		// The pull-down refresh must not add header views or repeat the boards.
		int heads = list.getHeaderViewsCount();
		// Drags the list from y 100 to y 500 to trigger the pull-down refresh and its progress
		// bar.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 500 },
				{ MotionEvent.ACTION_UP, 500 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
		}
		View loading = list.findViewById(R.id.xlistview_header_progressbar);
		assertEquals(View.VISIBLE, loading.getVisibility());
		waitFor(() -> loading.getVisibility() != View.VISIBLE);
		assertEquals(heads, list.getHeaderViewsCount());
		assertEquals(Arrays.asList("锦江猎鹰", "青羊雄狮"), Ui.cells(root, R.id.scorelayout, R.id.team_name));
		assertEquals(Arrays.asList("李强", "黄涛"), Ui.cells(root, R.id.zglayout, R.id.player_name));

		root.findViewById(R.id.score_more).performClick();
		Intent more = Ui.next(foot, FootballDataActivity.class);
		// type "0" asks the full data screen for the standings board, which shows both groups.
		assertEquals("0", more.getStringExtra("type"));
		View all = start(FootballDataActivity.class, more).getWindow().getDecorView();
		assertTrue(shows(all, "A组") && shows(all, "B组"));
		// The fourth standings row, in group B, has one draw: "0/1/0".
		assertEquals("0/1/0", Ui.cells(all, R.id.scorelayout, R.id.win).get(3));

		BasketballLmInfoActivity basket = leagueScreen(BasketballLmInfoActivity.class, 2);
		basket.findViewById(R.id.data_layout).performClick();
		View broot = basket.getWindow().getDecorView();
		waitFor(() -> shows(broot, "1连胜"));
		broot.findViewById(R.id.zg_more).performClick();
		View assists = start(BasketballDataActivity.class, Ui.next(basket, BasketballDataActivity.class))
				.getWindow().getDecorView();
		// The full assists board lists counts in descending order.
		assertEquals(Arrays.asList("8", "5", "3", "2"), Ui.cells(assists, R.id.zglayout, R.id.count));
	}

	@Test
	public void standingsCountPointsAndStreaksFromPlayedMatchesOnly() {
		Store st = store();
		Object[] t = new Object[3];
		for (int i = 0; i < 3; i++) {
			// Three teams for a new basketball league whose group C lists them in reverse; the
			// table must still sort by results, not by group order.
			t[i] = st.insert("team", "teamid", Store.row("uid", 109, "name", "测试队" + i, "desc", "", "img", "",
					"type", "0", "school", "", "company", "", "addtime", 0)).get("teamid");
		}
		Object league = st.insert("league", "matchleagueid", Store.row("name", "测试篮球杯", "img", "", "desc", "",
				"type", "0", "location", "6", "addtime", 0, "groups", Store.row("C", Arrays.asList(t[2], t[1], t[0]))))
				.get("matchleagueid");
		// 0 胜 1，0 胜 2，1 胜 0；2 对 1 未赛
		Object[][] games = { { t[0], t[1], "70", "60" }, { t[0], t[2], "80", "50" }, { t[1], t[0], "66", "64" },
				{ t[2], t[1], "-", "-" } };
		for (int i = 0; i < games.length; i++) {
			st.insert("match", "matchid", Store.row("matchleagueid", league, "name", "第" + i + "轮", "type", "0",
					"date", 1000 + i, "matchlocation", "", "ateamid", games[i][0], "bteamid", games[i][1],
					"ateamscore", games[i][2], "bteamscore", games[i][3], "ateamsupport", 0, "bteamsupport", 0,
					"mvpsupportoff", 0));
		}
		// The id returned by insert goes through league, whose parse accepts it.
		BasketballLmInfoActivity basket = leagueScreen(BasketballLmInfoActivity.class, league);
		basket.findViewById(R.id.data_layout).performClick();
		View root = basket.getWindow().getDecorView();
		waitFor(() -> shows(root, "C组"));
		assertEquals(Arrays.asList("测试队0", "测试队1", "测试队2"), Ui.cells(root, R.id.scorelayout, R.id.team_name));
		assertEquals(Arrays.asList("2", "1", "0"), Ui.cells(root, R.id.scorelayout, R.id.win));
		assertEquals(Arrays.asList("1", "1", "1"), Ui.cells(root, R.id.scorelayout, R.id.fail));
		assertEquals(Arrays.asList("1连负", "1连胜", "1连负"), Ui.cells(root, R.id.scorelayout, R.id.state));
	}
}
