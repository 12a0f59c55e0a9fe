package com.tormeto.gosport.team2;

import static com.tormeto.gosport.TestSupport.store;
import static com.tormeto.gosport.TestSupport.texts;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tormeto.gosport.TestSupport;
import com.tormeto.gosport.entity.TeamInfoListBean;
import com.tormeto.gosport.server.Store;

import java.util.List;
import java.util.Map;

/** Users, teams and members made as rows of the stand-in's store; views found in list rows. */
final class Teams {

	private static int count;

	private Teams() {
	}

	/** A new user with a tel of this area (1390200xxxx); returns its uid. */
	static String user(String nickname) {
		return TestSupport.newUser(nickname, String.format("1390200%04d", ++count), "pwd");
	}

	/** A team of the school whose joined members are the uids with their roles; returns its bean. */
	static TeamInfoListBean team(String name, String school, String... uidsAndRoles) {
		Map<String, Object> team = store().insert("team", "teamid", Store.row("uid", uidsAndRoles[0], "name", name,
				"desc", name + "简介", "img", "", "type", "1", "school", school, "company", "", "addtime", Store.now()));
		TeamInfoListBean bean = new TeamInfoListBean(String.valueOf(team.get("teamid")));
		bean.name = name;
		for (int i = 0; i < uidsAndRoles.length; i += 2) {
			member(bean.teamid, uidsAndRoles[i], uidsAndRoles[i + 1], "1");
		}
		return bean;
	}

	static Map<String, Object> member(String teamid, String uid, String role, String isthrough) {
		return store().insert("teamplayer", "id", Store.row("teamid", teamid, "uid", uid, "role", role,
				"playernum", String.valueOf(++count), "isthrough", isthrough));
	}

	static List<String> screen(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The first row (child) of the list that shows the text, or null. */
	static View row(View list, String text) {
		for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
			if (texts(((ViewGroup) list).getChildAt(i)).contains(text)) {
				return ((ViewGroup) list).getChildAt(i);
			}
		}
		return null;
	}

	/** The view of the id in that row. */
	static View inRow(View list, String text, int id) {
		return row(list, text).findViewById(id);
	}
}
