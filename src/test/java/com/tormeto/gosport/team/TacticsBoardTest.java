/*
 * Covers the team tactics board: posting a notice, the post button that depends on role, and
 * comments and replies on a notice. board builds the intent the team screen would send, carrying
 * team and role. The tests start the list, follow its for-result or tapped intents into the editor
 * and detail screens, and check the zsb and zsbpl rows written to the store.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.TeamLeaderCommentActivity;
import com.tormeto.gosport.activity.TeamMessagelistActivity;
import com.tormeto.gosport.activity.TeamMsgInfoActivity;
import com.tormeto.gosport.entity.TeamInfoListBean;
import com.tormeto.gosport.server.Store;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J49–J50: the tactics board, its notices and their comments and replies. */
@RunWith(RobolectricTestRunner.class)
public class TacticsBoardTest {

	/** The intent of TeamInfoActivity's messagelayout. */
	private static Intent board(TeamInfoListBean team, String role) {
		// Only the role extra differs between the captain's view and the player's view.
		return new Intent(RuntimeEnvironment.getApplication(), TeamMessagelistActivity.class)
				.putExtra("teaminfo", team).putExtra("role", role);
	}

	@Test
	public void captainPostsANoticeAndTheBoardReloads() {
		String cap = user("板队长"), player = user("板队员");
		TeamInfoListBean team = teamBean("战术板队", "", cap, "2", player, "0");
		logIn(cap);
		TeamMessagelistActivity list = start(TeamMessagelistActivity.class, board(team, "2"));
		// The empty-board toast shows the first load has finished before anything is posted.
		waitFor(() -> "您的球队暂时没有消息~~".equals(toast()));
		list.findViewById(R.id.title_right_layout).performClick();
		ShadowActivity.IntentForResult post = shadowOf(list).getNextStartedActivityForResult();
		// The post button starts the editor for a result, and the test launches that editor itself
		// with the recorded intent.
		TeamLeaderCommentActivity edit = start(TeamLeaderCommentActivity.class, post.intent);
		edit.findViewById(R.id.title_right_layout).performClick();
		assertEquals("内容不能为空", toast());
		((EditText) edit.findViewById(R.id.comment_edit)).setText("周六练配合");
		edit.findViewById(R.id.title_right_layout).performClick();
		waitFor(edit::isFinishing);
		// The editor answers 1001 once the notice is saved. Passing the same code back to the
		// board makes it reload and show the notice.
		assertEquals(1001, shadowOf(edit).getResultCode());
		assertEquals(cap, store().find("zsb", "content", "周六练配合").get("uid"));
		shadowOf(list).receiveResult(post.intent, 1001, null);
		waitFor(() -> screen(list).contains("周六练配合"));

		// a player reads the board but gets no post button
		logIn(player);
		TeamMessagelistActivity asPlayer = start(TeamMessagelistActivity.class, board(team, "0"));
		// The same team opened with role 0 hides the post button.
		assertFalse(asPlayer.findViewById(R.id.title_right_layout).isShown());
	}

	@Test
	public void memberCommentsAndRepliesOnANotice() {
		String cap = user("讨论队长"), player = user("讨论队员");
		TeamInfoListBean team = teamBean("讨论队", "", cap, "2", player, "0");
		// a notice of the player from his days as vice-captain
		store().insert("zsb", "zsbid", Store.row("teamid", team.teamid, "uid", player, "content", "带好球鞋",
				"addtime", Store.now()));
		// The captain's notice, inserted after the player's, is the one the test opens. Its id
		// ties the seeded comment to it.
		Object zsbid = store().insert("zsb", "zsbid", Store.row("teamid", team.teamid, "uid", cap,
				"content", "明晚集合", "addtime", Store.now())).get("zsbid");
		// A top-level comment (parent 0, empty hfuid) by the captain, which the player replies to
		// later.
		Map<String, Object> first = store().insert("zsbpl", "zsbplid", Store.row("zsbid", zsbid, "teamid", team.teamid,
				"uid", cap, "content", "都来", "parent", 0, "hfuid", "", "addtime", Store.now()));
		logIn(player);
		TeamMessagelistActivity list = start(TeamMessagelistActivity.class, board(team, "0"));
		waitFor(() -> screen(list).contains("明晚集合"));
		// the captain's row reused for the player's notice shows no badge
		ListView board = (ListView) list.findViewById(R.id.message_list);
		Adapter notices = ((HeaderViewListAdapter) board.getAdapter()).getWrappedAdapter();
		// Drawing position 1 into the view built for position 0 checks that a non-leader's notice
		// clears the badge background.
		assertNull(notices.getView(1, notices.getView(0, null, board), board).findViewById(R.id.roleimg).getBackground());
		// Position 1 is the first notice after the header, the captain's.
		board.performItemClick(null, 1, 0);
		TeamMsgInfoActivity info = start(TeamMsgInfoActivity.class, started(list));
		ListView comments = (ListView) info.findViewById(R.id.actlistview);
		waitFor(() -> screen(info).contains("都来"));

		info.findViewById(R.id.sendbtn).performClick();
		// An empty comment is refused at once.
		assertEquals("留言内容不能为空", toast());
		EditText edit = (EditText) info.findViewById(R.id.sendmsg);
		edit.setText("收到");
		info.findViewById(R.id.sendbtn).performClick();
		// the send used to throw in its handler (J50): the new comment shows
		waitFor(() -> edit.length() == 0 && screen(info).contains("收到"));

		inRow(comments, "都来", R.id.huifu).performClick();
		// Tapping reply on the captain's comment sets the hint to the captain's name and makes the
		// next send a reply.
		assertEquals("回复讨论队长", edit.getHint().toString());
		edit.setText("好的");
		info.findViewById(R.id.sendbtn).performClick();
		waitFor(() -> edit.length() == 0);
		Map<String, Object> reply = store().find("zsbpl", "content", "好的");
		// The reply stores the replied comment's id as parent and the captain as hfuid.
		assertEquals(first.get("zsbplid"), reply.get("parent"));
		assertEquals(cap, reply.get("hfuid"));
		// The reply line starts with the author's name, carries the reply marker and target, and
		// ends with a number and the text; only these fixed parts are checked.
		waitFor(() -> screen(info).stream().anyMatch(t -> t.startsWith("讨论队员") && t.contains(" 回复 讨论队长")
				&& t.endsWith("号: 好的")));
	}
}
