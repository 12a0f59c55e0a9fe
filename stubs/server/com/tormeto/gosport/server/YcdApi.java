/*
 * API server stand-in: the Ycd controller (venues, venue messages, venue invitations and matches).
 */
package com.tormeto.gosport.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class YcdApi {

	static void register(ApiServer s) {
		final Store st = s.store();

		s.on("Ycd/getCdList", r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> v : st.where("ycd", "type", r.str("type"))) {
				if (v.get("xian").equals(r.str("xian"))) {
					rows.add(v);
				}
			}
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> v : Store.page(rows, "ycdid", r.num("ycdid", 0), r.num("num", 10))) {
				list.add(venue(st, v, r.str("uid")));
			}
			return list;
		});

		s.on("Ycd/cdSearch", r -> {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> v : st.table("ycd")) {
				if (String.valueOf(v.get("name")).contains(r.str("name"))) {
					list.add(venue(st, v, r.str("uid")));
				}
			}
			return list;
		});

		s.on("Ycd/publishCd", r -> {
			List<Object> img = new ArrayList<Object>(r.images);
			if (img.isEmpty()) {
				img.add(st.setting("ycdImg"));
			}
			st.insert("ycd", "ycdid", Store.row("name", r.need("name", "场地名称不能为空"), "tel", r.str("tel"),
					"location", r.need("location", "请选择场馆地址"), "shi", r.str("shi"), "xian", r.str("xian"),
					"lat", r.str("lat"), "lng", r.str("lng"), "type", r.str("type"), "img", img,
					"addtime", Store.now()));
			return "添加场地成功";
		});

		s.on("Ycd/getCollectedUser", r -> {
			List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : st.where("collect", "linkid", r.str("ycdid"))) {
				if ("2".equals(c.get("type"))) {
					users.add(UserApi.user(st, c.get("uid")));
				}
			}
			return UserApi.userInfos(st, users, null);
		});

		s.on("Ycd/getYcdmsgList", r -> {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> m : Store.page(st.where("venue_comments", "ycdid", r.str("ycdid")), "ycdmsgid",
					r.num("ycdmsgid", 0), r.num("num", 10))) {
				Map<String, Object> user = UserApi.user(st, m.get("uid"));
				Map<String, Object> bean = new LinkedHashMap<String, Object>(m);
				bean.put("addtime", Store.time(m.get("addtime")));
				bean.put("nickname", user.get("nickname"));
				bean.put("headimg", user.get("headimg"));
				bean.put("sex", user.get("sex"));
				list.add(bean);
			}
			return list;
		});

		s.on("Ycd/publishCdMsg", r -> {
			UserApi.user(st, r.str("uid"));
			if (st.find("ycd", "ycdid", r.str("ycdid")) == null) {
				throw new ApiException("场地不存在");
			}
			st.insert("venue_comments", "ycdmsgid", Store.row("ycdid", r.str("ycdid"), "uid", r.str("uid"),
					"content", r.need("content", "留言内容不能为空"), "addtime", Store.now()));
			return "留言成功";
		});

		s.on("Ycd/getYhbList", r -> {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> y : Store.page(st.where("yhb", "ycdid", r.str("ycdid")), "yhbid", r.num("yhbid", 0),
					r.num("num", 10))) {
				list.add(YhbApi.yhb(st, y, r.str("uid")));
			}
			return list;
		});

		s.on("Ycd/getCdMatch", r -> {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> m : st.where("match", "ycdid", r.str("ycdid"))) {
				Map<String, Object> bean = new LinkedHashMap<String, Object>(m);
				for (String side : new String[] { "a", "b" }) {
					Map<String, Object> team = st.find("team", "teamid", m.get(side + "teamid"));
					bean.put(side + "teamname", team == null ? "" : team.get("name"));
					bean.put(side + "teamimg", team == null ? "" : team.get("img"));
				}
				list.add(bean);
			}
			return list;
		});
	}

	/** The venue row as a VenuelistBean, with collect for uid and its invitation and message counts. */
	static Map<String, Object> venue(Store st, Map<String, Object> row, Object uid) {
		Object ycdid = row.get("ycdid");
		Map<String, Object> bean = new LinkedHashMap<String, Object>(row);
		bean.put("latlng", Store.row("lat", row.get("lat"), "lng", row.get("lng")));
		bean.put("collect", UserApi.collected(st, uid, "2", ycdid) ? "yes" : "no");
		bean.put("yhbcount", st.where("yhb", "ycdid", ycdid).size());
		bean.put("msgcount", st.where("venue_comments", "ycdid", ycdid).size());
		return bean;
	}
}
