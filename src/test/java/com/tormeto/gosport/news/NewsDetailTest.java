/*
 * Drives the news article screen under Robolectric against the in-memory Store. An article is
 * opened with a NewsInfo built from its stored row, and the test waits until the comment list has
 * an adapter. Tests seed comments with comment, log users in with TestSupport, then tap send, like
 * and share. They check toasts, the started screen, list rows, and the news_comments and jfhis
 * rows. row waits for the list to lay out enough children, because rows arrive after asynchronous
 * loads.
 */
package com.tormeto.gosport.news;

import static com.tormeto.gosport.TestSupport.logIn;
import static com.tormeto.gosport.TestSupport.newUser;
import static com.tormeto.gosport.TestSupport.start;
import static com.tormeto.gosport.TestSupport.started;
import static com.tormeto.gosport.TestSupport.store;
import static com.tormeto.gosport.TestSupport.texts;
import static com.tormeto.gosport.TestSupport.toast;
import static com.tormeto.gosport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tormeto.gosport.TestSupport;
import com.tormeto.gosport.activity.LoginActivity;
import com.tormeto.gosport.activity.NewsDetailActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.Comment;
import com.tormeto.gosport.entity.NewsInfo;
import com.tormeto.gosport.server.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J14, J15, J16, J82 (news): an article, its comments, likes and sharing. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

	/** Opens the article as the feed does, with its NewsInfo, once its comments are shown. */
	private static NewsDetailActivity open(String newsid) {
		Map<String, Object> n = store().find("news", "newsid", newsid);
		NewsInfo info = new NewsInfo();
		info.newsid = newsid;
		info.newstitle = (String) n.get("newstitle");
		info.newstag = (String) n.get("newstag");
		// String.valueOf converts addtime whatever type the store holds it as.
		info.addtime = String.valueOf(n.get("addtime"));
		info.shareurl = (String) n.get("shareurl");
		NewsDetailActivity screen = start(NewsDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("news", info));
		// A non-null adapter shows that the comment load has finished.
		waitFor(() -> ((ListView) screen.findViewById(R.id.comment_list)).getAdapter() != null);
		return screen;
	}

	private static void comment(String newsid, String uid, String content) {
		// praised_by starts as an empty list, which likes append user ids to. The location is
		// fixed at 成都.
		store().insert("news_comments", "newscommentid", Store.row("newsid", newsid, "uid", uid, "content", content,
				"location", "成都", "addtime", Store.now(), "praised_by", new ArrayList<String>()));
	}

	private static View row(NewsDetailActivity screen, final int i) {
		ListView list = (ListView) screen.findViewById(R.id.comment_list);
		// getChildAt indexes laid-out child views, not adapter positions. So the wait lasts until
		// more than i children exist.
		waitFor(() -> list.getChildCount() > i);
		return list.getChildAt(i);
	}

	@Test
	public void articleShowsItsTextAndAllComments() {
		// Two comments are seeded, so the header should read 评论(2).
		comment("14", newUser("阿明", "13806000001", "pw"), "精彩");
		comment("14", newUser("小雨", "13806000002", "pw"), "加油");
		NewsDetailActivity screen = open("14");
		// The article body goes to the WebView through loadDataWithBaseURL, after its own load.
		waitFor(() -> shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
				.contains("五人制足球联赛开赛"));
		assertEquals("评论(2)", ((TextView) screen.findViewById(R.id.comment)).getText().toString());
		// Seeded comments are listed in insertion order, so the second sits at index 1.
		assertTrue(texts(row(screen, 1)).containsAll(Arrays.asList("小雨", "加油")));
	}

	@Test
	public void commentNeedsTextAndLogin() {
		NewsDetailActivity screen = open("15");
		screen.findViewById(R.id.sendbtn).performClick();
		// An empty comment is refused at once with a toast.
		assertEquals("评论不能为空", toast());
		EditText input = (EditText) screen.findViewById(R.id.sendmsg);
		input.setText("好文章");
		screen.findViewById(R.id.sendbtn).performClick();
		// With text but no login, sending opens LoginActivity.
		assertEquals(LoginActivity.class.getName(), started(screen).getComponent().getClassName());

		String uid = newUser("老周", "13806000003", "pw");
		logIn(uid);
		// After login, the same text is sent again. The input clears once the post succeeds.
		screen.findViewById(R.id.sendbtn).performClick();
		waitFor(() -> input.getText().length() == 0);
		assertTrue(texts(row(screen, 0)).containsAll(Arrays.asList("老周", "好文章")));
		Map<String, Object> stored = store().where("news_comments", "newsid", "15").get(0);
		assertEquals(uid, stored.get("uid"));
		// The stored row carries the poster's uid and the location 成都.
		assertEquals("成都", stored.get("location"));
	}

	@Test
	public void newCommentsGoFirstAndTheOthersKeepTheirOrder() {
		String uid = newUser("老刘", "13806000006", "pw");
		comment("12", uid, "第一");
		comment("12", uid, "第二");
		logIn(uid);
		NewsDetailActivity screen = open("12");
		EditText input = (EditText) screen.findViewById(R.id.sendmsg);
		for (String text : new String[] { "再评", "又评" }) {
			input.setText(text);
			screen.findViewById(R.id.sendbtn).performClick();
			// Each post is awaited before the next, so their order is fixed.
			waitFor(() -> input.getText().length() == 0);
		}
		ListView list = (ListView) screen.findViewById(R.id.comment_list);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			shown.add(((Comment) list.getAdapter().getItem(i)).content);
		}
		// Posted comments come first, newest first, and the seeded ones keep their stored order
		// after them.
		assertEquals(Arrays.asList("又评", "再评", "第一", "第二"), shown);
	}

	@Test
	public void likingACommentCountsOncePerUser() {
		String uid = newUser("阿杰", "13806000004", "pw");
		comment("3", uid, "不错");
		logIn("");
		NewsDetailActivity screen = open("3");
		TextView zan = (TextView) row(screen, 0).findViewById(R.id.zan);
		zan.performClick();
		// At this point, the tap opens LoginActivity instead of liking.
		assertEquals(LoginActivity.class.getName(), started(screen).getComponent().getClassName());

		logIn(uid);
		zan.performClick();
		waitFor(() -> "1".equals(zan.getText().toString()));
		// The like is stored once, under the user's id.
		assertEquals(Arrays.asList(uid), store().where("news_comments", "newsid", "3").get(0).get("praised_by"));
		zan.performClick();
		waitFor(() -> "您已经赞过了".equals(toast()));
		// The refused second tap leaves the count at 1.
		assertEquals("1", zan.getText().toString());

		// the list drawn again after a new comment still shows the like
		((EditText) screen.findViewById(R.id.sendmsg)).setText("顶");
		// Posting redraws the list with rows bound anew.
		screen.findViewById(R.id.sendbtn).performClick();
		waitFor(() -> TestSupport.row(screen.findViewById(R.id.comment_list), "顶") != null);
		TextView liked = (TextView) TestSupport.row(screen.findViewById(R.id.comment_list), "不错").findViewById(R.id.zan);
		assertEquals("1", liked.getText().toString());
		// The redrawn liked row keeps both its count and the zan_yi_icon left drawable.
		assertEquals(R.drawable.zan_yi_icon, shadowOf(liked.getCompoundDrawables()[0]).getCreatedFromResId());
	}

	@Test
	public void sharingAnArticleEarnsPoints() {
		String uid = newUser("阿飞", "13806000005", "pw");
		logIn(uid);
		NewsDetailActivity screen = open("5");
		screen.findViewById(R.id.title_right_layout).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("分享到", shadowOf(dialog).getTitle().toString());
		// The first item of the 分享到 dialog shares at once and toasts 分享成功.
		shadowOf(dialog).clickOnItem(0);
		assertEquals("分享成功", toast());
		// The points record in jfhis appears asynchronously, with msg 分享.
		waitFor(() -> !store().where("jfhis", "uid", uid).isEmpty());
		assertEquals("分享", store().where("jfhis", "uid", uid).get(0).get("msg"));
	}
}
