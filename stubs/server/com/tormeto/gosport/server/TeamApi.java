/*
 * API server stand-in: the Team controller (teams, members, the team wall, albums, the tactics board,
 * challenges, join invitations, followed teams).
 */
package com.tormeto.gosport.server;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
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
		boolean follows = false;
		for (Map<String, Object> f : st.where("teamfollow", "uid", uid)) {
			follows |= String.valueOf(f.get("teamid")).equals(String.valueOf(team.get("teamid")));
		}
		bean.put("isattention", follows ? "yes" : "no");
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
		bean.put("addtime", time(msg.get("addtime")));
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

	/** A server time (seconds) as the screens show it. */
	static String time(Object seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(((Number) seconds).longValue() * 1000));
	}

	/** The tactics board, challenges, join invitations, followed teams. */
	private static void registerChallenges(ApiServer s) {
		final Store st = s.store();

	}
}
