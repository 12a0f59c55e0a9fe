/*
 * API server stand-in: the Team controller (teams, members, the team wall, albums, the tactics board,
 * challenges, join invitations, followed teams).
 */
package com.tormeto.gosport.server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Base64;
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

		s.on("Team/getJoinTeam", r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> p : st.where("teamplayer", "uid", r.str("uid"))) {
				if ("1".equals(p.get("isthrough"))) {
					list.add(team(st, teamRow(st, p.get("teamid")), r.str("uid")));
				}
			}
			return list;
		});

		s.on("Team/createTeam", r -> {
			Map<String, Object> team = Store.row("uid", UserApi.user(st, r.str("uid")).get("uid"), "img", "",
					"addtime", Store.now());
			save(st, team, r);
			st.insert("team", "teamid", team);
			roster(st, team, r);
			return "创建球队成功";
		});

		s.on("Team/editTeam", r -> {
			Map<String, Object> team = teamRow(st, r.str("teamid"));
			Map<String, Object> me = member(st, team.get("teamid"), r.str("uid"));
			if (me == null || !"2".equals(me.get("role")) || !"1".equals(me.get("isthrough"))) {
				throw new ApiException("只有队长可以修改球队");
			}
			save(st, team, r);
			roster(st, team, r);
			return "修改成功";
		});

		s.on("Team/getTeamInfo", r -> {
			Map<String, Object> team = teamRow(st, r.str("teamid"));
			return Store.row("teamData", copy(team, "teamid", "name", "desc", "img", "type", "school", "company"),
					"teamUserData", players(st, team.get("teamid"), true));
		});

		s.on("Team/getTeamMsgList", r -> {
			List<Map<String, Object>> all = st.where("team_msgs", "teamid", r.str("teamid"));
			long cursor = r.num("teammsgid", 0);
			List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
			for (int i = all.size() - 1; i >= 0 && page.size() < r.num("num", 10); i--) {
				if (cursor == 0 || ((Number) all.get(i).get("teammsgid")).longValue() < cursor) {
					page.add(teamMsg(st, all.get(i), r.str("uid")));
				}
			}
			return Store.row("totalCount", all.size(), "msg", page);
		});

		s.on("Team/publishTeamMsg", r -> {
			Map<String, Object> team = teamRow(st, r.str("teamid"));
			Map<String, Object> msg = st.insert("team_msgs", "teammsgid", Store.row("teamid", team.get("teamid"),
					"uid", UserApi.user(st, r.str("uid")).get("uid"), "msg", r.need("msg", "留言内容不能为空"),
					"addtime", Store.now(), "praised_by", new ArrayList<String>()));
			return teamMsg(st, msg, r.str("uid"));
		});

		s.on("Team/teamMsgPraise", r -> {
			Map<String, Object> msg = st.find("team_msgs", "teammsgid", r.str("teammsgid"));
			if (msg == null) {
				throw new ApiException("留言不存在");
			}
			List<String> praised = praised(msg);
			if (praised.contains(r.str("uid"))) {
				throw new ApiException("您已经赞过了");
			}
			praised.add(r.str("uid"));
			return "点赞成功";
		});

		s.on("Team/getTeamImgCateList", r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(
					st.where("albums", "teamid", teamRow(st, r.str("teamid")).get("teamid")));
			Collections.reverse(list);
			return list;
		});

		s.on("Team/addTeamImgCate", r -> st.insert("albums", "teamimgcateid", Store.row("teamid",
				teamRow(st, r.str("teamid")).get("teamid"), "name", r.need("catename", "相册名称不能为空"),
				"date", r.need("date", "请选择相册日期"), "addtime", Store.now(), "cover", "")));

		s.on("Team/uploadTeamImg", r -> {
			Map<String, Object> album = st.find("albums", "teamimgcateid", r.str("teamimgcateid"));
			if (album == null) {
				throw new ApiException("相册不存在");
			}
			for (String img : r.images) {
				st.table("photos").add(Store.row("teamimgcateid", album.get("teamimgcateid"), "img", img));
			}
			if ("".equals(album.get("cover")) && !r.images.isEmpty()) {
				album.put("cover", r.images.get(0));
			}
			return "上传成功";
		});

		s.on("Team/getTeamCateImg", r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> p : st.where("photos", "teamimgcateid", r.str("teamimgcateid"))) {
				list.add(copy(p, "img"));
			}
			return list;
		});
	}

	/** The team's fields from a createTeam or editTeam request; the logo arrives as Base64. */
	private static void save(Store st, Map<String, Object> team, Request r) throws ApiException {
		team.put("name", r.need("name", "球队名不能为空"));
		team.put("desc", r.need("desc", "球队简介不能为空"));
		team.put("type", r.str("type"));
		team.put("school", r.str("school"));
		team.put("company", r.str("company"));
		if (r.has("img")) {
			team.put("img", st.putFile("team.jpg", Base64.getMimeDecoder().decode(r.str("img"))));
		}
		r.need("player", "球员不能为空");
	}

	/**
	 * Applies the request's player list (uid, role, playernum, isthrough "3" = removed) to the team: the
	 * captain who sends it has joined, anyone new or taken back is invited ("0"), members keep their state.
	 */
	private static void roster(Store st, Map<String, Object> team, Request r) {
		List<Map<String, String>> players = ApiServer.GSON.fromJson(r.str("player"),
				new TypeToken<List<Map<String, String>>>() {
				}.getType());
		for (Map<String, String> p : players) {
			Map<String, Object> row = member(st, team.get("teamid"), p.get("uid"));
			if (row == null) {
				row = st.insert("teamplayer", "id", Store.row("teamid", team.get("teamid"), "uid", p.get("uid"),
						"isthrough", "3"));
			}
			if ("3".equals(p.get("isthrough"))) {
				row.put("isthrough", "3");
			} else if (!"1".equals(row.get("isthrough"))) {
				row.put("isthrough", p.get("uid").equals(r.str("uid")) ? "1" : "0");
			}
			row.put("role", p.get("role"));
			row.put("playernum", p.get("playernum"));
		}
	}

	/** The team of the id, refused when there is none. */
	static Map<String, Object> teamRow(Store st, Object teamid) throws ApiException {
		Map<String, Object> team = st.find("team", "teamid", teamid);
		if (team == null) {
			throw new ApiException("球队不存在");
		}
		return team;
	}

	/** The team as a TeamInfoListBean for uid: its joined members, and whether uid follows it. */
	static Map<String, Object> team(Store st, Map<String, Object> team, Object uid) {
		Map<String, Object> bean = copy(team, "teamid", "name", "desc", "img");
		bean.put("isattention", followsTeam(st, uid, team.get("teamid")) ? "yes" : "no");
		bean.put("playerData", players(st, team.get("teamid"), false));
		return bean;
	}

	/** The team's joined members (isthrough "1") as TeamPlayers, and the invited ones ("0") too when invited. */
	static List<Map<String, Object>> players(Store st, Object teamid, boolean invited) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : st.where("teamplayer", "teamid", teamid)) {
			if ("1".equals(p.get("isthrough")) || invited && "0".equals(p.get("isthrough"))) {
				Map<String, Object> player = copy(st.find("user", "uid", p.get("uid")), "uid", "nickname", "headimg",
						"tel");
				player.putAll(copy(p, "role", "playernum", "isthrough"));
				player.put("state", 0);
				list.add(player);
			}
		}
		return list;
	}

	/** The membership row of uid in the team (of any isthrough), or null. */
	static Map<String, Object> member(Store st, Object teamid, Object uid) {
		for (Map<String, Object> p : st.where("teamplayer", "teamid", teamid)) {
			if (String.valueOf(p.get("uid")).equals(String.valueOf(uid))) {
				return p;
			}
		}
		return null;
	}

	/** A wall post as a TeamCommentBean for uid. */
	private static Map<String, Object> teamMsg(Store st, Map<String, Object> msg, String uid) {
		Map<String, Object> bean = copy(st.find("user", "uid", msg.get("uid")), "uid", "nickname", "headimg");
		bean.putAll(copy(msg, "teammsgid", "msg"));
		bean.put("addtime", Store.time(msg.get("addtime")));
		bean.put("isPraise", praised(msg).contains(uid) ? "yes" : "no");
		bean.put("praiseCount", praised(msg).size());
		return bean;
	}

	@SuppressWarnings("unchecked")
	private static List<String> praised(Map<String, Object> msg) {
		return (List<String>) msg.get("praised_by");
	}

	/** The row's values of the keys, "" for a missing one. */
	static Map<String, Object> copy(Map<String, Object> row, String... keys) {
		Map<String, Object> bean = Store.row();
		for (String key : keys) {
			Object v = row == null ? null : row.get(key);
			bean.put(key, v == null ? "" : v);
		}
		return bean;
	}

	/** The tactics board, challenges, join invitations, followed teams. */
	private static void registerChallenges(ApiServer s) {
		final Store st = s.store();

		s.on("Team/getZsbMsgList", r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> z : st.where("zsb", "teamid", r.str("teamid"))) {
				Map<String, Object> row = person(st, z.get("teamid"), z.get("uid"), "");
				row.put("playernum", Store.num(row.get("playernum")));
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
				if ("0".equals(String.valueOf(pl.get("parent"))) && (cursor == 0 || Store.num(pl.get("zsbplid")) < cursor)) {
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
			if (m == null || Store.num(m.get("isthrough")) != 0) {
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
				list.add(0, team(st, st.find("team", "teamid", f.get("teamid")), r.str("uid")));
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
					list.add(team(st, t, r.str("uid")));
				}
			}
			if (list.isEmpty()) {
				throw new ApiException("没搜索到您想要的球队");
			}
			return list;
		});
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
				list.add(team(st, t, uid));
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
					"playerdata", players(st, team.get("teamid"), false), "cdname", ycd == null ? "" : ycd.get("name"),
					"ycdid", m.get("ycdid"), "matchdate", m.get("matchdate"), "othernote", m.get("othernote"),
					"isthrough", m.get("isthrough"), "addtime", String.valueOf(m.get("addtime"))));
		}
		return list;
	}
}
