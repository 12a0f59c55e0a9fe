/*
 * API server stand-in: the Team controller (teams, members, the team wall, albums, the tactics board,
 * challenges, join invitations, followed teams).
 */
package com.tormeto.gosport.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class TeamApi {

	static void register(ApiServer s) {
		registerTeams(s);
		registerChallenges(s);
	}

	/** Teams, members, the wall, albums. */
	private static void registerTeams(ApiServer s) {
		final Store st = s.store();

	}

	/** The tactics board, challenges, join invitations, followed teams. */
	private static void registerChallenges(ApiServer s) {
		final Store st = s.store();

		s.on("Team/getZsbMsgList", r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> z : st.where("zsb", "teamid", r.str("teamid"))) {
				Map<String, Object> row = person(st, z.get("teamid"), z.get("uid"), "");
				row.put("playernum", num(row.get("playernum")));
				row.putAll(Store.row("zsbid", z.get("zsbid"), "teamid", z.get("teamid"), "content", z.get("content"),
						"commentnum", st.where("zsbpl", "zsbid", z.get("zsbid")).size(), "addtime", z.get("addtime")));
				list.add(0, row);
			}
			return list;
		});

		s.on("Team/publishZsbMsg", r -> {
			st.insert("zsb", "zsbid", Store.row("teamid", r.str("teamid"), "uid", r.str("uid"),
					"content", r.need("content", "内容不能为空"), "addtime", Store.now()));
			return "发布成功";
		});

		s.on("Team/getZsbPlList", r -> {
			long cursor = r.num("zsbplid", 0);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> rows = st.where("zsbpl", "zsbid", r.str("zsbid"));
			for (int i = rows.size() - 1; i >= 0 && list.size() < r.num("num", 8); i--) {
				Map<String, Object> pl = rows.get(i);
				if ("0".equals(String.valueOf(pl.get("parent"))) && (cursor == 0 || num(pl.get("zsbplid")) < cursor)) {
					List<Map<String, Object>> hfdata = new ArrayList<Map<String, Object>>();
					for (Map<String, Object> hf : st.where("zsbpl", "parent", pl.get("zsbplid"))) {
						hfdata.add(zsbComment(st, hf));
					}
					Map<String, Object> row = zsbComment(st, pl);
					row.put("hfdata", hfdata);
					row.put("zsbplhf", hfdata.isEmpty() ? 0 : 1);
					list.add(row);
				}
			}
			return list;
		});

		s.on("Team/publishZsbMsgPl", r -> zsbComment(st, st.insert("zsbpl", "zsbplid", Store.row("zsbid",
				r.str("zsbid"), "teamid", r.str("teamid"), "uid", r.str("uid"),
				"content", r.need("plcontent", "内容不能为空"), "parent", 0, "hfuid", "", "addtime", Store.now()))));

		s.on("Team/publishZsbMsgPlHf", r -> {
			Map<String, Object> to = st.find("zsbpl", "zsbplid", r.str("zsbplid"));
			if (to == null) {
				throw new ApiException("评论不存在");
			}
			// a reply to a reply joins the replies of the same comment
			Object parent = "0".equals(String.valueOf(to.get("parent"))) ? to.get("zsbplid") : to.get("parent");
			return zsbComment(st, st.insert("zsbpl", "zsbplid", Store.row("zsbid", to.get("zsbid"),
					"teamid", to.get("teamid"), "uid", r.str("uid"), "content", r.need("content", "内容不能为空"),
					"parent", parent, "hfuid", r.str("hfuid"), "addtime", Store.now())));
		});

		s.on("Team/teamChallenge", r -> {
			st.insert("teammatch", "teammatchid", Store.row("ateamid", r.str("ateamid"), "bteamid",
					r.str("bteamid"), "matchdate", r.num("matchdate", 0), "ycdid", r.num("ycdid", 0),
					"othernote", r.str("othernote"), "isthrough", 0, "addtime", Store.now()));
			return "发起挑战成功";
		});

		s.on("Team/getSendChallengeList", r -> challenges(st, "ateamid", r.str("teamid"), "bteamid"));

		s.on("Team/getChallengeList", r -> challenges(st, "bteamid", r.str("teamid"), "ateamid"));

		s.on("Team/teamChallengeHandle", r -> {
			Map<String, Object> m = st.find("teammatch", "teammatchid", r.str("teammatchid"));
			if (m == null || num(m.get("isthrough")) != 0) {
				throw new ApiException("该挑战已处理");
			}
			m.put("isthrough", r.num("type", 0));
			return "操作成功";
		});

		s.on("Team/getJoinTeamList", r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> p : st.where("teamplayer", "uid", r.str("uid"))) {
				Map<String, Object> user = UserApi.user(st, p.get("uid"));
				list.add(0, Store.row("id", p.get("id"), "uid", p.get("uid"), "teamid", p.get("teamid"),
						"nickname", user.get("nickname"), "sex", user.get("sex"),
						"teamname", st.find("team", "teamid", p.get("teamid")).get("name"), "isthrough", p.get("isthrough")));
			}
			return list;
		});

		s.on("Team/joinTeamHandle", r -> {
			Map<String, Object> p = member(st, r.str("teamid"), r.str("uid"));
			if (p == null || !"0".equals(p.get("isthrough"))) {
				throw new ApiException("该邀请已处理");
			}
			p.put("isthrough", r.str("type"));
			return "操作成功";
		});

		s.on("Team/getAttentionTeam", r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> f : st.where("teamfollow", "uid", r.str("uid"))) {
				list.add(0, teamInfoList(st, st.find("team", "teamid", f.get("teamid")), r.str("uid")));
			}
			return list;
		});

		s.on("Team/teamAttention", r -> {
			if (followsTeam(st, r.str("uid"), r.str("teamid"))) {
				throw new ApiException("您已关注该球队");
			}
			st.table("teamfollow").add(Store.row("uid", r.str("uid"), "teamid", r.str("teamid")));
			return "关注成功";
		});

		s.on("Team/disTeamAttention", r -> {
			for (Map<String, Object> f : st.where("teamfollow", "uid", r.str("uid"))) {
				if (String.valueOf(f.get("teamid")).equals(r.str("teamid"))) {
					st.table("teamfollow").remove(f);
				}
			}
			return "取消成功";
		});

		s.on("Team/getSameTeam", r -> {
			Map<String, Object> user = UserApi.user(st, r.str("uid"));
			List<Map<String, Object>> same = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : st.table("team")) {
				if (!"".equals(user.get("school")) && user.get("school").equals(t.get("school"))
						|| !"".equals(user.get("company")) && user.get("company").equals(t.get("company"))) {
					same.add(t);
				}
			}
			return Store.row("teamData", sample(st, same, r.str("uid")));
		});

		s.on("Team/getRecTeam", r -> sample(st, st.table("team"), r.str("uid")));

		s.on("Team/searchTeam", r -> {
			String name = r.need("name", "搜索内容不能为空").toLowerCase();
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : st.table("team")) {
				if (String.valueOf(t.get("name")).toLowerCase().contains(name)) {
					list.add(teamInfoList(st, t, r.str("uid")));
				}
			}
			if (list.isEmpty()) {
				throw new ApiException("没搜索到您想要的球队");
			}
			return list;
		});
	}

	/** The team as a TeamInfoListBean for uid: its joined members, and whether uid follows it. */
	static Map<String, Object> teamInfoList(Store st, Map<String, Object> team, Object uid) {
		return Store.row("teamid", team.get("teamid"), "name", team.get("name"), "desc", team.get("desc"),
				"img", team.get("img"), "isattention", followsTeam(st, uid, team.get("teamid")) ? "yes" : "no",
				"playerData", players(st, team.get("teamid")));
	}

	/** The joined members (isthrough "1") of the team as TeamPlayers. */
	private static List<Map<String, Object>> players(Store st, Object teamid) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : st.where("teamplayer", "teamid", teamid)) {
			Map<String, Object> user = st.find("user", "uid", p.get("uid"));
			if ("1".equals(p.get("isthrough")) && user != null) {
				list.add(Store.row("uid", p.get("uid"), "nickname", user.get("nickname"), "headimg", user.get("headimg"),
						"tel", user.get("tel"), "role", p.get("role"), "playernum", p.get("playernum"), "state", 0,
						"isthrough", p.get("isthrough")));
			}
		}
		return list;
	}

	/** The membership of uid in the team, or null. */
	private static Map<String, Object> member(Store st, Object teamid, Object uid) {
		for (Map<String, Object> p : st.where("teamplayer", "teamid", teamid)) {
			if (String.valueOf(p.get("uid")).equals(String.valueOf(uid))) {
				return p;
			}
		}
		return null;
	}

	private static boolean followsTeam(Store st, Object uid, Object teamid) {
		for (Map<String, Object> f : st.where("teamfollow", "uid", uid)) {
			if (String.valueOf(f.get("teamid")).equals(String.valueOf(teamid))) {
				return true;
			}
		}
		return false;
	}

	/** Up to 6 teams of the list that uid is not in, picked at random (the "change" button asks again). */
	private static List<Map<String, Object>> sample(Store st, List<Map<String, Object>> teams, String uid) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> t : teams) {
			Map<String, Object> p = member(st, t.get("teamid"), uid);
			if (p == null || !"1".equals(p.get("isthrough"))) {
				list.add(teamInfoList(st, t, uid));
			}
		}
		Collections.shuffle(list);
		return list.subList(0, Math.min(6, list.size()));
	}

	/** uid's nickname, sex, headimg and, in the team, role and playernum; the keys begin with prefix. */
	private static Map<String, Object> person(Store st, Object teamid, Object uid, String prefix) {
		Map<String, Object> user = st.find("user", "uid", uid);
		Map<String, Object> p = member(st, teamid, uid);
		Map<String, Object> row = Store.row(prefix + "uid", uid, prefix + "nickname", user == null ? "" : user.get("nickname"),
				prefix + "sex", user == null ? "" : user.get("sex"), prefix + "playernum", p == null ? "" : p.get("playernum"));
		if (prefix.isEmpty()) {
			row.put("headimg", user == null ? "" : user.get("headimg"));
			row.put("role", p == null ? "0" : p.get("role"));
		}
		return row;
	}

	/** A tactics-board comment or reply as a ZsbCommentList (its text in plcontent and content). */
	private static Map<String, Object> zsbComment(Store st, Map<String, Object> pl) {
		Map<String, Object> row = person(st, pl.get("teamid"), pl.get("uid"), "");
		row.putAll(person(st, pl.get("teamid"), pl.get("hfuid"), "hf"));
		row.putAll(Store.row("zsbplid", pl.get("zsbplid"), "zsbid", pl.get("zsbid"), "plcontent", pl.get("content"),
				"content", pl.get("content"), "zsbplhf", 0, "addtime", String.valueOf(pl.get("addtime")),
				"hfdata", new ArrayList<Object>()));
		return row;
	}

	/** The challenges whose key is teamid, newest first, as YaozhanInfoBeans of the team under other. */
	private static List<Map<String, Object>> challenges(Store st, String key, String teamid, String other) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : st.where("teammatch", key, teamid)) {
			Map<String, Object> team = st.find("team", "teamid", m.get(other));
			Map<String, Object> ycd = st.find("ycd", "ycdid", m.get("ycdid"));
			list.add(0, Store.row("teammatchid", m.get("teammatchid"), "teamid", team.get("teamid"),
					"name", team.get("name"), "img", team.get("img"), "desc", team.get("desc"),
					"playerdata", players(st, team.get("teamid")), "cdname", ycd == null ? "" : ycd.get("name"),
					"ycdid", m.get("ycdid"), "matchdate", m.get("matchdate"), "othernote", m.get("othernote"),
					"isthrough", m.get("isthrough"), "addtime", String.valueOf(m.get("addtime"))));
		}
		return list;
	}

	private static long num(Object v) {
		try {
			return Long.parseLong(String.valueOf(v));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
