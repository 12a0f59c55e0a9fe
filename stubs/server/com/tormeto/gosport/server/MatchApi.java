/*
 * API server stand-in: the Match controller (areas, leagues, matches, match comments, MVP votes).
 */
package com.tormeto.gosport.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MatchApi {

	static void register(ApiServer s) {
		registerLeagues(s);
		registerMatches(s);
	}

	/** Areas, leagues, a league's schedule and statistics. */
	private static void registerLeagues(ApiServer s) {
		final Store st = s.store();

		s.on("Match/getAreaList", r -> st.table("area"));

		s.on("Match/getMatchLeagueList", r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> l : st.where("league", "location", r.str("location"))) {
				if (l.get("type").equals(r.str("type"))) {
					list.add(league(st, l, r.str("uid")));
				}
			}
			return list;
		});

		s.on("Match/matchleagueSearch", r -> {
			String name = r.need("name", "请输入查询内容");
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> l : st.table("league")) {
				if (((String) l.get("name")).contains(name)) {
					list.add(league(st, l, r.str("uid")));
				}
			}
			return list;
		});

		s.on("Match/getMatchList", r -> matches(st, st.where("match", "matchleagueid", r.str("matchleagueid")), false));

		s.on("Match/getMatchData", r -> {
			Map<String, Object> league = st.find("league", "matchleagueid", r.str("matchleagueid"));
			if (league == null) {
				throw new ApiException("联赛不存在");
			}
			List<Map<String, Object>> played = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> m : st.where("match", "matchleagueid", league.get("matchleagueid"))) {
				if (!"-".equals(m.get("ateamscore"))) {
					played.add(m);
				}
			}
			played.sort(Comparator.comparingLong(m -> Store.num(m.get("date"))));
			Map<String, Object> jifenbang = new LinkedHashMap<String, Object>();
			for (Map.Entry<?, ?> group : ((Map<?, ?>) league.get("groups")).entrySet()) {
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Object teamid : (List<?>) group.getValue()) {
					rows.add(standing(st, teamid, played));
				}
				rows.sort(Comparator.comparingLong((Map<String, Object> t) -> -Store.num(t.get("jifen")))
						.thenComparingLong(t -> -Store.num(t.get("jsq"))));
				jifenbang.put(String.valueOf(group.getKey()), rows);
			}
			// 每位球员（及其球队）的MVP次数、进球（得分）、助攻
			Map<String, Long> mvps = new LinkedHashMap<String, Long>();
			Map<String, Long> goals = new LinkedHashMap<String, Long>();
			Map<String, Long> assists = new LinkedHashMap<String, Long>();
			for (Map<String, Object> m : played) {
				Map<String, Object> mvp = mvp(st, m);
				if (mvp != null) {
					mvps.merge(mvp.get("playeruid") + "/" + mvp.get("teamid"), 1L, Long::sum);
				}
				for (Map<?, ?> stat : stats(m)) {
					goals.merge(stat.get("uid") + "/" + stat.get("teamid"), Store.num(stat.get("goal")), Long::sum);
					assists.merge(stat.get("uid") + "/" + stat.get("teamid"), Store.num(stat.get("assists")), Long::sum);
				}
			}
			return Store.row("mvpData", board(st, mvps, "mvpcount"), "totalscorelist", board(st, goals, "totalscore"),
					"totalassistslist", board(st, assists, "totalassists"), "jifenbang", jifenbang);
		});
	}

	/** A match page, cheering, MVP votes, comments, a user's matches. */
	private static void registerMatches(ApiServer s) {
		final Store st = s.store();

		s.on("Match/getMatchInfo", r -> {
			Map<String, Object> m = matchRow(st, r);
			Map<String, Object> mvp = mvp(st, m);
			return Store.row("topData", match(st, m), "bottomData",
					Store.row("ateam", players(st, m, m.get("ateamid")), "bteam", players(st, m, m.get("bteamid"))),
					"mvpData", mvp == null ? null : UserApi.userInfo(st, UserApi.user(st, mvp.get("playeruid")), ""));
		});

		s.on("Match/matchSupport", r -> {
			Map<String, Object> m = matchRow(st, r);
			String team = r.str("team");
			if (!team.equals("ateam") && !team.equals("bteam")) {
				throw new ApiException("请选择支持的球队");
			}
			m.put(team + "support", Store.num(m.get(team + "support")) + 1);
			return "支持成功";
		});

		s.on("Match/getMatchMvpList", r -> {
			Map<String, Object> m = matchRow(st, r);
			return Store.row("aTeamPlayer", candidates(st, m, m.get("ateamid"), r.str("uid")), "bTeamPlayer",
					candidates(st, m, m.get("bteamid"), r.str("uid")));
		});

		s.on("Match/supportMvp", r -> {
			Map<String, Object> m = matchRow(st, r);
			if (Store.num(m.get("mvpsupportoff")) == 1) {
				throw new ApiException("投票已结束");
			}
			Object uid = UserApi.user(st, r.str("uid")).get("uid");
			// 每人一票：改投时换掉原来的票
			for (Map<String, Object> v : st.where("mvpvote", "matchid", m.get("matchid"))) {
				if (String.valueOf(v.get("uid")).equals(String.valueOf(uid))) {
					st.table("mvpvote").remove(v);
				}
			}
			st.table("mvpvote").add(Store.row("matchid", m.get("matchid"), "uid", uid, "playeruid",
					UserApi.user(st, r.str("playeruid")).get("uid"), "teamid", r.str("teamid")));
			return "投票成功";
		});

		s.on("Match/getMatchMsgList", r -> {
			Map<String, Object> m = matchRow(st, r);
			List<Map<String, Object>> all = st.where("matchmsg", "matchid", m.get("matchid"));
			long cursor = r.num("matchmsgid", 0);
			List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
			// 新的在前；matchmsgid 之后接着给更早的
			for (int i = all.size() - 1; i >= 0 && page.size() < r.num("num", 10); i--) {
				if (cursor == 0 || Store.num(all.get(i).get("matchmsgid")) < cursor) {
					page.add(comment(st, all.get(i), r.str("uid")));
				}
			}
			return Store.row("totalCount", String.valueOf(all.size()), "msg", page);
		});

		s.on("Match/publishMatchMsg", r -> {
			Map<String, Object> m = matchRow(st, r);
			Map<String, Object> user = UserApi.user(st, r.str("uid"));
			Map<String, Object> msg = st.insert("matchmsg", "matchmsgid", Store.row("matchid", m.get("matchid"),
					"uid", user.get("uid"), "msg", r.need("msg", "留言内容不能为空"), "addtime", Store.now(),
					"praised", new ArrayList<String>()));
			return comment(st, msg, user.get("uid"));
		});

		s.on("Match/matchMsgPraise", r -> {
			Map<String, Object> msg = st.find("matchmsg", "matchmsgid", r.str("id"));
			if (msg == null) {
				throw new ApiException("留言不存在");
			}
			@SuppressWarnings("unchecked")
			List<String> praised = (List<String>) msg.get("praised");
			String uid = String.valueOf(UserApi.user(st, r.str("uid")).get("uid"));
			if (praised.contains(uid)) {
				throw new ApiException("您已经赞过了");
			}
			praised.add(uid);
			return "点赞成功";
		});

		s.on("Match/getMyMatch", r -> {
			List<Object> teams = new ArrayList<Object>();
			for (Map<String, Object> tp : st.where("teamplayer", "uid", r.str("uid"))) {
				if ("1".equals(tp.get("isthrough"))) {
					teams.add(String.valueOf(tp.get("teamid")));
				}
			}
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> m : st.table("match")) {
				if ((teams.contains(String.valueOf(m.get("ateamid"))) || teams.contains(String.valueOf(m.get("bteamid"))))
						&& !(r.str("isdone").equals("1") && "-".equals(m.get("ateamscore")))) {
					rows.add(m);
				}
			}
			return matches(st, rows, true);
		});
	}

	/** The league row as an LmListInfo, collect "yes"/"no" for uid. */
	static Map<String, Object> league(Store st, Map<String, Object> row, Object uid) {
		Map<String, Object> l = Store.row("collect", UserApi.collected(st, uid, "1", row.get("matchleagueid")) ? "yes" : "no");
		for (String key : new String[] { "matchleagueid", "img", "name", "desc", "type", "addtime", "location" }) {
			l.put(key, row.get(key));
		}
		return l;
	}

	/** The match row as a MatchListBean, with both teams' names and logos. */
	static Map<String, Object> match(Store st, Map<String, Object> row) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String key : new String[] { "matchid", "date", "name", "type", "matchlocation", "mvpsupportoff",
				"ateamid", "ateamscore", "ateamsupport", "bteamid", "bteamscore", "bteamsupport" }) {
			m.put(key, row.get(key));
		}
		for (String side : new String[] { "a", "b" }) {
			Map<String, Object> team = st.find("team", "teamid", row.get(side + "teamid"));
			m.put(side + "teamname", team == null ? "" : team.get("name"));
			m.put(side + "teamimg", team == null ? "" : team.get("img"));
		}
		return m;
	}

	/** The rows as MatchListBeans by date, latest first if asked. */
	private static List<Map<String, Object>> matches(Store st, List<Map<String, Object>> rows, boolean latestFirst) {
		rows.sort(Comparator.comparingLong(m -> (latestFirst ? -1 : 1) * Store.num(m.get("date"))));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : rows) {
			list.add(match(st, m));
		}
		return list;
	}

	private static Map<String, Object> matchRow(Store st, Request r) throws ApiException {
		Map<String, Object> m = st.find("match", "matchid", r.str("matchid"));
		if (m == null) {
			throw new ApiException("比赛不存在");
		}
		return m;
	}

	/** The per-player stats of a match: {uid, teamid, goal, assists}; none before it is played. */
	private static List<Map<?, ?>> stats(Map<String, Object> match) {
		List<Map<?, ?>> list = new ArrayList<Map<?, ?>>();
		if (match.get("stats") != null) {
			for (Object stat : (List<?>) match.get("stats")) {
				list.add((Map<?, ?>) stat);
			}
		}
		return list;
	}

	/** The team's players in the match as MatchTotalItemBeans. */
	private static List<Map<String, Object>> players(Store st, Map<String, Object> match, Object teamid)
			throws ApiException {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<?, ?> stat : stats(match)) {
			if (String.valueOf(stat.get("teamid")).equals(String.valueOf(teamid))) {
				Map<String, Object> u = UserApi.user(st, stat.get("uid"));
				list.add(Store.row("uid", u.get("uid"), "nickname", u.get("nickname"), "headimg", u.get("headimg"),
						"postion", u.get("postion"), "goal", stat.get("goal"), "assists", stat.get("assists")));
			}
		}
		return list;
	}

	/** The vote (playeruid, teamid) of the player with the most votes in the match, or null. */
	private static Map<String, Object> mvp(Store st, Map<String, Object> match) {
		Map<String, Integer> counts = new HashMap<String, Integer>();
		Map<String, Object> best = null;
		for (Map<String, Object> v : st.where("mvpvote", "matchid", match.get("matchid"))) {
			String key = String.valueOf(v.get("playeruid"));
			counts.merge(key, 1, Integer::sum);
			if (best == null || counts.get(key) > counts.get(String.valueOf(best.get("playeruid")))) {
				best = v;
			}
		}
		return best;
	}

	/** The team's members as MVPPlayerBeans: their votes, and whether uid voted for them. */
	private static List<Map<String, Object>> candidates(Store st, Map<String, Object> match, Object teamid, String uid) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> votes = st.where("mvpvote", "matchid", match.get("matchid"));
		for (Map<String, Object> tp : st.where("teamplayer", "teamid", teamid)) {
			Map<String, Object> u = st.find("user", "uid", tp.get("uid"));
			if (!"1".equals(tp.get("isthrough")) || u == null) {
				continue;
			}
			int count = 0;
			String mine = "no";
			for (Map<String, Object> v : votes) {
				if (String.valueOf(v.get("playeruid")).equals(String.valueOf(u.get("uid")))) {
					count++;
					mine = String.valueOf(v.get("uid")).equals(uid) ? "yes" : mine;
				}
			}
			list.add(Store.row("uid", u.get("uid"), "nickname", u.get("nickname"), "headimg", u.get("headimg"),
					"postion", u.get("postion"), "number", tp.get("playernum"), "teamid", teamid, "count", count,
					"isSupport", mine));
		}
		return list;
	}

	/** The team's standing from the played matches (in date order): won, drawn, lost, points, streak. */
	private static Map<String, Object> standing(Store st, Object teamid, List<Map<String, Object>> played) {
		long shen = 0, ping = 0, fu = 0, diff = 0, streak = 0;
		for (Map<String, Object> m : played) {
			boolean home = String.valueOf(m.get("ateamid")).equals(String.valueOf(teamid));
			if (!home && !String.valueOf(m.get("bteamid")).equals(String.valueOf(teamid))) {
				continue;
			}
			long d = (Store.num(m.get("ateamscore")) - Store.num(m.get("bteamscore"))) * (home ? 1 : -1);
			diff += d;
			if (d > 0) {
				shen++;
				streak = streak > 0 ? streak + 1 : 1;
			} else if (d < 0) {
				fu++;
				streak = streak < 0 ? streak - 1 : -1;
			} else {
				ping++;
				streak = 0;
			}
		}
		Map<String, Object> team = st.find("team", "teamid", teamid);
		return Store.row("teamid", teamid, "name", team.get("name"), "img", team.get("img"), "shen", shen, "ping",
				ping, "fu", fu, "jsq", String.valueOf(diff), "jifen", 3 * shen + ping, "lianshen", streak);
	}

	/** A league board: the players ("uid/teamid") with their totals under countKey, best first. */
	private static List<Map<String, Object>> board(Store st, Map<String, Long> totals, String countKey)
			throws ApiException {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, Long> e : totals.entrySet()) {
			if (e.getValue() == 0) {
				continue;
			}
			String[] ids = e.getKey().split("/");
			Map<String, Object> u = UserApi.user(st, ids[0]);
			Map<String, Object> team = st.find("team", "teamid", ids[1]);
			String role = "0";
			for (Map<String, Object> tp : st.where("teamplayer", "uid", ids[0])) {
				role = String.valueOf(tp.get("teamid")).equals(ids[1]) ? (String) tp.get("role") : role;
			}
			list.add(Store.row("uid", u.get("uid"), "nickname", u.get("nickname"), "sex", u.get("sex"), "headimg",
					u.get("headimg"), "postion", u.get("postion"), "teamid", ids[1], "teamname",
					team == null ? "" : team.get("name"), "role", role, countKey, e.getValue()));
		}
		list.sort(Comparator.comparingLong(p -> -Store.num(p.get(countKey))));
		return list;
	}

	/** The comment as a MatchCommentlistBean, isPraise for uid. */
	private static Map<String, Object> comment(Store st, Map<String, Object> msg, Object uid) throws ApiException {
		Map<String, Object> u = UserApi.user(st, msg.get("uid"));
		List<?> praised = (List<?>) msg.get("praised");
		return Store.row("matchmsgid", msg.get("matchmsgid"), "uid", u.get("uid"), "nickname", u.get("nickname"),
				"headimg", u.get("headimg"), "msg", msg.get("msg"),
				"addtime", Store.time(msg.get("addtime")),
				"praiseCount", praised.size(), "isPraise", praised.contains(String.valueOf(uid)) ? "yes" : "no");
	}
}
