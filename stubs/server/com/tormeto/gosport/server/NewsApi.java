/*
 * API server stand-in: the News controller (news, banners, ads, news comments).
 */
package com.tormeto.gosport.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class NewsApi {

	static void register(ApiServer s) {
		final Store st = s.store();

		// 新闻列表：按type或matchleagueid（哪个传了按哪个）筛选，最新的在前，newsid为上一页最后一条（0为第一页）
		s.on("News/getNewsList", r -> {
			long cursor = r.num("newsid", 0);
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(st.table("news"));
			all.sort(Comparator.comparingLong((Map<String, Object> n) -> Store.num(n.get("newsid"))).reversed());
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> n : all) {
				if (list.size() < r.num("num", 10) && (cursor == 0 || Store.num(n.get("newsid")) < cursor)
						&& (!r.has("type") || r.str("type").equals(String.valueOf(n.get("type"))))
						&& (!r.has("matchleagueid")
								|| r.str("matchleagueid").equals(String.valueOf(n.get("matchleagueid"))))) {
					list.add(Store.row("newsid", n.get("newsid"), "newstitle", n.get("newstitle"), "newstag",
							n.get("newstag"), "newsdesc", n.get("newsdesc"), "addtime", n.get("addtime"), "newsimg",
							n.get("newsimg"), "shareurl", n.get("shareurl"), "commentcount",
							String.valueOf(st.where("news_comments", "newsid", n.get("newsid")).size())));
				}
			}
			return list;
		});

		s.on("News/getNewsInfo", r -> {
			Map<String, Object> n = news(st, r.str("newsid"));
			return Store.row("videourl", n.get("videourl"), "newscontent", n.get("newscontent"));
		});

		s.on("News/getBanner", r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(st.table("banner"));
			list.sort(Comparator.comparingLong(b -> Store.num(b.get("sort"))));
			return list;
		});

		s.on("News/getAdInfo", r -> {
			Map<String, Object> ad = st.find("ad", "adid", r.str("adid"));
			if (ad == null) {
				throw new ApiException("广告不存在");
			}
			return ad;
		});

		// 评论：最早的在前，newscommentid为上一页最后一条（0为第一页）
		s.on("News/getNewsCommentList", r -> {
			long cursor = r.num("newscommentid", 0);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : st.where("news_comments", "newsid", r.str("newsid"))) {
				if (list.size() < r.num("num", 10) && Store.num(c.get("newscommentid")) > cursor) {
					list.add(comment(st, c, r.str("uid")));
				}
			}
			return list;
		});

		s.on("News/publishNewsComment", r -> {
			String uid = r.need("uid", "请先登录");
			UserApi.user(st, uid);
			news(st, r.str("newsid"));
			Map<String, Object> c = st.insert("news_comments", "newscommentid", Store.row("newsid", r.str("newsid"),
					"uid", uid, "content", r.need("content", "评论不能为空"), "location", r.str("location"),
					"addtime", Store.now(), "praised_by", new ArrayList<String>()));
			return comment(st, c, uid);
		});

		s.on("News/newsCommentPraise", r -> {
			String uid = r.need("uid", "请先登录");
			Map<String, Object> c = st.find("news_comments", "newscommentid", r.str("newscommentid"));
			if (c == null) {
				throw new ApiException("评论不存在");
			}
			@SuppressWarnings("unchecked")
			List<String> praised = (List<String>) c.get("praised_by");
			if (praised.contains(uid)) {
				throw new ApiException("您已经赞过了");
			}
			praised.add(uid);
			return "点赞成功";
		});
	}

	private static Map<String, Object> news(Store st, String newsid) throws ApiException {
		Map<String, Object> n = st.find("news", "newsid", newsid);
		if (n == null) {
			throw new ApiException("新闻不存在");
		}
		return n;
	}

	/** The comment as the client's Comment: the author joined, the time formatted, ispraised for uid. */
	private static Map<String, Object> comment(Store st, Map<String, Object> c, String uid) throws ApiException {
		Map<String, Object> author = UserApi.user(st, c.get("uid"));
		List<?> praised = (List<?>) c.get("praised_by");
		return Store.row("newscommentid", c.get("newscommentid"), "newsid", c.get("newsid"), "uid", c.get("uid"),
				"addtime", Store.time(c.get("addtime")),
				"nickname", author.get("nickname"), "sex", author.get("sex"), "headimg", author.get("headimg"),
				"content", c.get("content"), "praisecount", String.valueOf(praised.size()), "ispraised",
				praised.contains(uid) ? "yes" : "no");
	}
}
