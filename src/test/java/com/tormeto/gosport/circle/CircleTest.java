/*
 * Robolectric tests for the circle tab. post and comment insert rows straight into store(). open
 * logs a user in, starts MainActivity, switches to tab4 and, through page, clicks the top
 * indicator to return that page's CircleDetailFragment. Rows are located by text among the
 * ListView's laid-out children, and the tests check feeds, photo posts, likes, comments and
 * replies, load more, refresh and sharing. open sets the main and circle fields that page and
 * later steps use, so it must run first in each test. setUp fixes the device location in the
 * gosport.location system property, and tearDown clears it.
 */
package com.tormeto.gosport.circle;

import static com.tormeto.gosport.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tormeto.gosport.activity.MainActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.SendCircleActivity;
import com.tormeto.gosport.activity.SendCircleComentActivity;
import com.tormeto.gosport.activity.ShowWebImageActivity;
import com.tormeto.gosport.adapter.AddPhotosGridviewAdapter;
import com.tormeto.gosport.application.MyApplication;
import com.tormeto.gosport.entity.CircleMessage;
import com.tormeto.gosport.fragment.CircleDetailFragment;
import com.tormeto.gosport.fragment.HomeCircleFragment;
import com.tormeto.gosport.server.Store;
import com.tormeto.gosport.util.Utils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** J17–J20 and the circle part of J82: feeds, posting with photos, likes, comments and replies, share. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

	/**
	 * Set by open; later steps read the intents started from it and send broadcasts through it.
	 */
	private MainActivity main;
	private HomeCircleFragment circle;

	@Before
	public void setUp() {
		store();
		// The fields are latitude, longitude, city and district; 绵阳市 is the city that the
		// same-city page and new posts use.
		System.setProperty("gosport.location", "31.46,104.68,绵阳市,涪城区");
		MyApplication.screen_w = 480; // as StartActivity leaves it: the photo cells' size
	}

	@After
	public void tearDown() {
		System.clearProperty("gosport.location");
	}

	/**
	 * The imgs and zhan_by lists are fresh ArrayLists, so they can grow; Arrays.asList alone is
	 * fixed-size. Liking appends to zhan_by, whose size likeCountsOnceAndShowsTheLiker checks.
	 */
	private static Map<String, Object> post(String uid, String content, String city, String... imgs) {
		return store().insert("posts", "pyqid", Store.row("uid", uid, "content", content, "location", city,
				"addtime", Store.now(), "imgs", new ArrayList<String>(Arrays.asList(imgs)), "sharecount", 0,
				"zhan_by", new ArrayList<Object>()));
	}

	/**
	 * Returns the generated pyqplid, which a post_replies row needs to attach a reply to this
	 * comment.
	 */
	private static Object comment(Map<String, Object> post, String uid, String content) {
		return store().insert("post_comments", "pyqplid", Store.row("pyqid", post.get("pyqid"), "uid", uid,
				"content", content, "addtime", Store.now())).get("pyqplid");
	}

	/** Logs the user in and opens the circle tab of the main screen at the page (0 关注, 1 同城, 2 随便看看). */
	private CircleDetailFragment open(String uid, int page) {
		logIn(uid);
		main = start(MainActivity.class);
		main.findViewById(R.id.tab4).performClick();
		waitFor(() -> true);
		// The last HomeCircleFragment found wins; if there is none, circle keeps its previous
		// value.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof HomeCircleFragment) {
				circle = (HomeCircleFragment) f;
			}
		}
		return page(page);
	}

	/**
	 * Clicks child number page of top_indicator, then returns the child fragment whose "position"
	 * argument equals page, or null if none is attached yet.
	 */
	private CircleDetailFragment page(int page) {
		((ViewGroup) circle.getView().findViewById(R.id.top_indicator)).getChildAt(page).performClick();
		waitFor(() -> true);
		for (Fragment f : circle.getChildFragmentManager().getFragments()) {
			if (f.getArguments().getInt("position") == page) {
				return (CircleDetailFragment) f;
			}
		}
		return null;
	}

	private static ListView list(CircleDetailFragment page) {
		return (ListView) page.getView().findViewById(R.id.circle_detail_listView);
	}

	/** The page's posts, shown or below the screen. */
	private static ListAdapter posts(CircleDetailFragment page) {
		// The list adds header and footer views, so only the wrapped adapter's indexes and counts
		// are post indexes.
		return ((HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter();
	}

	/** The shown row of the post with the text, waiting for it. */
	private static View row(CircleDetailFragment page, String content) {
		// Only children currently laid out are searched, so a post scrolled off screen is not
		// found. If several match, the last one wins.
		View[] found = new View[1];
		waitFor(() -> {
			ListView list = list(page);
			for (int i = 0; i < list.getChildCount(); i++) {
				if (texts(list.getChildAt(i)).contains(content)) {
					found[0] = list.getChildAt(i);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void feedsShowFollowedCityAndRandomPostsWithComments() {
		// me follows only friend, so the 关注 page must show friend's post but not other's.
		String me = newUser("圈主", "13900001701", "pw"), friend = newUser("好友", "13900001702", "pw"),
				other = newUser("路人", "13900001703", "pw");
		store().table("follow").add(Store.row("uid", me, "touid", friend));
		String img = store().putFile("p.png", new byte[] { 1 });
		Map<String, Object> p = post(friend, "好友的说说", "绵阳市", img);
		// The reply by me to friend renders as "圈主 回复 好友: 谢谢", and 评论（2） counts the comment plus
		// this reply.
		store().insert("post_replies", "pyqplhfid", Store.row("pyqplid", comment(p, friend, "欢迎"), "uid", me,
				"hfuid", friend, "content", "谢谢"));
		post(other, "路人的说说", "绵阳市");
		post(other, "外地的说说", "广元市");

		CircleDetailFragment mine = open(me, 0);
		View row = row(mine, "好友的说说");
		waitFor(() -> shows(row, "好友: 欢迎") && shows(row, "圈主 回复 好友: 谢谢") && shows(row, "评论（2）"));
		assertFalse(shows(list(mine), "路人的说说"));
		((ViewGroup) row.findViewById(R.id.gv_listView_main_gridView)).getChildAt(0).performClick();
		Intent viewer = started(main);
		assertEquals(ShowWebImageActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(Arrays.asList(img), viewer.getStringArrayListExtra("image"));

		// The same-city page holds both 绵阳市 posts but not the 广元市 one.
		CircleDetailFragment city = page(1);
		row(city, "路人的说说");
		assertTrue(shows(list(city), "好友的说说"));
		assertFalse(shows(list(city), "外地的说说"));
		// a row of the post without likes or comments, drawn again for the commented one, shows its comments
		ListAdapter near = posts(city);
		// Indexes of the two posts in the adapter; each stays -1 if that post is absent.
		int bare = -1, commented = -1;
		for (int i = 0; i < near.getCount(); i++) {
			bare = ((CircleMessage) near.getItem(i)).content.equals("路人的说说") ? i : bare;
			commented = ((CircleMessage) near.getItem(i)).content.equals("好友的说说") ? i : commented;
		}
		CircleMessage withComments = (CircleMessage) near.getItem(commented);
		waitFor(() -> withComments.commentList.size() == 1);
		// Passing the bare post's row as convertView checks that a recycled row turns the comment
		// area visible again for a post that has comments.
		View again = near.getView(commented, near.getView(bare, null, list(city)), list(city));
		assertEquals(View.VISIBLE, again.findViewById(R.id.buttom_layout).getVisibility());
		// The random page must include the out-of-town post.
		ListAdapter random = posts(page(2));
		waitFor(() -> {
			for (int i = 0; i < random.getCount(); i++) {
				if (((CircleMessage) random.getItem(i)).content.equals("外地的说说")) {
					return true;
				}
			}
			return false;
		});
	}

	/**
	 * NATIVE graphics mode gives bitmaps real pixels, so the uploaded images can be decoded by
	 * ImageIO afterwards.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void postWithPhotosIsRefusedWithoutTextThenStoredServedAndShown() throws Exception {
		String me = newUser("发帖人", "13900001711", "pw");
		CircleDetailFragment mine = open(me, 0);
		circle.getView().findViewById(R.id.title_right_layout).performClick();
		SendCircleActivity send = start(SendCircleActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
		send.findViewById(R.id.title_right_layout).performClick();
		assertEquals("请输入内容", toast());

		GridView cells = (GridView) send.findViewById(R.id.photo_gridView);
		// With no photos, cell 0 is the add cell; two picked photos move it to position 2, used
		// below.
		cells.performItemClick(null, 0, 0);
		pickPhotos(send, "ball.png", "court.png");
		List<Bitmap> thumbs = ((AddPhotosGridviewAdapter) cells.getAdapter()).bitmaps;
		waitFor(() -> thumbs.get(0) != null && thumbs.get(1) != null);
		// One camera run is cancelled and one is taken, so the post ends up with 2 picked + 1 shot
		// = 3 images.
		for (boolean taken : new boolean[] { false, true }) {
			cells.performItemClick(null, 2, 0);
			shoot(send, taken);
		}

		((EditText) send.findViewById(R.id.content)).setText("今天打球了");
		send.findViewById(R.id.title_right_layout).performClick();
		waitFor(send::isFinishing);
		// 118 is the result code the send screen sets after a successful post.
		assertEquals(118, shadowOf(send).getResultCode());
		Map<String, Object> stored = store().find("posts", "content", "今天打球了");
		assertEquals("绵阳市", stored.get("location"));
		List<?> imgs = (List<?>) stored.get("imgs");
		assertEquals(3, imgs.size());
		for (Object img : imgs) {
			// Every image URL must be served and decode to an image, not merely be stored.
			assertTrue(ImageIO.read(new URL((String) img)) != null);
		}

		mine.onRefresh(); // the pull down: the feed does not reload by itself
		GridView grid = (GridView) row(mine, "今天打球了").findViewById(R.id.gv_listView_main_gridView);
		waitFor(() -> grid.getChildCount() == 3);
	}

	@Test
	public void likeCountsOnceAndShowsTheLiker() {
		String me = newUser("点赞人", "13900001721", "pw");
		// The liker's name shown under the post comes from the nickname preference.
		Utils.savePreference(RuntimeEnvironment.getApplication(), "nickname", "点赞人");
		Map<String, Object> p = post(me, "求赞", "绵阳市");
		comment(p, me, "自己顶");
		CircleDetailFragment page = open(me, 0);
		// the post's comments are in before the like
		waitFor(() -> shows(row(page, "求赞"), "点赞人: 自己顶"));
		row(page, "求赞").findViewById(R.id.love).performClick();
		waitFor(() -> shows(row(page, "求赞"), "赞（1）") && shows(row(page, "求赞").findViewById(R.id.love_count), "点赞人"));
		// the row drawn again, as after a scroll, keeps the like
		((BaseAdapter) posts(page)).notifyDataSetChanged();
		waitFor(() -> true);
		assertTrue(shows(row(page, "求赞"), "赞（1）") && shows(row(page, "求赞").findViewById(R.id.love_count), "点赞人"));
		row(page, "求赞").findViewById(R.id.love).performClick();
		waitFor(() -> "您已经赞过了".equals(toast()));
		// Two clicks still leave one entry in zhan_by: a second like is refused with a toast, not
		// counted.
		assertEquals(1, ((List<?>) p.get("zhan_by")).size());
	}

	@Test
	public void commentAndReplyAreRefusedEmptyAndShowAfterTheReload() {
		String me = newUser("评论人", "13900001731", "pw"), friend = newUser("楼主", "13900001732", "pw");
		Map<String, Object> p = post(friend, "来评论", "绵阳市");
		comment(p, friend, "欢迎");
		// Page 1 is the same-city feed, where the friend's post appears without a follow.
		CircleDetailFragment city = open(me, 1);
		row(city, "来评论").findViewById(R.id.comment).performClick();
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		// type 0 opens the screen as a comment; the reply below uses type 1.
		assertEquals(0, intent.getIntExtra("type", -1));
		send(intent, "沙发");
		View row = row(city, "评论人: 沙发");

		ViewGroup lines = (ViewGroup) row.findViewById(R.id.lv_item_listView);
		for (int i = 0; i < lines.getChildCount(); i++) {
			if (shows(lines.getChildAt(i), "楼主: 欢迎")) {
				// The reply targets the comment line showing "楼主: 欢迎".
				lines.getChildAt(i).findViewById(R.id.c_reply_tv).performClick();
			}
		}
		intent = started(main);
		assertEquals(1, intent.getIntExtra("type", -1));
		send(intent, "谢谢");
		row(city, "评论人 回复 楼主: 谢谢");
	}

	/** Writes the comment or reply in SendCircleComentActivity, refused first while empty. */
	private static void send(Intent intent, String content) {
		SendCircleComentActivity screen = start(SendCircleComentActivity.class, intent);
		screen.findViewById(R.id.sendbtn).performClick();
		assertEquals("内容不能为空", toast());
		((EditText) screen.findViewById(R.id.content)).setText(content);
		// The counter shows the typed length over 140, e.g. "沙发" gives "2/140".
		assertEquals(content.length() + "/140", ((TextView) screen.findViewById(R.id.number)).getText().toString());
		screen.findViewById(R.id.sendbtn).performClick();
		waitFor(screen::isFinishing);
	}

	@Test
	public void loadMoreAndTheReloadAfterACommentKeepEachPostOnce() {
		String me = newUser("多产", "13900001741", "pw");
		Map<String, Object> first = post(me, "第1条", "成都市");
		// Twelve posts: the first page holds 10, and load more brings the rest.
		for (int i = 2; i <= 12; i++) {
			post(me, "第" + i + "条", "成都市");
		}
		CircleDetailFragment mine = open(me, 0);
		ListAdapter posts = posts(mine);
		waitFor(() -> posts.getCount() == 10);
		mine.onLoadMore(); // the pull up
		waitFor(() -> posts.getCount() == 12);

		comment(first, me, "顶");
		// A comment is added behind the feed's back, then the com.circle.sendcomment broadcast
		// makes the feed reload. The first post sits last, at index 11, and the count must stay
		// 12, so no post is repeated.
		MyApplication.isSend = false;
		main.sendBroadcast(new Intent("com.circle.sendcomment"));
		waitFor(() -> ((CircleMessage) posts.getItem(11)).commentList.size() == 1);
		assertEquals(12, posts.getCount());
	}

	@Test
	public void aCommentAfterThePullDownReloadsTheFeed() {
		String me = newUser("刷新人", "13900001761", "pw");
		Map<String, Object> p = post(me, "先发的", "成都市");
		CircleDetailFragment mine = open(me, 0);
		row(mine, "先发的");
		post(me, "后发的", "成都市");
		// The pull down reloads the feed, so the post added after opening appears.
		mine.onRefresh(); // the pull down
		row(mine, "后发的");

		comment(p, me, "顶");
		MyApplication.isSend = false;
		main.sendBroadcast(new Intent("com.circle.sendcomment"));
		// Even after a pull-down refresh, the comment broadcast still reloads the feed, and the
		// count stays at the two posts.
		row(mine, "刷新人: 顶");
		assertEquals(2, posts(mine).getCount());
	}

	@Test
	public void sharingAPostOpensTheShareDialogAndReportsDone() {
		String me = newUser("分享人", "13900001751", "pw");
		post(me, "分享这条", "绵阳市");
		row(open(me, 0), "分享这条").findViewById(R.id.share).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("分享到", shadowOf(dialog).getTitle().toString());
		// The first share target must report "分享成功" through a toast.
		shadowOf(dialog).clickOnItem(0);
		assertEquals("分享成功", toast());
	}
}
