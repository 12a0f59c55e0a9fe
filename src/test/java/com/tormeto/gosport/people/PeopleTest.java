/*
 * Robolectric tests for the people screens: each test seeds rows in the test store, starts a
 * screen, waits for its load to show and then clicks and checks both the views and the store.
 * setUp creates a new user, me, and logs it in, so every screen runs with me as the viewer. The
 * follow helper writes user ids as Long, and follows compares them through String.valueOf, so a
 * row matches whether its touid is a Long or a String. Helpers such as next and clickSees chain
 * screens: next checks that the last started intent targets the expected class before starting it,
 * and clickSees clears old toasts before it clicks.
 */
package com.tormeto.gosport.people;

import static com.tormeto.gosport.TestSupport.logIn;
import static com.tormeto.gosport.TestSupport.newUser;
import static com.tormeto.gosport.TestSupport.shows;
import static com.tormeto.gosport.TestSupport.start;
import static com.tormeto.gosport.TestSupport.started;
import static com.tormeto.gosport.TestSupport.store;
import static com.tormeto.gosport.TestSupport.texts;
import static com.tormeto.gosport.TestSupport.toast;
import static com.tormeto.gosport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tormeto.gosport.activity.AddTagActivity;
import com.tormeto.gosport.activity.AttentionFriendsActivity;
import com.tormeto.gosport.activity.MainActivity;
import com.tormeto.gosport.activity.MyFanslistActivity;
import com.tormeto.gosport.activity.MyScoreActivity;
import com.tormeto.gosport.activity.MymessagelistActivity;
import com.tormeto.gosport.activity.OtherPersonHomepageActivity;
import com.tormeto.gosport.activity.PersonHomepageActivity;
import com.tormeto.gosport.activity.PersonpushMessageActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.fragment.MycollectCgFragment;
import com.tormeto.gosport.fragment.MycollectMatchFragment;
import com.tormeto.gosport.fragment.MycollectActFragment;
import com.tormeto.gosport.activity.VenueinfoActivity;
import com.tormeto.gosport.activity.FootballLmInfoActivity;
import com.tormeto.gosport.activity.ActinfoActivity;
import com.tormeto.gosport.activity.MycollectActivity;
import com.tormeto.gosport.activity.SearchFriendActivity;
import com.tormeto.gosport.entity.UserInfo;
import com.tormeto.gosport.fragment.MyMessagelistFragment;
import com.tormeto.gosport.server.Store;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.SyncHttp;
import com.tormeto.gosport.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** J69–J77, J79: my page, someone's page, follows, friends and fans, finding friends, tags, messages, points. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

	/**
	 * Application context, used to build intents for screens that are started directly instead of
	 * from a click.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The uid of the logged-in viewer, new for each test.
	 */
	private String me;

	@Before
	public void setUp() {
		store();
		// A nickname is fixed so tests can check that it shows, for example in "我自己(前锋)".
		me = user("我自己");
		logIn(me);
	}

	/**
	 * The tel is "1581" plus seven digits: (int)(random*8999999) is 0 to 8999998, so the sum is
	 * 1000000 to 9999998. For example, 0.5 gives 5499999 and the tel 15815499999, which is always
	 * 11 digits.
	 */
	private static String user(String nickname) {
		return newUser(nickname, "1581" + (1000000 + (int) (Math.random() * 8999999)), "pw");
	}

	/**
	 * Tests put profile fields into this map before the screen that shows them is started.
	 */
	private static Map<String, Object> row(String uid) {
		return store().find("user", "uid", uid);
	}

	/**
	 * Both ids are stored as Long, as the seeded usermsg and usertag rows are.
	 */
	private static void follow(String uid, String touid) {
		store().table("follow").add(Store.row("uid", Long.valueOf(uid), "touid", Long.valueOf(touid)));
	}

	/**
	 * True when any follow row of uid has a touid equal to touid as text.
	 */
	private static boolean follows(String uid, String touid) {
		for (Map<String, Object> f : store().where("follow", "uid", uid)) {
			if (String.valueOf(f.get("touid")).equals(touid)) {
				return true;
			}
		}
		return false;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks the view and waits for the toast (other screens' toasts may come after it). */
	private static void clickSees(View view, String toast) {
		// Without the reset, a toast with the same text from an earlier step would end the wait at
		// once.
		ShadowToast.reset();
		view.performClick();
		waitFor(() -> ShadowToast.showedToast(toast));
	}

	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		// The intent the from screen started last, which must target screen before screen is
		// brought up with it.
		Intent intent = started(from);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return start(screen, intent);
	}

	/**
	 * Someone's page is chosen only by the "uid" extra.
	 */
	private OtherPersonHomepageActivity page(String uid) {
		return start(OtherPersonHomepageActivity.class,
				new Intent(app, OtherPersonHomepageActivity.class).putExtra("uid", uid));
	}

	@Test
	public void myPageShowsMyProfileSavesItAndReloadsOnMessageChange() {
		// "postion" shows in brackets after the nickname, giving "我自己(前锋)".
		row(me).put("postion", "前锋");
		row(me).put("company", "体育局");
		String fan = user("粉丝甲");
		// One follow each way gives 关注：1 and 粉丝：1.
		follow(fan, me);
		follow(me, fan);
		// One message to me makes messagecount show 1.
		store().insert("usermsg", "usermsgid", Store.row("uid", Long.valueOf(fan), "touid", Long.valueOf(me),
				"content", "你好", "addtime", Store.now(), "parent", 0L, "hfuid", 0L));
		store().insert("jfhis", "jfid", Store.row("uid", me, "jf", "12", "msg", "签到", "addtime", Store.now(),
				"type", "2"));
		store().insert("usertag", "usertagid", Store.row("uid", Long.valueOf(me), "tag", "快腿", "zhan", 3L, "cai", 0L));

		MainActivity main = start(MainActivity.class);
		// The left title button of the main screen's content frame opens my own page.
		main.findViewById(R.id.content_frame).findViewById(R.id.title_left_layout).performClick();
		PersonHomepageActivity page = next(main, PersonHomepageActivity.class);
		waitFor(() -> text(page, R.id.name).equals("我自己(前锋)"));
		assertEquals("关注：1", text(page, R.id.attention));
		assertEquals("粉丝：1", text(page, R.id.fans));
		assertEquals("12分", text(page, R.id.score_tv));
		assertEquals("1", text(page, R.id.messagecount));
		assertEquals("快腿", text(page, R.id.tag_tv));
		assertEquals("公司：", text(page, R.id.school_tag));
		assertEquals("体育局", text(page, R.id.school_tv));
		assertEquals("暂无", text(page, R.id.idol_tv));
		// Loading the page also saves the fan count in the "fans" preference.
		assertEquals("1", Utils.getpreference(app, "fans"));

		row(me).put("nickname", "新名字");
		// The MESSAGECHANGE broadcast makes the page load again, so the changed nickname shows and
		// is saved in the "nickname" preference.
		page.sendBroadcast(new Intent("com.tormeto.gosport.MESSAGECHANGE"));
		waitFor(() -> text(page, R.id.name).equals("新名字(前锋)"));
		assertEquals("新名字", Utils.getpreference(app, "nickname"));
	}

	@Test
	public void someonesPageShowsTheProfileAndFourTags() {
		String him = user("老王");
		row(him).put("idol", "科比");
		row(him).put("school", "川大");
		// Five tags with 1 to 5 votes, but the page shows only four of them: 标签1 to 标签4 are shown
		// and 标签5 is not.
		for (int i = 1; i <= 5; i++) {
			store().insert("usertag", "usertagid", Store.row("uid", Long.valueOf(him), "tag", "标签" + i,
					"zhan", (long) i, "cai", 0L));
		}
		OtherPersonHomepageActivity page = page(him);
		// With no postion the brackets stay empty, as in "老王()".
		waitFor(() -> text(page, R.id.name).equals("老王()") && text(page, R.id.tag).length() > 0);
		assertEquals("科比", text(page, R.id.idol_tv));
		assertEquals("学校：", text(page, R.id.school_tag));
		assertEquals("川大", text(page, R.id.school_tv));
		assertEquals("粉丝: 0", text(page, R.id.fans));
		String tags = text(page, R.id.tag);
		assertTrue(tags, tags.contains("标签1 1赞") && tags.contains("标签4 4赞") && !tags.contains("标签5"));

		// No user has uid -1, so the page's load fails and shows the error toast.
		page("-1"); // a user who is not there
		waitFor(() -> "更新用户信息失败".equals(toast()));
	}

	@Test
	public void followAndUnfollowFromSomeonesPage() {
		String him = user("被关注者");
		OtherPersonHomepageActivity page = page(him);
		waitFor(() -> text(page, R.id.name).startsWith("被关注者"));
		assertEquals("", text(page, R.id.attention));
		page.findViewById(R.id.attention).performClick();
		waitFor(() -> text(page, R.id.attention).equals("取消关注"));
		assertEquals(1, store().where("follow", "touid", him).size());

		// A fresh page reads the follow back from the store, and clicking it then removes the row.
		OtherPersonHomepageActivity again = page(him);
		waitFor(() -> text(again, R.id.attention).equals("取消关注"));
		again.findViewById(R.id.attention).performClick();
		waitFor(() -> text(again, R.id.attention).isEmpty());
		assertEquals(0, store().where("follow", "touid", him).size());
	}

	private static ListAdapter adapter(Activity a) {
		// The list wraps its adapter in a HeaderViewListAdapter, so the wrapped adapter is used to
		// reach the UserInfo items.
		ListView list = (ListView) a.findViewById(R.id.actlistview);
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The rows of a friend or fan list, letter and nickname. */
	private static String names(Activity a) {
		// Each entry is the row's letter then its nickname, for example "[#9号, AAlice]".
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter(a).getCount(); i++) {
			UserInfo u = (UserInfo) adapter(a).getItem(i);
			names.add(u.letter + u.nickname);
		}
		return names.toString();
	}

	@Test
	public void friendsAreSortedByPinyinWithLettersAndCanBeUnfollowed() {
		String zhang = user("张三");
		for (String name : new String[] { "李四", "Alice", "Mike", "9号" }) {
			follow(me, user(name));
		}
		follow(me, zhang);
		AttentionFriendsActivity friends = start(AttentionFriendsActivity.class);
		waitFor(() -> shows(friends, "张三"));
		// "9号" gets "#" and comes first. Latin names take their first letter and Chinese names
		// their pinyin initial (李 to L, 张 to Z).
		assertEquals("[#9号, AAlice, L李四, MMike, Z张三]", names(friends));
		assertTrue(shows(friends, "A") && shows(friends, "Z"));

		ListView list = (ListView) friends.findViewById(R.id.actlistview);
		// Position 0 is the header, so position 5 is the fifth item, 张三.
		list.performItemClick(list.getChildAt(5), 5, 5);
		assertEquals(zhang, started(friends).getStringExtra("uid"));

		// Builds 张三's row directly. Its cancel button unfollows him, shows the toast and takes him
		// off the list.
		View row = adapter(friends).getView(4, null, list);
		clickSees(row.findViewById(R.id.cancel), "取消成功~~");
		assertEquals("[#9号, AAlice, L李四, MMike]", names(friends));
		assertFalse(follows(me, zhang));
	}

	@Test
	public void fansAreListedSortedAndOpenTheirPages() {
		String bob = user("bob");
		String ming = user("阿明");
		follow(ming, me);
		follow(bob, me);
		follow(user("Tom"), me);
		MyFanslistActivity fans = start(MyFanslistActivity.class);
		waitFor(() -> shows(fans, "阿明"));
		// 阿明 sorts under A, and bob gets the capital letter B.
		assertEquals("[A阿明, Bbob, TTom]", names(fans));
		ListView list = (ListView) fans.findViewById(R.id.actlistview);
		// Position 1 is the first item after the header, 阿明.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(ming, started(fans).getStringExtra("uid"));
	}

	@Test
	public void findFriendsBySuggestionsAndByPhone() {
		// Appending my uid makes the idol shared only by users of this test.
		String idol = "偶像" + me;
		row(me).put("idol", idol);
		String fan = user("同好");
		row(fan).put("idol", idol);
		String his = user("他关注的");
		follow(fan, his);
		SearchFriendActivity search = start(SearchFriendActivity.class);
		waitFor(() -> shows(search, "同好") && search.findViewById(R.id.citylayout).isShown());
		assertFalse(shows(search, "我自己"));

		// The three checks are in order: an empty search, the short number "1581", and a valid
		// 11-digit number that matches no user.
		clickSees(search.findViewById(R.id.search_btn), "搜索内容不能为空");
		((TextView) search.findViewById(R.id.search_edit)).setText("1581");
		clickSees(search.findViewById(R.id.search_btn), "手机号有误");
		((TextView) search.findViewById(R.id.search_edit)).setText("13000000000");
		clickSees(search.findViewById(R.id.search_btn), "没搜索到您想要的朋友");

		((TextView) search.findViewById(R.id.search_edit)).setText((String) row(fan).get("tel"));
		search.findViewById(R.id.search_btn).performClick();
		waitFor(() -> search.findViewById(R.id.searchlayout).isShown());
		assertTrue(shows(search, "同好"));
		assertTrue(shows(search, "他关注的"));
		search.findViewById(R.id.searchlayout).findViewById(R.id.atten_img).performClick();
		waitFor(() -> follows(me, fan));
	}

	@Test
	public void noSuggestionShowsNoDataThoughTheCityListAnswersFirst() {
		// The table includes me, so me follows every user, even itself, and leaves no one to
		// suggest.
		for (Map<String, Object> u : store().table("user")) {
			follow(me, String.valueOf(u.get("uid")));
		}
		// the same-idol list answers once the city list has
		final CountDownLatch city = new CountDownLatch(1);
		SyncHttp http = JsonUtils.http;
		JsonUtils.http = new SyncHttp() {
			@Override
			public String httpGet(String url, String params) throws Exception {
				if (url.endsWith("getSameIdolFriend")) {
					city.await();
					Thread.sleep(500);
				}
				try {
					return super.httpGet(url, params);
				} finally {
					// countDown runs in finally so the latch opens even when the getRecFriend
					// request throws.
					if (url.endsWith("getRecFriend")) {
						city.countDown();
					}
				}
			}
		};
		try {
			SearchFriendActivity search = start(SearchFriendActivity.class);
			waitFor(() -> search.findViewById(R.id.nodata).isShown());
		} finally {
			// Puts the original client back so later tests make normal requests.
			JsonUtils.http = http;
		}
	}

	@Test
	public void tagsAreAddedCheckedAndVotedOn() {
		String him = user("贴标签");
		OtherPersonHomepageActivity page = page(him);
		waitFor(() -> text(page, R.id.name).startsWith("贴标签"));
		page.findViewById(R.id.add_tag).performClick();
		// add_tag starts AddTagActivity for a result. The same intent later carries the result
		// back to the page.
		IntentForResult sent = shadowOf(page).getNextStartedActivityForResult();
		AddTagActivity tag = start(AddTagActivity.class, sent.intent);

		clickSees(tag.findViewById(R.id.commit), "标签不能为空");
		((TextView) tag.findViewById(R.id.edit)).setText("六个字的标签");
		// Six characters are rejected, since the limit is five.
		clickSees(tag.findViewById(R.id.commit), "请输入五字以内的标签");
		((TextView) tag.findViewById(R.id.edit)).setText("铁腰");
		clickSees(tag.findViewById(R.id.commit), "添加成功");
		waitFor(() -> text(tag, R.id.first_tag).equals("铁腰"));

		tag.findViewById(R.id.first_tag).performClick();
		// Clicking a tag opens a popup, and its zanBt adds one vote to the tag's zhan.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		clickSees(pop.findViewById(R.id.zanBt), "赞成功");
		assertEquals(1L, store().find("usertag", "uid", him).get("zhan"));

		tag.findViewById(R.id.title_left_layout).performClick();
		// Leaving the tag screen returns result code 11. Passing that code to the page makes it
		// load the tags again, now "铁腰 1赞".
		assertEquals(11, shadowOf(tag).getResultCode());
		shadowOf(page).receiveResult(sent.intent, 11, null);
		waitFor(() -> text(page, R.id.tag).contains("铁腰 1赞"));
	}

	@Test
	public void aMessageIsLeftOnSomeonesPage() {
		String him = user("留言板主");
		OtherPersonHomepageActivity page = page(him);
		page.findViewById(R.id.msg).performClick();
		PersonpushMessageActivity push = next(page, PersonpushMessageActivity.class);
		clickSees(push.findViewById(R.id.title_right_layout), "留言内容不能为空");
		((TextView) push.findViewById(R.id.comment_edit)).setText("周末约球");
		clickSees(push.findViewById(R.id.title_right_layout), "留言成功");
		assertTrue(push.isFinishing());
		Map<String, Object> m = store().find("usermsg", "touid", him);
		assertEquals("周末约球", m.get("content"));
		assertEquals(me, String.valueOf(m.get("uid")));
	}

	@Test
	public void myMessagesArePagedAndARepliedRowShowsTheReply() {
		String guest = user("访客");
		for (int i = 1; i <= 11; i++) {
			store().insert("usermsg", "usermsgid", Store.row("uid", Long.valueOf(guest), "touid", Long.valueOf(me),
					"content", "留言" + i, "addtime", Store.now(), "parent", 0L, "hfuid", 0L));
		}
		MymessagelistActivity messages = start(MymessagelistActivity.class);
		waitFor(() -> shows(messages, "留言11"));
		MyMessagelistFragment fragment = (MyMessagelistFragment) messages.getSupportFragmentManager()
				.findFragmentById(R.id.message_framelayout);
		ListView list = (ListView) messages.findViewById(R.id.messagelistview);
		// The count includes the two header and footer views: the first page has 10 messages, and
		// onLoadMore adds the 11th.
		waitFor(() -> list.getAdapter().getCount() == 10 + 2);
		fragment.onLoadMore();
		waitFor(() -> list.getAdapter().getCount() == 11 + 2);
		// Times show as year-month-day hours:minutes, for example 2000-01-31 09:05.
		assertTrue(text(messages, R.id.time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

		// Child 1 is the first message row. Clicking it opens a reply of type 1 to the guest who
		// wrote it.
		list.getChildAt(1).findViewById(R.id.all_layout).performClick();
		IntentForResult sent = shadowOf(messages).getNextStartedActivityForResult();
		assertEquals(1, sent.intent.getIntExtra("type", 0));
		assertEquals(guest, sent.intent.getStringExtra("touid"));
		PersonpushMessageActivity reply = start(PersonpushMessageActivity.class, sent.intent);
		((TextView) reply.findViewById(R.id.comment_edit)).setText("收到");
		clickSees(reply.findViewById(R.id.title_right_layout), "留言成功");
		// The reply returns 1005 with its result intent. Passing both back makes the list show
		// "我自己 回复 访客: 收到".
		assertEquals(1005, shadowOf(reply).getResultCode());
		shadowOf(messages).receiveResult(sent.intent, 1005, shadowOf(reply).getResultIntent());
		waitFor(() -> texts(list).contains("我自己 回复 访客: 收到"));
		assertEquals(1, store().where("usermsg", "hfuid", guest).size());
	}

	@Test
	public void myPointsShowTheTotalAndHistory() {
		MyScoreActivity none = start(MyScoreActivity.class);
		// With no history the total is 0. After the two rows it is 5 + 10 = 15.
		waitFor(() -> text(none, R.id.score_tv).equals("0"));

		store().insert("jfhis", "jfid", Store.row("uid", me, "jf", "5", "msg", "分享", "addtime", Store.now(),
				"type", "1"));
		store().insert("jfhis", "jfid", Store.row("uid", me, "jf", "10", "msg", "签到", "addtime", Store.now(),
				"type", "2"));
		MyScoreActivity score = start(MyScoreActivity.class);
		waitFor(() -> text(score, R.id.score_tv).equals("15"));
		waitFor(() -> shows(score, "签到") && shows(score, "分享"));
	}

	@Test
	public void collectionsShowInTheirTabsAndOpenTheirScreens() {
		Store st = store();
		Object yhbid = st.insert("yhb", "yhbid", Store.row("uid", me, "ycdid", "0", "date", Utils.getDateWithWeek(1),
				"sex", "10", "type", "1", "location", "锦江区", "city", "成都市", "lat", "30.6", "lng", "104.0",
				"desc", "收藏", "addtime", Store.now(), "issignaloff", "0")).get("yhbid");
		// One collect row per type: 0 links to the invitation, and 1 and 2 link to id 1.
		for (Object[] c : new Object[][] { { "0", yhbid }, { "1", 1L }, { "2", 1L } }) {
			st.insert("collect", "collectid", Store.row("uid", me, "type", c[0], "linkid", String.valueOf(c[1]),
					"addtime", Store.now()));
		}
		MycollectActivity screen = start(MycollectActivity.class);
		// Each tab holds, in order: its tab button, its fragment class, its list id, the text it
		// must show and the screen a row opens.
		Object[][] tabs = { { R.id.act_layout, MycollectActFragment.class, R.id.yplistview, "我想在锦江区踢足球", ActinfoActivity.class },
				{ R.id.match_layout, MycollectMatchFragment.class, R.id.yplistview, "锦江区业余足球联赛", FootballLmInfoActivity.class },
				{ R.id.cg_layout, MycollectCgFragment.class, R.id.cglistview, "锦江体育公园足球场", VenueinfoActivity.class } };
		for (Object[] tab : tabs) {
			screen.findViewById((Integer) tab[0]).performClick();
			waitFor(() -> shows(screen, (String) tab[3]));
			for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
				if (f.getClass() == tab[1]) {
					ListView list = (ListView) f.getView().findViewById((Integer) tab[2]);
					// Position 1 is the first item after the header.
					list.performItemClick(list.getChildAt(1), 1, 0);
				}
			}
			assertEquals(((Class<?>) tab[4]).getName(), started(screen).getComponent().getClassName());
		}
	}
}
