/*
 * API server stand-in: the Pyq controller (the friend circle: posts, likes, comments, replies).
 */
package com.tormeto.gosport.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class PyqApi {

	static void register(ApiServer s) {
		final Store st = s.store();

		s.on("Pyq/publishMsg", r -> {
			Object uid = UserApi.user(st, r.str("uid")).get("uid");
			Map<String, Object> post = st.insert("posts", "pyqid", Store.row("uid", uid,
					"content", r.need("content", "请输入内容"), "location", r.str("location"),
					"addtime", Store.now(), "imgs", new ArrayList<String>(r.images), "sharecount", 0,
					"zhan_by", new ArrayList<Object>()));
			return message(st, post, uid);
		});

		// 我和我关注的人的说说
		s.on("Pyq/getPyqList", r -> {
			List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> p : st.table("posts")) {
				if (String.valueOf(p.get("uid")).equals(r.str("uid")) || UserApi.follows(st, r.str("uid"), p.get("uid"))) {
					posts.add(p);
				}
			}
			return page(st, posts, r);
		});

		s.on("Pyq/getCityPyq", r -> page(st, st.where("posts", "location", r.str("location")), r));

		s.on("Pyq/getRandPyq", r -> {
			List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>(st.table("posts"));
			Collections.shuffle(posts);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> p : posts.subList(0, (int) Math.min(posts.size(), r.num("num", 30)))) {
				list.add(message(st, p, r.str("uid")));
			}
			return list;
		});

		s.on("Pyq/pyqZhan", r -> {
			Object uid = UserApi.user(st, r.str("uid")).get("uid");
			@SuppressWarnings("unchecked")
			List<Object> zhan = (List<Object>) post(st, r.str("pyqid")).get("zhan_by");
			if (zhan.contains(uid)) {
				throw new ApiException("您已经赞过了");
			}
			zhan.add(uid);
			return "点赞成功";
		});

		s.on("Pyq/getCommentList", r -> comments(st, r.str("pyqid"), r.num("pyqplid", 0), r.num("num", 10)));

		s.on("Pyq/publishComment", r -> {
			Object pyqid = post(st, r.str("pyqid")).get("pyqid");
			st.insert("post_comments", "pyqplid", Store.row("pyqid", pyqid,
					"uid", UserApi.user(st, r.str("uid")).get("uid"), "content", r.need("content", "内容不能为空"),
					"addtime", Store.now()));
			return comments(st, pyqid, 0, Integer.MAX_VALUE);
		});

		s.on("Pyq/publishPyqMsgPlHf", r -> {
			Map<String, Object> comment = st.find("post_comments", "pyqplid", r.str("pyqplid"));
			if (comment == null) {
				throw new ApiException("评论不存在");
			}
			st.insert("post_replies", "pyqplhfid", Store.row("pyqplid", comment.get("pyqplid"),
					"uid", UserApi.user(st, r.str("uid")).get("uid"), "hfuid", UserApi.user(st, r.str("hfuid")).get("uid"),
					"content", r.need("content", "内容不能为空"), "addtime", Store.now()));
			return comments(st, comment.get("pyqid"), 0, Integer.MAX_VALUE);
		});
	}

	private static Map<String, Object> post(Store st, Object pyqid) throws ApiException {
		Map<String, Object> post = st.find("posts", "pyqid", pyqid);
		if (post == null) {
			throw new ApiException("该说说不存在");
		}
		return post;
	}

	/** Newest first, below the cursor pyqid ("0" = from the newest), at most num. */
	private static List<Map<String, Object>> page(Store st, List<Map<String, Object>> posts, Request r) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> post : Store.page(posts, "pyqid", r.num("pyqid", 0), r.num("num", 10))) {
			list.add(message(st, post, r.str("uid")));
		}
		return list;
	}

	/** The post as a CircleMessage, isZhan relative to selfuid; its comments come from getCommentList. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> message(Store st, Map<String, Object> post, Object selfuid) {
		Map<String, Object> author = st.find("user", "uid", post.get("uid"));
		List<Map<String, Object>> imgs = new ArrayList<Map<String, Object>>();
		for (String url : (List<String>) post.get("imgs")) {
			imgs.add(Store.row("img", url));
		}
		List<Map<String, Object>> likers = new ArrayList<Map<String, Object>>();
		for (Object uid : (List<Object>) post.get("zhan_by")) {
			likers.add(st.find("user", "uid", uid));
		}
		List<Map<String, Object>> comments = st.where("post_comments", "pyqid", post.get("pyqid"));
		int plcount = comments.size();
		for (Map<String, Object> c : comments) {
			plcount += st.where("post_replies", "pyqplid", c.get("pyqplid")).size();
		}
		return Store.row("pyqid", post.get("pyqid"), "uid", post.get("uid"), "nickname", author.get("nickname"),
				"sex", author.get("sex"), "headimg", author.get("headimg"), "location", post.get("location"),
				"addtime", Store.time(post.get("addtime")), "content", post.get("content"), "img", imgs,
				"zhancount", String.valueOf(likers.size()), "plcount", String.valueOf(plcount),
				"sharecount", String.valueOf(post.get("sharecount")),
				"isZhan", likers.contains(st.find("user", "uid", selfuid)) ? "yes" : "no",
				"zhanlist", UserApi.userInfos(st, likers, selfuid), "commentList", new ArrayList<Object>());
	}

	/** The post's comments after the cursor pyqplid, oldest first, at most num, each with its replies. */
	private static List<Map<String, Object>> comments(Store st, Object pyqid, long cursor, long num) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : st.where("post_comments", "pyqid", pyqid)) {
			if (((Number) c.get("pyqplid")).longValue() <= cursor || list.size() >= num) {
				continue;
			}
			Map<String, Object> user = st.find("user", "uid", c.get("uid"));
			List<Map<String, Object>> hfdata = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> h : st.where("post_replies", "pyqplid", c.get("pyqplid"))) {
				Map<String, Object> from = st.find("user", "uid", h.get("uid"));
				Map<String, Object> to = st.find("user", "uid", h.get("hfuid"));
				hfdata.add(Store.row("uid", h.get("uid"), "pyqplhfid", h.get("pyqplhfid"), "pyqplid", h.get("pyqplid"),
						"hfuid", h.get("hfuid"), "nickname", from.get("nickname"), "sex", from.get("sex"),
						"hfnickname", to.get("nickname"), "hfsex", to.get("sex"), "content", h.get("content")));
			}
			list.add(Store.row("pyqplid", c.get("pyqplid"), "pyqid", pyqid, "uid", c.get("uid"),
					"nickname", user.get("nickname"), "addtime", Store.time(c.get("addtime")), "content", c.get("content"),
					"sex", user.get("sex"), "headimg", user.get("headimg"), "hfdata", hfdata));
		}
		return list;
	}
}
