/*
 * Tests the venue screens under Robolectric against the in-process store. The tests cover the main
 * tab's lists by sport and area, search, and a venue's page with its photo pager, collectors,
 * matches and paged messages. They also cover posting a message, invitations at a venue, adding a
 * venue with photos, and collecting a venue. setUp logs in a fresh user before each test. Venue
 * beans are fetched through JsonUtils.searchVenue and passed in the "info" extra, and several
 * tests search for venues that are already in the store rather than inserted by the test. Child
 * screens are started from recorded intents, their results are fed back with receiveResult, and
 * asynchronous loads are awaited with waitFor.
 */
package com.tormeto.gosport.venue;

import static com.tormeto.gosport.TestSupport.logIn;
import static com.tormeto.gosport.TestSupport.newUser;
import static com.tormeto.gosport.TestSupport.pickPhotos;
import static com.tormeto.gosport.TestSupport.row;
import static com.tormeto.gosport.TestSupport.shoot;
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
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tormeto.gosport.activity.ActinfoActivity;
import com.tormeto.gosport.activity.AddVenueActivity;
import com.tormeto.gosport.activity.LocationActivity;
import com.tormeto.gosport.activity.MainActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.SearchVenueActivity;
import com.tormeto.gosport.activity.VenueActlistActivity;
import com.tormeto.gosport.activity.VenueCommentActivity;
import com.tormeto.gosport.activity.VenueinfoActivity;
import com.tormeto.gosport.entity.VenueCommentlistBean;
import com.tormeto.gosport.entity.VenuelistBean;
import com.tormeto.gosport.server.Store;
import com.tormeto.gosport.util.JsonUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J33–J39: venue lists, search, a venue's page, messages, invitations, adding and collecting venues. */
@RunWith(RobolectricTestRunner.class)
public class VenueTest {

	/**
	 * Holds the logged-in user's uid, which is also appended to other phone numbers and names to
	 * keep them distinct.
	 */
	private String uid;

	@Before
	public void setUp() {
		store();
		// The suffix is 1000 plus Math.random() times 8999, truncated, so it lies between 1000 and
		// 9998; a draw of 0.5 gives 5499.
		uid = newUser("场地控", "1375550" + (int) (1000 + Math.random() * 8999), "pw");
		logIn(uid);
	}

	/** The venue the search for the name finds first, as the list screens hand it on. */
	private VenuelistBean venue(String name) throws Exception {
		// Element 2 of searchVenue's result holds the list of beans, and get(0) throws if no venue
		// matches the name.
		return (VenuelistBean) ((List<?>) JsonUtils.searchVenue(uid, name)[2]).get(0);
	}

	private static <T extends Activity> T open(Class<T> screen, VenuelistBean bean) {
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("info", bean));
	}

	/** The venue messages that the page's list holds, in order. */
	private static List<String> messages(ListView list) {
		List<String> texts = new ArrayList<String>();
		// The ListView wraps its adapter to add header views, so counting the wrapped adapter
		// counts messages only.
		Adapter messages = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < messages.getCount(); i++) {
			texts.add(((VenueCommentlistBean) messages.getItem(i)).content);
		}
		return texts;
	}

	/**
	 * Sends down, move and up at x 10 with the same timestamp, moving by dy from y 100; a negative
	 * dy drags upward.
	 */
	private static void drag(View v, float dy) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
	}

	@Test
	public void listsBySportAndAreaReloadOnAdd() {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.tab3).performClick();
		waitFor(() -> shows(main, "锦江体育公园足球场"));
		assertFalse(shows(main, "春熙路篮球场"));
		main.findViewById(R.id.basketball_layout).performClick();
		waitFor(() -> shows(main, "春熙路篮球场"));
		assertFalse(shows(main, "锦江体育公园足球场"));

		// the basketball list's area picker: the district one down from 锦江区 is 青羊区
		View change = null;
		// Keeps the last shown touchable with the change_tv id, since hidden lists can hold views
		// with the same id. If none is shown, change stays null and the click throws.
		for (View v : main.getWindow().getDecorView().getTouchables()) {
			change = v.getId() == R.id.change_tv && v.isShown() ? v : change;
		}
		change.performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		View areas = pop.findViewById(R.id.area_pick);
		waitFor(() -> areas.getHeight() > 0);
		// For a picker 500 pixels high, this drags by -100.
		drag(areas, -areas.getHeight() / 5f);
		pop.findViewById(R.id.sureBt).performClick();
		waitFor(() -> shows(main, "文化宫篮球馆"));
		assertTrue(shows(main, "青羊区") && !shows(main, "春熙路篮球场"));

		// The new venue has type "0", the same as the basketball venues shown in the current list,
		// and it reuses the img of the venue with ycdid 4.
		store().insert("ycd", "ycdid", Store.row("name", "青羊新篮球场", "tel", "", "location", "青羊区", "shi",
				"成都市", "xian", "青羊区", "lat", "30.67", "lng", "104.04", "type", "0", "img",
				store().find("ycd", "ycdid", 4).get("img"), "addtime", Store.now()));
		// The main screen reloads its list on this broadcast, which is why the new venue appears
		// without any further clicks.
		main.sendBroadcast(new Intent("com.add_action"));
		waitFor(() -> shows(main, "青羊新篮球场"));
	}

	@Test
	public void searchRefusesEmptyShowsNodataAndOpensAVenue() {
		SearchVenueActivity search = start(SearchVenueActivity.class);
		EditText edit = (EditText) search.findViewById(R.id.search_edit);
		search.findViewById(R.id.search_btn).performClick();
		// The empty search is refused before any request, so its toast is read at once.
		assertEquals("搜索内容不能为空", toast());
		edit.setText("没有这个场地");
		search.findViewById(R.id.search_btn).performClick();
		waitFor(() -> search.findViewById(R.id.nodata).isShown());

		edit.setText("青羊");
		search.findViewById(R.id.search_btn).performClick();
		waitFor(() -> shows(search, "青羊足球场"));
		ListView list = (ListView) search.findViewById(R.id.venuelistview);
		View row = row(list, "青羊足球场");
		// Adding the first visible position to the row's child index turns it into the position
		// performItemClick expects.
		list.performItemClick(row, list.indexOfChild(row) + list.getFirstVisiblePosition(), 0);
		Intent info = started(search);
		assertEquals(VenueinfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("青羊足球场", ((VenuelistBean) info.getSerializableExtra("info")).name);
	}

	@Test
	public void venuePageShowsPagerCollectorsMatchesAndMessagesInPages() throws Exception {
		Store st = store();
		String fan = newUser("收藏者", "1375551" + uid, "pw");
		// A collect row of type "2" with linkid "1" makes the fan a collector of venue 1, the
		// venue opened below.
		st.insert("collect", "collectid", Store.row("uid", fan, "type", "2", "linkid", "1", "addtime", 1L));
		long a = (Long) st.insert("team", "teamid", Store.row("name", "锦江队", "img", "")).get("teamid");
		long b = (Long) st.insert("team", "teamid", Store.row("name", "青羊队", "img", "")).get("teamid");
		st.insert("match", "matchid", Store.row("ycdid", "1", "ateamid", a, "bteamid", b, "date", Store.now(),
				"ateamscore", "3", "bteamscore", "1", "type", "1"));
		// The count before inserting messages is recorded so the shown count can be checked as
		// before plus 11.
		int before = venue("锦江体育公园").msgcount;
		// Eleven messages are one more than the ten the first page shows, so onLoadMore must bring
		// in the last one. Newest comes first, so "留言10" is first and "留言0" is eleventh.
		for (int i = 0; i < 11; i++) {
			st.insert("venue_comments", "ycdmsgid", Store.row("ycdid", "1", "uid", fan, "content", "留言" + i,
					"addtime", Store.now()));
		}
		VenueinfoActivity info = open(VenueinfoActivity.class, venue("锦江体育公园"));
		ListView list = (ListView) info.findViewById(R.id.venue_infolist);
		waitFor(() -> shows(info, "青羊队") && messages(list).size() == 10
				&& ((ViewGroup) info.findViewById(R.id.xg_layout)).getChildCount() >= 1);
		assertEquals("留言10", messages(list).get(0));
		assertTrue(shows(info, "锦江区东大街88号") && shows(info, "028-84451234") && shows(info, "3  -  1"));
		// If before is 2, the counter is expected to read "(13)".
		assertEquals("(" + (before + 11) + ")", ((TextView) info.findViewById(R.id.message_count)).getText());
		assertEquals(2, ((ViewPager) info.findViewById(R.id.banner_vp)).getAdapter().getCount());
		info.onLoadMore();
		waitFor(() -> messages(list).size() > 10);
		assertEquals("留言0", messages(list).get(10));
	}

	@Test
	public void venueWithoutPhotosOpens() throws Exception {
		// The venue's img is an empty list, and the finally block removes the row so that later
		// searches do not find it.
		Map<String, Object> ycd = store().insert("ycd", "ycdid", Store.row("name", "无图球场", "tel", "", "location",
				"无图路1号", "shi", "成都市", "xian", "青羊区", "lat", "30.67", "lng", "104.04", "type", "0",
				"img", new ArrayList<Object>(), "addtime", Store.now()));
		try {
			VenueinfoActivity info = open(VenueinfoActivity.class, venue("无图球场"));
			assertTrue(shows(info, "无图路1号"));
			assertEquals(0, ((ViewPager) info.findViewById(R.id.banner_vp)).getAdapter().getCount());
		} finally {
			store().table("ycd").remove(ycd);
		}
	}

	@Test
	public void messageRefusesEmptyThenCountsAndReloads() throws Exception {
		VenueinfoActivity info = open(VenueinfoActivity.class, venue("武侯体育中心"));
		TextView count = (TextView) info.findViewById(R.id.message_count);
		// Non-digits are stripped, so a counter reading "(7)" gives n = 7.
		int n = Integer.parseInt(count.getText().toString().replaceAll("\\D", ""));
		info.findViewById(R.id.title_right_layout).performClick();
		ShadowActivity.IntentForResult send = shadowOf(info).getNextStartedActivityForResult();
		// 1005 is the request code, and the comment screen also finishes with 1005 as its result
		// code.
		assertEquals(1005, send.requestCode);
		VenueCommentActivity comment = start(VenueCommentActivity.class, send.intent);
		comment.findViewById(R.id.title_right_layout).performClick();
		assertEquals("留言内容不能为空", toast());
		((EditText) comment.findViewById(R.id.comment_edit)).setText("周末有人踢球吗");
		comment.findViewById(R.id.title_right_layout).performClick();
		waitFor(() -> comment.isFinishing());
		assertEquals(1005, shadowOf(comment).getResultCode());

		shadowOf(info).receiveResult(send.intent, 1005, null);
		// The counter is checked without waiting, so it must already be updated when receiveResult
		// returns.
		assertEquals("(" + (n + 1) + ")", count.getText().toString());
		ListView list = (ListView) info.findViewById(R.id.venue_infolist);
		waitFor(() -> messages(list).size() > 0 && "周末有人踢球吗".equals(messages(list).get(0)));
	}

	@Test
	public void invitationsAtAVenueHaveTheRespondButton() throws Exception {
		String host = newUser("约球人", "1375552" + uid, "pw");
		// Two invitations by the same host are inserted for venue 6, so the list holds two rows
		// and the second one's view can be reused.
		for (int i = 0; i < 2; i++) {
			store().insert("yhb", "yhbid", Store.row("uid", host, "ycdid", "6", "date", "2099-01-01", "sex", "10",
					"type", "2", "location", "武侯区", "city", "成都市", "lat", "30.644", "lng", "104.048", "desc", "打球",
					"addtime", Store.now(), "issignaloff", "0"));
		}
		VenueinfoActivity info = open(VenueinfoActivity.class, venue("武侯祠篮球"));
		info.findViewById(R.id.venue_act_layout).performClick();
		VenueActlistActivity acts = start(VenueActlistActivity.class, started(info));
		waitFor(() -> shows(acts, "约球人"));
		ListView list = (ListView) acts.findViewById(R.id.venue_actlist);
		View row = row(list, "约球人");
		// The row shows the not-responded state and a line built from the invitation's location.
		assertTrue(texts(row).contains("未响应") && texts(row).contains("我想在武侯区打篮球"));
		list.performItemClick(row, list.indexOfChild(row) + list.getFirstVisiblePosition(), 0);
		assertEquals(ActinfoActivity.class.getName(), started(acts).getComponent().getClassName());

		// once the first is answered, the second row's view reused for it sends nothing
		row.findViewById(R.id.xgbtn).performClick();
		waitFor(() -> texts(list).contains("已响应"));
		Adapter invitations = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		invitations.getView(0, invitations.getView(1, null, list), list).findViewById(R.id.xgbtn).performClick();
		// A click on the reused row for the answered invitation must leave no dialog showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void addVenueRefusesNoNamePhoneOrPlaceThenShowsInItsListWithItsPhotos() throws Exception {
		// The location screen reads this property, which is why it shows 成都市锦江区 and the saved
		// row's xian is 锦江区.
		System.setProperty("gosport.location", "30.66,104.08,成都市,锦江区");
		AddVenueActivity add = start(AddVenueActivity.class);
		add.findViewById(R.id.title_right_layout).performClick();
		assertEquals("请填场馆名称", toast());
		String name = "新球场" + uid;
		((EditText) add.findViewById(R.id.name_edit)).setText(name);
		add.findViewById(R.id.title_right_layout).performClick();
		assertEquals("请输入正确的电话号码", toast());
		((EditText) add.findViewById(R.id.phone_edit)).setText("2861234");
		// A seven-digit number is refused with the same toast as an empty phone.
		add.findViewById(R.id.title_right_layout).performClick();
		assertEquals("请输入正确的电话号码", toast());
		((EditText) add.findViewById(R.id.phone_edit)).setText("13800001234");
		add.findViewById(R.id.title_right_layout).performClick();
		assertEquals("请选择场馆地址", toast());

		add.findViewById(R.id.map_layout).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		LocationActivity location = start(LocationActivity.class, pick.intent);
		waitFor(() -> shows(location, "成都市锦江区"));
		location.findViewById(R.id.title_right_layout).performClick();
		// Both the result code and the result intent are passed back, since the picked place
		// travels in the intent.
		shadowOf(add).receiveResult(pick.intent, shadowOf(location).getResultCode(),
				shadowOf(location).getResultIntent());

		add.findViewById(R.id.basketlayout).performClick();
		// Football is clicked last and ends up selected, and the saved row's type is "1".
		add.findViewById(R.id.footlayout).performClick();
		assertEquals(R.drawable.select_icon, shadowOf(add.findViewById(R.id.select_foot_img).getBackground())
				.getCreatedFromResId());
		GridView grid = (GridView) add.findViewById(R.id.vphoto_gridView);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		pickPhotos(add, "venue.png", "court.png");
		for (boolean taken : new boolean[] { false, true }) {
			// After two picks the add cell is at position 2. The cancelled shot adds nothing, so
			// three images are saved.
			grid.performItemClick(null, 2, 0);
			shoot(add, taken);
		}
		add.findViewById(R.id.title_right_layout).performClick();
		waitFor(() -> add.isFinishing());
		assertEquals("添加场地成功~~", toast());

		Map<String, Object> row = store().find("ycd", "name", name);
		assertEquals("1", row.get("type"));
		assertEquals("锦江区", row.get("xian"));
		assertEquals("13800001234", row.get("tel"));
		List<?> imgs = (List<?>) row.get("img");
		assertEquals(3, imgs.size());
		for (Object img : imgs) {
			// Each saved img must be a URL that opens and decodes to a bitmap, and real decoding
			// relies on the NATIVE graphics mode set on this test.
			assertTrue(BitmapFactory.decodeStream(new URL((String) img).openStream()) != null);
		}
		// A fresh main screen must list the new venue on its venue tab.
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.tab3).performClick();
		waitFor(() -> shows(main, name));
	}

	@Test
	public void collectThenUncollectAVenue() {
		SearchVenueActivity search = start(SearchVenueActivity.class);
		((EditText) search.findViewById(R.id.search_edit)).setText("春熙路");
		search.findViewById(R.id.search_btn).performClick();
		waitFor(() -> shows(search, "春熙路篮球场"));
		ListView list = (ListView) search.findViewById(R.id.venuelistview);
		// The first click on collect adds one collect row of type "2", and the second click
		// removes it again.
		row(list, "春熙路篮球场").findViewById(R.id.collect).performClick();
		waitFor(() -> "收藏成功".equals(toast()));
		assertEquals(1, store().where("collect", "uid", uid).size());
		assertEquals("2", store().where("collect", "uid", uid).get(0).get("type"));
		row(list, "春熙路篮球场").findViewById(R.id.collect).performClick();
		waitFor(() -> "取消成功".equals(toast()));
		assertTrue(store().where("collect", "uid", uid).isEmpty());
	}
}
