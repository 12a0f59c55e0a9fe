/*
 * Exercises team creation and the teammate picker. The first test clicks confirm after each fill
 * and expects the toast for the first fault still left, so its order of fills mirrors the order
 * CreateTeamActivity checks them. It ends by reading back the stored team and teamplayer rows. The
 * second test seeds follows, checks the letter-sorted friend list and how a recycled row handles
 * the head image, then searches by phone. refuses, pick and addPlayer all use the shared screen
 * field, so start must set it before any of them runs.
 */
package com.tormeto.gosport.team;

import static com.tormeto.gosport.TestSupport.logIn;
import static com.tormeto.gosport.TestSupport.newUser;
import static com.tormeto.gosport.TestSupport.start;
import static com.tormeto.gosport.TestSupport.store;
import static com.tormeto.gosport.TestSupport.toast;
import static com.tormeto.gosport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.tormeto.gosport.activity.AddTeamPartnerActivity;
import com.tormeto.gosport.activity.CreateTeamActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.adapter.AttentionFriendlistAdapter;
import com.tormeto.gosport.entity.UserInfo;
import com.tormeto.gosport.server.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J41 creating a team, J42 picking a teammate. */
@RunWith(RobolectricTestRunner.class)
public class CreateTeamTest {

	/**
	 * The activity under test. It is set at the start of the first test and read by every helper.
	 */
	private CreateTeamActivity screen;

	@Test
	public void createTeamRefusesEachFaultThenSendsTheRoster() {
		String me = newUser("队长丙", "13910100011", "pw");
		String vice = newUser("副队丁", "13910100012", "pw");
		String player = newUser("球员戊", "13910100013", "pw");
		logIn(me);
		screen = start(CreateTeamActivity.class);
		refuses("球队名不能为空！");
		Teams.type(screen, R.id.teamname, "闪电队");
		refuses("球队简介不能为空！");
		Teams.type(screen, R.id.teamintro, "周末踢球");
		refuses("所属学校不能为空");
		Teams.type(screen, R.id.sc_edit, "四川大学");
		refuses("队长的球衣号不能为空");
		Teams.type(screen, R.id.leader_number, "7");
		refuses("请选择副队长！");
		screen.findViewById(R.id.fuleader_img).performClick();
		// Picking the captain himself as vice-captain is accepted by the picker. The form refuses
		// him as already added only after the vice-captain number check passes.
		pick(1000, me, "队长丙");
		refuses("副队长的球衣号不能为空");
		Teams.type(screen, R.id.fuleader_number, "7");
		refuses("队长丙已经添加了");
		screen.findViewById(R.id.fuleader_img).performClick();
		pick(1000, vice, "副队丁");
		// Both leaders now wear number 7, which the form refuses as a duplicate.
		refuses("7球衣号重复了！");
		Teams.type(screen, R.id.fuleader_number, "10");
		addPlayer(player);
		// The picker accepts the same player twice, and the form refuses the duplicate only on
		// confirm.
		addPlayer(player);
		refuses("球员戊已经添加了");
		GridView grid = (GridView) screen.findViewById(R.id.persons_gridView);
		// Child 1 is the duplicate player's cell. Deleting it leaves the first player and the add
		// cell, so two children remain.
		grid.getChildAt(1).findViewById(R.id.delete).performClick();
		waitFor(() -> grid.getChildCount() == 2);
		refuses("球员戊的球衣号不能为空");
		((EditText) grid.getChildAt(0).findViewById(R.id.number)).setText("10");
		// Number 10 is already the vice-captain's, so it is refused; number 9 is free.
		refuses("10球衣号重复了！");
		((EditText) grid.getChildAt(0).findViewById(R.id.number)).setText("9");

		screen.findViewById(R.id.title_right_layout).performClick();
		waitFor(() -> screen.isFinishing());
		// 1001 is the result code returned after a successful save, the same code MyTeamsTest
		// sends back to the home page.
		assertEquals(1001, shadowOf(screen).getResultCode());
		Map<String, Object> team = store().find("team", "name", "闪电队");
		assertEquals("四川大学", team.get("school"));
		List<String> roster = new ArrayList<String>();
		for (Map<String, Object> p : store().where("teamplayer", "teamid", team.get("teamid"))) {
			roster.add(p.get("uid") + ":" + p.get("role") + ":" + p.get("playernum") + ":" + p.get("isthrough"));
		}
		// Each entry reads uid:role:number:isthrough. Only the captain is stored as accepted (1);
		// the vice-captain and the player start at 0.
		assertEquals(List.of(me + ":2:7:1", vice + ":1:10:0", player + ":0:9:0"), roster);
	}

	/**
	 * The toast is read right after the click, without waiting, so each refusal must be shown
	 * within the click itself.
	 */
	private void refuses(String reason) {
		screen.findViewById(R.id.title_right_layout).performClick();
		assertEquals(reason, toast());
	}

	/** The picker started last answers with the person, as AddTeamPartnerActivity does. */
	private void pick(int resultCode, String uid, String nickname) {
		// Takes the latest activity started for a result and checks that it is the picker.
		ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(AddTeamPartnerActivity.class.getName(), picker.intent.getComponent().getClassName());
		UserInfo info = new UserInfo();
		// uid and touid are both set to the picked id.
		info.uid = info.touid = uid;
		info.nickname = nickname;
		// Result code 1000 fills the vice-captain slot and 1001 adds a player, as this test's
		// calls use them.
		shadowOf(screen).receiveResult(picker.intent, resultCode, new Intent().putExtra("info", info));
	}

	/** The "+" cell, the last of the grid. */
	private void addPlayer(String uid) {
		GridView grid = (GridView) screen.findViewById(R.id.persons_gridView);
		int count = grid.getAdapter().getCount();
		// Waits until every cell is laid out, so getChildAt can reach the last one.
		waitFor(() -> grid.getChildCount() == count);
		grid.getChildAt(count - 1).findViewById(R.id.head).performClick();
		pick(1001, uid, "球员戊");
		// One more child means the player was added and the add cell is still there.
		waitFor(() -> grid.getChildCount() == count + 1);
	}

	@Test
	public void partnerPickerSortsFriendsBySpellingAndSearchesByPhone() {
		String me = newUser("选人者", "13910100021", "pw");
		logIn(me);
		for (String[] f : new String[][] { { "张三", "13910100022" }, { "李四", "13910100023" },
				{ "Bob", "13910100024" }, { "7号", "13910100025" } }) {
			// Each friend is a follow row from me to a new user. The stranger created afterwards
			// is not followed, so only the phone search can find him.
			store().table("follow").add(Store.row("uid", me, "touid", newUser(f[0], f[1], "pw")));
		}
		// Gives only Bob a head image, taken from the startPage setting, so his row loads a real
		// image while the others use the default.
		store().find("user", "tel", "13910100024").put("headimg", store().setting("startPage"));
		String stranger = newUser("王五", "13910100026", "pw");
		AddTeamPartnerActivity picker = start(AddTeamPartnerActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AddTeamPartnerActivity.class).putExtra("flag", 2));
		ListView list = (ListView) picker.findViewById(R.id.actlistview);
		waitFor(() -> list.getAdapter() != null);
		List<String> shown = new ArrayList<String>();
		for (UserInfo u : friends(list)) {
			shown.add(u.letter + u.nickname);
		}
		// A name starting with a digit goes under #, and the Chinese names go under their pinyin
		// initials. The sorted result puts # before the letters.
		assertEquals(List.of("#7号", "BBob", "L李四", "Z张三"), shown);
		// Bob's row, with his head, reused for 李四 with none shows the default head; back for Bob, no default
		AttentionFriendlistAdapter adapter = (AttentionFriendlistAdapter) ((HeaderViewListAdapter) list.getAdapter())
				.getWrappedAdapter();
		View row = adapter.getView(1, null, list);
		ImageView head = (ImageView) row.findViewById(R.id.head);
		// The head image loads asynchronously, so the test waits until it is no longer the default
		// drawable.
		waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.default_head_img);
		adapter.getView(2, row, list);
		assertEquals(R.drawable.default_head_img, shadowOf(head.getDrawable()).getCreatedFromResId());
		adapter.getView(1, row, list);
		assertEquals(View.GONE, row.findViewById(R.id.headbg).getVisibility());

		// Ten digits, one short of a phone number, are refused before any search runs.
		Teams.type(picker, R.id.edit, "1391010002");
		picker.findViewById(R.id.search_btn).performClick();
		assertEquals("手机号有误", toast());
		Teams.type(picker, R.id.edit, "13910100026");
		picker.findViewById(R.id.search_btn).performClick();
		waitFor(() -> friends(list).size() == 1);
		// Position 1 is the single search result after the header. The picker answers 1001 with
		// that user under info.
		list.performItemClick(null, 1, 0);
		assertEquals(1001, shadowOf(picker).getResultCode());
		assertEquals(stranger, ((UserInfo) shadowOf(picker).getResultIntent().getSerializableExtra("info")).uid);
	}

	private static List<UserInfo> friends(ListView list) {
		return ((AttentionFriendlistAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getall();
	}
}
