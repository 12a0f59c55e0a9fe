/*
 * API server stand-in: the Yhb controller (partner invitations: responders, check-ins, comments).
 */
package com.tormeto.gosport.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class YhbApi {

	static void register(ApiServer s) {
		final Store st = s.store();

		s.on("Yhb/publishYhbMsg", r -> {
			UserApi.user(st, r.str("uid"));
			st.insert("yhb", "yhbid", Store.row("uid", r.str("uid"), "ycdid", r.num("ycdid", 0),
					"date", r.need("date", "请选择运动时间"), "sex", r.str("sex"), "type", r.num("type", 0),
					"location", r.str("location"), "city", r.str("city"),
					"lat", Double.parseDouble(r.need("lat", "请选择具体地点")),
					"lng", Double.parseDouble(r.need("lng", "请选择具体地点")),
					"desc", r.need("desc", "请输入活动详情"), "addtime", Store.now(), "issignaloff", "0"));
			return "发布成功";
		});

		// The "其他" tab asks for type 0: every sport but football, basketball and running. The sex
		// "10" (不限) and "" filter nothing, nor does the date "".
		s.on("Yhb/getYhbList", r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			long type = r.num("type", 0);
			String sex = r.str("sex").equals("10") ? "" : r.str("sex");
			for (Map<String, Object> y : st.where("yhb", "location", r.str("location"))) {
				long t = (Long) y.get("type");
				if ((t == type || type == 0 && t > 3) && (sex.isEmpty() || sex.equals(y.get("sex")))
						&& (r.str("date").isEmpty() || r.str("date").equals(y.get("date")))) {
					rows.add(y);
				}
			}
			return list(st, rows, r);
		});

		s.on("Yhb/getMyYhbList", r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			if (r.str("type").equals("1")) {
				for (Map<String, Object> x : st.where("yhb_respond", "uid", r.str("uid"))) {
					rows.add(st.find("yhb", "yhbid", x.get("yhbid")));
				}
			} else {
				rows = st.where("yhb", "uid", r.str("uid"));
			}
			return list(st, rows, r);
		});

		s.on("Yhb/getYhbInfo", r -> yhb(st, find(st, r), r.str("uid")));

		s.on("Yhb/responseYhb", r -> {
			Map<String, Object> y = find(st, r);
			if (y.get("issignaloff").equals("1")) {
				throw new ApiException("活动已关闭");
			}
			if (String.valueOf(y.get("uid")).equals(r.str("uid"))) {
				throw new ApiException("不能响应自己发起的活动");
			}
			if (has(st, "yhb_respond", y, r.str("uid"))) {
				throw new ApiException("您已经响应了");
			}
			st.table("yhb_respond").add(Store.row("yhbid", y.get("yhbid"), "uid", r.str("uid")));
			return "响应成功";
		});

		s.on("Yhb/yhbSignal", r -> {
			Map<String, Object> y = find(st, r);
			if (!has(st, "yhb_respond", y, r.str("uid"))) {
				throw new ApiException("请先响应活动");
			}
			if (has(st, "yhb_sign", y, r.str("uid"))) {
				throw new ApiException("您已经签到了");
			}
			st.table("yhb_sign").add(Store.row("yhbid", y.get("yhbid"), "uid", r.str("uid")));
			return "签到成功";
		});

		s.on("Yhb/yhbSignalTurn", r -> {
			Map<String, Object> y = find(st, r);
			if (!String.valueOf(y.get("uid")).equals(r.str("uid"))) {
				throw new ApiException("只有发起人可以开启或关闭活动");
			}
			y.put("issignaloff", y.get("issignaloff").equals("0") ? "1" : "0");
			return y.get("issignaloff").equals("1") ? "活动已关闭" : "活动已开启";
		});

		s.on("Yhb/getYhbComment", r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : st.where("yhb_comments", "yhbid", find(st, r).get("yhbid"))) {
				if (c.get("parent").equals(0L)) {
					rows.add(c);
				}
			}
			List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : Store.page(rows, "yhbplid", r.num("yhbplid", 0), r.num("num", 8))) {
				page.add(comment(st, c));
			}
			return page;
		});

		s.on("Yhb/yhbComment", r -> comment(st, st.insert("yhb_comments", "yhbplid", Store.row("yhbid",
				find(st, r).get("yhbid"), "uid", UserApi.user(st, r.str("uid")).get("uid"),
				"content", r.need("content", "评论内容不能为空"), "addtime", Store.now(), "parent", 0L, "hfuid", ""))));

		// A reply to a reply joins the replies of the comment on top.
		s.on("Yhb/replyComment", r -> {
			Map<String, Object> to = st.find("yhb_comments", "yhbplid", r.str("yhbplid"));
			if (to == null) {
				throw new ApiException("评论不存在");
			}
			Object parent = to.get("parent").equals(0L) ? to.get("yhbplid") : to.get("parent");
			return comment(st, st.insert("yhb_comments", "yhbplid", Store.row("yhbid", to.get("yhbid"),
					"uid", UserApi.user(st, r.str("uid")).get("uid"), "content", r.need("content", "回复内容不能为空"),
					"addtime", Store.now(), "parent", parent, "hfuid", UserApi.user(st, r.str("hfuid")).get("uid"))));
		});
	}

	/** The invitation as a YpartnerlistBean: its publisher, counts, people, and flags for uid. */
	static Map<String, Object> yhb(Store st, Map<String, Object> row, Object uid) throws ApiException {
		Map<String, Object> u = UserApi.user(st, row.get("uid"));
		Map<String, Object> bean = Store.row("yhbid", row.get("yhbid"), "uid", row.get("uid"),
				"headimg", u.get("headimg"), "nickname", u.get("nickname"), "usex", u.get("sex"));
		for (String key : new String[] { "type", "location", "desc", "addtime", "date", "lat", "lng", "sex",
				"issignaloff" }) {
			bean.put(key, row.get(key));
		}
		List<Map<String, Object>> responders = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> x : st.where("yhb_respond", "yhbid", row.get("yhbid"))) {
			responders.add(UserApi.user(st, x.get("uid")));
		}
		List<Map<String, Object>> signers = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> x : st.where("yhb_sign", "yhbid", row.get("yhbid"))) {
			signers.add(UserApi.user(st, x.get("uid")));
		}
		int comments = 0;
		for (Map<String, Object> c : st.where("yhb_comments", "yhbid", row.get("yhbid"))) {
			comments += c.get("parent").equals(0L) ? 1 : 0;
		}
		bean.put("isrespons", has(st, "yhb_respond", row, uid) ? "yes" : "no");
		bean.put("issignal", has(st, "yhb_sign", row, uid) ? "yes" : "no");
		bean.put("collect", UserApi.collected(st, uid, "0", row.get("yhbid")) ? "yes" : "no");
		bean.put("responscount", responders.size());
		bean.put("signcount", signers.size());
		bean.put("commentcount", comments);
		bean.put("responsdata", UserApi.userInfos(st, responders, uid));
		bean.put("signaldata", UserApi.userInfos(st, signers, uid));
		return bean;
	}

	/** A page of the rows as YpartnerlistBeans for the request's uid, newest first, after the cursor yhbid. */
	private static List<Map<String, Object>> list(Store st, List<Map<String, Object>> rows, Request r)
			throws ApiException {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> y : Store.page(rows, "yhbid", r.num("yhbid", 0), r.num("num", 10))) {
			list.add(yhb(st, y, r.str("uid")));
		}
		return list;
	}

	/** The comment or reply as an ActCommentlistBean, with its replies in hfdata. */
	private static Map<String, Object> comment(Store st, Map<String, Object> c) throws ApiException {
		Map<String, Object> u = UserApi.user(st, c.get("uid"));
		Map<String, Object> bean = Store.row("yhbplid", c.get("yhbplid"), "yhbid", c.get("yhbid"),
				"uid", c.get("uid"), "nickname", u.get("nickname"), "sex", u.get("sex"), "headimg", u.get("headimg"),
				"content", c.get("content"), "addtime", c.get("addtime"), "hfuid", c.get("hfuid"),
				"hfnickname", "", "hfsex", "");
		if (!"".equals(c.get("hfuid"))) {
			Map<String, Object> to = UserApi.user(st, c.get("hfuid"));
			bean.put("hfnickname", to.get("nickname"));
			bean.put("hfsex", to.get("sex"));
		}
		List<Map<String, Object>> replies = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> x : st.where("yhb_comments", "parent", c.get("yhbplid"))) {
			replies.add(comment(st, x));
		}
		bean.put("hfdata", replies);
		return bean;
	}

	/** The invitation of the request's yhbid, refused when there is none. */
	private static Map<String, Object> find(Store st, Request r) throws ApiException {
		Map<String, Object> y = st.find("yhb", "yhbid", r.str("yhbid"));
		if (y == null) {
			throw new ApiException("活动不存在");
		}
		return y;
	}

	/** Whether uid is in the invitation's responders ("yhb_respond") or check-ins ("yhb_sign"). */
	private static boolean has(Store st, String table, Map<String, Object> y, Object uid) {
		for (Map<String, Object> x : st.where(table, "yhbid", y.get("yhbid"))) {
			if (String.valueOf(x.get("uid")).equals(String.valueOf(uid))) {
				return true;
			}
		}
		return false;
	}
}
