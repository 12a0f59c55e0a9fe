package com.tormeto.gosport.team;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.TeamInfoActivity;
import com.tormeto.gosport.entity.TeamInfoListBean;

import com.tormeto.gosport.TestSupport;
import com.tormeto.gosport.server.Store;

import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** The team tests' data: users, teams and members as rows of the stand-in's store, photos picked,
 * typing, views found in list rows. */
final class Teams {

	/**
	 * Counts the users made by user(). It is static, so tels stay distinct across all tests in one
	 * run.
	 */
	private static int count;

	private Teams() {
	}

	/** A new user with a tel of this area (1390200xxxx); returns its uid. */
	static String user(String nickname) {
		// %04d pads to four digits, so the 7th user gets 13902000007; from the 10000th user on,
		// the tel grows by a digit.
		return TestSupport.newUser(nickname, String.format("1390200%04d", ++count), "pwd");
	}

	/** A team whose captain, vice-captain (others[0]) and players have joined; returns its teamid. */
	static String team(String name, String captain, String... others) {
		Store st = TestSupport.store();
		Map<String, Object> team = st.insert("team", "teamid", Store.row("uid", captain, "name", name, "desc",
				name + "简介", "img", "", "type", "1", "school", "四川大学", "company", "", "addtime", Store.now()));
		// Index -1 is the captain (role "2"), others[0] the vice-captain (role "1") and the rest
		// are players (role "0"). All of them have joined, with isthrough "1".
		for (int i = -1; i < others.length; i++) {
			member(team.get("teamid"), i < 0 ? captain : others[i], i < 0 ? "2" : i == 0 ? "1" : "0", "1");
		}
		// The id comes back as a String, whatever number type the store gave it.
		return String.valueOf(team.get("teamid"));
	}

	/** The team page as a team card opens it, once its albums have loaded. */
	static TeamInfoActivity page(String teamid) {
		TeamInfoActivity page = TestSupport.start(TeamInfoActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), TeamInfoActivity.class).putExtra("teamInfo",
						new TeamInfoListBean(teamid)));
		// The albums adapter and the team name are set by separate loads, so both are waited for.
		TestSupport.waitFor(() -> ((GridView) page.findViewById(R.id.photos_gridView)).getAdapter() != null
				&& page.findViewById(R.id.team_name).isShown());
		return page;
	}

	/** A team of the school whose joined members are the uids with their roles; returns its bean. */
	static TeamInfoListBean teamBean(String name, String school, String... uidsAndRoles) {
		Map<String, Object> team = TestSupport.store().insert("team", "teamid", Store.row("uid", uidsAndRoles[0],
				"name", name, "desc", name + "简介", "img", "", "type", "1", "school", school, "company", "",
				"addtime", Store.now()));
		TeamInfoListBean bean = new TeamInfoListBean(String.valueOf(team.get("teamid")));
		bean.name = name;
		for (int i = 0; i < uidsAndRoles.length; i += 2) {
			member(bean.teamid, uidsAndRoles[i], uidsAndRoles[i + 1], "1");
		}
		return bean;
	}

	static Map<String, Object> member(Object teamid, String uid, String role, String isthrough) {
		// playernum takes the uid's value.
		return TestSupport.store().insert("teamplayer", "id", Store.row("teamid", teamid, "uid", uid, "role", role,
				"playernum", uid, "isthrough", isthrough));
	}

	/** Picks new photos of those names on the screen's photo grid: its last cell, then as TestSupport picks. */
	static void pickPhotos(Activity screen, String... names) throws Exception {
		GridView grid = (GridView) screen.findViewById(R.id.photo_gridView);
		// The add cell is the grid's last, so its position is read again on each call as photos
		// are added.
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		TestSupport.pickPhotos(screen, names);
	}

	/** Takes a photo with the camera, or cancels it, from the screen's photo grid's last cell. */
	static void shoot(Activity screen, boolean taken) throws Exception {
		GridView grid = (GridView) screen.findViewById(R.id.photo_gridView);
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		TestSupport.shoot(screen, taken);
	}

	static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	static List<String> screen(Activity activity) {
		return TestSupport.texts(activity.getWindow().getDecorView());
	}

	/** The view of the id in that row. */
	static View inRow(View list, String text, int id) {
		return TestSupport.row(list, text).findViewById(id);
	}
}
