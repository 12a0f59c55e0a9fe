/*
 * Exercises ActinfoActivity, the detail screen of one invitation, by seeding rows into the store
 * and opening the screen through PartnerSupport as a chosen user. The tables yhb, yhb_respond,
 * yhb_sign, yhb_comments and collect serve both as the seed and as the place where each button's
 * effect is checked once the screen's request completes. The cases cover the header counts and
 * paged comments with a reply, responding then checking in, the organiser closing and reopening,
 * commenting and replying, a comment sent after a failed load, and collecting.
 */
package com.tormeto.gosport.partner;

import static com.tormeto.gosport.TestSupport.store;
import static com.tormeto.gosport.TestSupport.texts;
import static com.tormeto.gosport.TestSupport.toast;
import static com.tormeto.gosport.TestSupport.waitFor;
import static com.tormeto.gosport.partner.PartnerSupport.open;
import static com.tormeto.gosport.partner.PartnerSupport.rows;
import static com.tormeto.gosport.partner.PartnerSupport.shown;
import static com.tormeto.gosport.partner.PartnerSupport.user;
import static com.tormeto.gosport.partner.PartnerSupport.yhb;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tormeto.gosport.TestSupport;
import com.tormeto.gosport.activity.ActinfoActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.YpartnerlistBean;
import com.tormeto.gosport.server.Store;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J26–J31: an invitation, responding, checking in, opening and closing, comments, collecting. */
@RunWith(RobolectricTestRunner.class)
public class ActinfoTest {

	/**
	 * One date value computed when the class loads and given to every invitation seeded here.
	 */
	private static final String TODAY = Utils.getDateWithWeek(1);

	@Before
	public void setUp() {
		store();
	}

	private static String text(ActinfoActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ListView list(ActinfoActivity a) {
		return (ListView) a.findViewById(R.id.actlistview);
	}

	/**
	 * Fills the message box, then presses send. Whether this makes a new comment or a reply
	 * depends on which comment row was tapped before.
	 */
	private static void send(ActinfoActivity a, String text) {
		((EditText) a.findViewById(R.id.sendmsg)).setText(text);
		a.findViewById(R.id.sendbtn).performClick();
	}

	@Test
	public void showsTheInvitationItsPeopleAndCommentsInPages() throws Exception {
		// Seeds a poster and one other user who has both responded and signed. The other user
		// writes nine top-level comments (parent 0), and the poster writes one reply to the first
		// of them, with hfuid naming the other user.
		String poster = user("详情阿伟", 30, false);
		String other = user("详情阿芳", 31, false);
		String yhbid = yhb(poster, TODAY, 1, "武侯区");
		store().table("yhb_respond").add(Store.row("yhbid", yhbid, "uid", other));
		store().table("yhb_sign").add(Store.row("yhbid", yhbid, "uid", other));
		for (int i = 1; i <= 9; i++) {
			store().insert("yhb_comments", "yhbplid", Store.row("yhbid", yhbid, "uid", other, "content", "第" + i + "条",
					"addtime", Store.now(), "parent", 0L, "hfuid", ""));
		}
		Object first = store().where("yhb_comments", "content", "第1条").get(0).get("yhbplid");
		store().insert("yhb_comments", "yhbplid", Store.row("yhbid", yhbid, "uid", poster, "content", "好的",
				"addtime", Store.now(), "parent", first, "hfuid", other));

		ActinfoActivity a = open(user("详情看客", 32, true), yhbid);
		// The header joins name, theme, content, response count, sign count and comment count. The
		// comment count is 9 although ten comment rows exist, so the reply is not counted.
		assertEquals("详情阿伟 武侯区约足球 来玩 1 (1人) 9", text(a, R.id.name) + " " + text(a, R.id.theme) + " "
				+ text(a, R.id.actcontent) + " " + text(a, R.id.xgcount) + " " + text(a, R.id.signcount) + " "
				+ text(a, R.id.commentcount));
		// The first comment page shows 8 rows.
		waitFor(() -> rows(list(a)).size() == 8);
		List<String> shown = shown(list(a));
		// A comment's content sits two entries after its author's name in shown. The first such
		// entry is the ninth comment, so the newest comment comes first.
		assertEquals("第9条", shown.get(shown.indexOf("详情阿芳") + 2));
		// a comment just made reads "刚刚", not a date of 1970
		assertTrue(shown.contains("刚刚") && !shown.contains("1970-01-21"));

		// The footer is the list's last position. Clicking it loads the next page, bringing the
		// list to 9 rows; the reply is rendered under its parent as "name 回复 name: text".
		View footer = list(a).getAdapter().getView(list(a).getCount() - 1, null, list(a));
		footer.performClick();
		waitFor(() -> rows(list(a)).size() == 9);
		assertTrue(shown(list(a)).contains("详情阿伟 回复 详情阿芳: 好的"));
	}

	@Test
	public void respondThenCheckInOnceOnTheDay() throws Exception {
		String yhbid = yhb(user("签到阿成", 33, false), TODAY, 1, "武侯区");
		String uid = user("签到阿丽", 34, true);
		ActinfoActivity a = open(uid, yhbid);
		// The sign button stays hidden before the viewer has responded.
		assertFalse(a.findViewById(R.id.sign_btn).isShown());
		a.findViewById(R.id.xg_btn).performClick();
		waitFor(() -> text(a, R.id.xg_btn).equals("已响应"));
		assertEquals(uid, store().find("yhb_respond", "yhbid", yhbid).get("uid"));

		// The sign button only appears after a refresh; the response by itself does not show it.
		a.onRefresh();
		waitFor(() -> a.findViewById(R.id.sign_btn).isShown());
		assertEquals("未签到", text(a, R.id.sign_btn));
		a.findViewById(R.id.sign_btn).performClick();
		waitFor(() -> text(a, R.id.sign_btn).equals("已签到"));
		assertEquals(uid, store().find("yhb_sign", "yhbid", yhbid).get("uid"));
		// A second tap answers with the already-signed toast.
		a.findViewById(R.id.sign_btn).performClick();
		assertEquals("您已经签到了~~", toast());
	}

	@Test
	public void organiserClosesAndReopensAndOthersCannotRespondWhileClosed() throws Exception {
		String poster = user("开关阿刚", 35, true);
		String yhbid = yhb(poster, TODAY, 1, "武侯区");
		ActinfoActivity a = open(poster, yhbid);
		// On the organiser's own screen, neither the respond button nor the collect icon shows.
		assertFalse(a.findViewById(R.id.xg_btn).isShown() || a.findViewById(R.id.collect_img).isShown());
		assertEquals("关闭活动", text(a, R.id.open_btn));
		a.findViewById(R.id.open_btn).performClick();
		waitFor(() -> text(a, R.id.open_btn).equals("开启活动"));
		// Closing stores issignaloff "1" on the invitation, and reopening below stores "0".
		assertEquals("1", store().find("yhb", "yhbid", yhbid).get("issignaloff"));

		String other = user("开关看客", 36, true);
		ActinfoActivity b = open(other, yhbid);
		// Another user sees neither the respond button nor the open/close button while the
		// invitation is closed.
		assertFalse(b.findViewById(R.id.xg_btn).isShown() || b.findViewById(R.id.open_btn).isShown());

		// Logs the poster in again before reopening from the organiser's screen, because the other
		// user's screen was opened in between.
		TestSupport.logIn(poster);
		a.findViewById(R.id.open_btn).performClick();
		waitFor(() -> text(a, R.id.open_btn).equals("关闭活动"));
		assertEquals("0", store().find("yhb", "yhbid", yhbid).get("issignaloff"));
	}

	@Test
	public void commentAndReplyThenTheListsReload() throws Exception {
		String poster = user("评论阿杰", 37, false);
		String yhbid = yhb(poster, TODAY, 1, "武侯区");
		String uid = user("评论阿梅", 38, true);
		// opening returns the controller, so the activity can later be paused, stopped and
		// destroyed.
		ActivityController<ActinfoActivity> c = PartnerSupport.opening(uid, yhbid);
		ActinfoActivity a = c.get();
		// Text made only of spaces is refused with a toast.
		send(a, "  ");
		assertEquals("留言内容不能为空", toast());
		send(a, "算我一个");
		waitFor(() -> shown(list(a)).contains("算我一个"));
		assertEquals("1", text(a, R.id.commentcount));

		// Tapping a comment row's all_layout makes the next send a reply to that comment's author,
		// shown in the hint. Here the author replies to her own comment, so both names in the
		// rendered reply are hers, and the stored reply's parent is the first comment's id.
		rows(list(a)).get(0).findViewById(R.id.all_layout).performClick();
		assertEquals("回复评论阿梅", ((EditText) a.findViewById(R.id.sendmsg)).getHint().toString());
		send(a, "几点");
		waitFor(() -> shown(list(a)).contains("评论阿梅 回复 评论阿梅: 几点"));
		Object top = store().find("yhb_comments", "content", "算我一个").get("yhbplid");
		assertEquals(top, store().find("yhb_comments", "content", "几点").get("parent"));
		// Tapping the reply row at position 1 restores the default hint.
		list(a).getAdapter().getView(1, null, list(a)).performClick();
		assertEquals("说几句吧", ((EditText) a.findViewById(R.id.sendmsg)).getHint().toString());

		// Destroying the screen is expected to have broadcast the PARTNERLIST action, which the
		// test checks through the application's recorded broadcast intents.
		c.pause().stop().destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.tormeto.gosport.PARTNERLIST".equals(i.getAction())));
	}

	@Test
	public void aCommentSentWhileTheInvitationFailedToLoadIsKept() throws Exception {
		String yhbid = yhb(user("补评阿亮", 41, false), TODAY, 1, "武侯区");
		String uid = user("补评阿云", 42, true);
		// The intent's bean is built while the yhb row still exists, so the screen gets a complete
		// YpartnerlistBean even though its own load then fails.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActinfoActivity.class)
				.putExtra("info", (YpartnerlistBean) JsonUtils.getPartnerInfo(uid, yhbid)[2]);
		// 详情加载失败，评论列表没有加载
		Map<String, Object> row = store().find("yhb", "yhbid", yhbid);
		// Removing the row makes the detail request fail with the failure toast. The row is put
		// back before sending, so the comment can still be stored against it.
		store().table("yhb").remove(row);
		ActinfoActivity a = TestSupport.start(ActinfoActivity.class, intent);
		waitFor(() -> "获取数据失败，请稍后再试~~".equals(toast()));
		store().table("yhb").add(row);
		send(a, "我也来");
		// The comment count rises even though the comment list never loaded, and a refresh then
		// lists the comment.
		waitFor(() -> "1".equals(text(a, R.id.commentcount)));
		a.onRefresh();
		waitFor(() -> shown(list(a)).contains("我也来"));
	}

	@Test
	public void collectAndUncollect() throws Exception {
		String yhbid = yhb(user("收藏阿宁", 39, false), TODAY, 1, "武侯区");
		String uid = user("收藏阿静", 40, true);
		ActinfoActivity a = open(uid, yhbid);
		a.findViewById(R.id.collect_img).performClick();
		waitFor(() -> "收藏成功".equals(toast()));
		// The first tap stores a collect row for this user, linked to the invitation.
		assertEquals(uid, store().find("collect", "linkid", yhbid).get("uid"));
		a.findViewById(R.id.collect_img).performClick();
		waitFor(() -> "取消成功".equals(toast()));
		// After the second tap no collect row of type "0" remains for the invitation; rows of any
		// other type are not checked.
		assertTrue(store().where("collect", "linkid", yhbid).stream().noneMatch(c -> c.get("type").equals("0")));
	}
}
