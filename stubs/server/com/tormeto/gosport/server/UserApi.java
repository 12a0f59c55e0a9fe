/*
 * API server stand-in: the User controller (accounts, profiles, follows, tags, messages, collections,
 * scores, feedback, version).
 */
package com.tormeto.gosport.server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

class UserApi {

	private static final Random RANDOM = new Random();

	static void register(ApiServer s) {
		registerAccount(s);
		registerPeople(s);
	}

	/** Accounts, profiles, feedback, version, share. */
	private static void registerAccount(ApiServer s) {
		final Store st = s.store();

		s.on("User/getStartPage", r -> st.setting("startPage"));

		s.on("User/sendVelidateCode", r -> {
			String tel = r.need("tel", "手机号不能为空");
			String code = String.valueOf(100000 + RANDOM.nextInt(900000));
			st.table("smscode").removeAll(st.where("smscode", "tel", tel));
			st.table("smscode").add(Store.row("tel", tel, "code", code));
			System.out.println("API stand-in: SMS code for " + tel + " is " + code);
			return "验证码已发送";
		});

		s.on("User/register", r -> {
			String tel = checkCode(st, r);
			if (st.find("user", "tel", tel) != null) {
				throw new ApiException("该手机号已注册");
			}
			st.insert("user", "uid", Store.row("tel", tel, "pwd", r.need("pwd", "密码不能为空"),
					"nickname", "", "sex", "1", "headimg", "", "idol", "", "signature", "", "school", "",
					"company", "", "postion", "", "borndate", "", "udid", ""));
			return "注册成功";
		});

		s.on("User/resetPwd", r -> {
			String tel = checkCode(st, r);
			Map<String, Object> user = st.find("user", "tel", tel);
			if (user == null) {
				throw new ApiException("该手机号未注册");
			}
			user.put("pwd", r.need("pwd", "密码不能为空"));
			return "密码修改成功";
		});

		s.on("User/login", r -> {
			Map<String, Object> user = st.find("user", "tel", r.str("tel"));
			if (user == null || !user.get("pwd").equals(r.str("pwd"))) {
				throw new ApiException("手机号或密码错误");
			}
			user.put("udid", r.str("udid"));
			return userInfo(st, user, user.get("uid"));
		});

		s.on("User/otherLogin", r -> {
			String key = r.has("qqopenid") ? "qqopenid" : "weiboopenid";
			Map<String, Object> user = st.find("user", key, r.need(key, "缺少openid"));
			if (user == null) {
				throw new ApiException("该帐号未绑定手机号");
			}
			return userInfo(st, user, user.get("uid"));
		});

		s.on("User/otherLoginBind", r -> {
			String key = r.has("qqopenid") ? "qqopenid" : "weiboopenid";
			user(st, r.str("uid")).put(key, r.need(key, "缺少openid"));
			return "绑定成功";
		});

		s.on("User/getUserData", r -> userInfo(st, user(st, r.str("uid")), r.str("selfuid")));

		s.on("User/setUserData", r -> {
			Map<String, Object> user = user(st, r.str("uid"));
			for (String key : new String[] { "nickname", "sex", "idol", "signature", "school", "company", "postion" }) {
				if (r.has(key)) {
					user.put(key, r.str(key));
				}
			}
			if (r.has("headimg")) {
				user.put("headimg", st.putFile("head" + user.get("uid") + ".jpg",
						Base64.getDecoder().decode(r.str("headimg"))));
			}
			return "修改成功";
		});

		s.on("User/getSignature", r -> {
			List<Map<String, Object>> texts = st.table("signature");
			return texts.get(RANDOM.nextInt(texts.size())).get("signature");
		});

		s.on("User/publishFaq", r -> {
			st.insert("faq", "faqid", Store.row("uid", r.str("uid"), "content", r.need("content", "内容不能为空"),
					"addtime", Store.now()));
			return "反馈成功";
		});

		// 最新版本比客户端的versionNo新时返回它
		s.on("User/versionUpdate", r -> {
			Map<?, ?> latest = (Map<?, ?>) st.setting("version");
			if (((Number) latest.get("versionNo")).longValue() > r.num("versionNo", 0)) {
				return latest;
			}
			return "已是最新版本";
		});
	}

	/** Follows, friends, tags, messages, collections, scores. */
	private static void registerPeople(ApiServer s) {
		final Store st = s.store();

		// 分享成功后的回调：记一条分享积分
		s.on("User/newsShareCallback", r -> {
			Object uid = user(st, r.str("uid")).get("uid");
			st.insert("jfhis", "jfid", Store.row("uid", uid, "jf", "5", "msg", "分享", "addtime", Store.now(),
					"type", "1"));
			return "分享积分+5";
		});

		s.on("User/addCollect", r -> {
			if (!collected(st, r.str("uid"), r.str("type"), r.str("linkid"))) {
				st.insert("collect", "collectid", Store.row("uid", r.str("uid"), "type", r.str("type"),
						"linkid", r.str("linkid"), "addtime", Store.now()));
			}
			return "收藏成功";
		});

		s.on("User/cancelCollect", r -> {
			for (Map<String, Object> c : st.where("collect", "uid", r.str("uid"))) {
				if (c.get("type").equals(r.str("type")) && c.get("linkid").equals(r.str("linkid"))) {
					st.table("collect").remove(c);
				}
			}
			return "取消成功";
		});

		// uid收藏的活动(0)、联赛(1)、场地(2)，新的在前，从linkid为collectid的那条之后取num条
		s.on("User/getCollectList", r -> {
			List<Map<String, Object>> collects = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : st.where("collect", "uid", r.str("uid"))) {
				if (c.get("type").equals(r.str("type"))) {
					collects.add(0, c);
				}
			}
			boolean after = r.num("collectid", 0) == 0;
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> c : collects) {
				if (after && list.size() < r.num("num", 10)) {
					Object linkid = c.get("linkid");
					list.add("0".equals(c.get("type")) ? YhbApi.yhb(st, st.find("yhb", "yhbid", linkid), r.str("uid"))
							: "1".equals(c.get("type")) ? MatchApi.league(st, st.find("league", "matchleagueid", linkid), r.str("uid"))
							: YcdApi.venue(st, st.find("ycd", "ycdid", linkid), r.str("uid")));
				}
				after |= c.get("linkid").equals(r.str("collectid"));
			}
			return list;
		});

		s.on("User/attention", r -> {
			Object touid = user(st, r.str("touid")).get("uid");
			if (String.valueOf(touid).equals(r.str("uid"))) {
				throw new ApiException("不能关注自己");
			}
			if (follows(st, r.str("uid"), touid)) {
				throw new ApiException("已关注该用户");
			}
			st.table("follow").add(Store.row("uid", user(st, r.str("uid")).get("uid"), "touid", touid));
			return "关注成功";
		});

		s.on("User/disAttention", r -> {
			for (Map<String, Object> f : st.where("follow", "uid", r.str("uid"))) {
				if (String.valueOf(f.get("touid")).equals(r.str("touid"))) {
					st.table("follow").remove(f);
				}
			}
			return "取消关注成功";
		});

		// 关注的人：uid与touid都是被关注者
		s.on("User/getFriendList", r -> {
			List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> f : st.where("follow", "uid", r.str("uid"))) {
				users.add(user(st, f.get("touid")));
			}
			return userInfos(st, users, r.str("uid"));
		});

		// 粉丝：uid是粉丝，isattention为是否回关
		s.on("User/getFansList", r -> {
			List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> f : st.where("follow", "touid", r.str("uid"))) {
				users.add(user(st, f.get("uid")));
			}
			return userInfos(st, users, r.str("uid"));
		});

		// 推荐好友：还没关注的人，每次随机六个
		s.on("User/getRecFriend", r -> {
			List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> u : st.table("user")) {
				if (!String.valueOf(u.get("uid")).equals(r.str("uid")) && !follows(st, r.str("uid"), u.get("uid"))) {
					users.add(u);
				}
			}
			return friends(st, users, r.str("uid"));
		});

		// 同一偶像的人，每次随机六个
		s.on("User/getSameIdolFriend", r -> {
			Object idol = user(st, r.str("uid")).get("idol");
			List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> u : "".equals(idol) ? users : st.where("user", "idol", idol)) {
				if (!String.valueOf(u.get("uid")).equals(r.str("uid"))) {
					users.add(u);
				}
			}
			return friends(st, users, r.str("uid"));
		});

		// 按手机号找人，带上他关注的人
		s.on("User/searchUser", r -> {
			Map<String, Object> found = st.find("user", "tel", r.str("tel"));
			if (found == null) {
				throw new ApiException("没搜索到该用户");
			}
			List<Map<String, Object>> followed = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> f : st.where("follow", "uid", found.get("uid"))) {
				followed.add(user(st, f.get("touid")));
			}
			Map<String, Object> info = userInfo(st, found, r.str("uid"));
			info.put("attentionData", userInfos(st, followed, r.str("uid")));
			return info;
		});

		// 给uid这个人加标签
		s.on("User/addTag", r -> {
			String tag = r.need("tag", "标签不能为空");
			if (tag.length() > 5) {
				throw new ApiException("请输入五字以内的标签");
			}
			st.insert("usertag", "usertagid", Store.row("uid", user(st, r.str("uid")).get("uid"), "tag", tag,
					"zhan", 0L, "cai", 0L));
			return "添加成功";
		});

		s.on("User/getUserTag", r -> st.where("usertag", "uid", r.str("uid")));

		// type 1赞 0踩
		s.on("User/opUserTag", r -> {
			Map<String, Object> tag = st.find("usertag", "usertagid", r.str("usertagid"));
			if (tag == null) {
				throw new ApiException("标签不存在");
			}
			String key = "1".equals(r.str("type")) ? "zhan" : "cai";
			tag.put(key, ((Number) tag.get(key)).longValue() + 1);
			return "zhan".equals(key) ? "赞成功" : "踩成功";
		});

		s.on("User/userComment", r -> {
			st.insert("usermsg", "usermsgid", Store.row("uid", user(st, r.str("uid")).get("uid"),
					"touid", user(st, r.str("touid")).get("uid"), "content", r.need("content", "留言内容不能为空"),
					"addtime", Store.now(), "parent", 0L, "hfuid", 0L));
			return "留言成功";
		});

		// 回复给hfuid，挂在所回留言的顶层留言下
		s.on("User/replyComment", r -> {
			Map<String, Object> m = st.find("usermsg", "usermsgid", r.str("usermsgid"));
			if (m == null) {
				throw new ApiException("留言不存在");
			}
			Object parent = "0".equals(String.valueOf(m.get("parent"))) ? m.get("usermsgid") : m.get("parent");
			Object hfuid = user(st, r.str("hfuid")).get("uid");
			return message(st, st.insert("usermsg", "usermsgid", Store.row("uid", user(st, r.str("uid")).get("uid"),
					"touid", hfuid, "content", r.need("content", "留言内容不能为空"), "addtime", Store.now(),
					"parent", parent, "hfuid", hfuid)));
		});

		// touid的留言板，新的在前，usermsgid之后的num条，带回复
		s.on("User/getComment", r -> {
			long cursor = r.num("usermsgid", 0);
			List<Map<String, Object>> board = st.where("usermsg", "touid", r.str("touid"));
			List<Object> list = new ArrayList<Object>();
			for (int i = board.size() - 1; i >= 0 && list.size() < r.num("num", 10); i--) {
				Map<String, Object> m = board.get(i);
				long id = ((Number) m.get("usermsgid")).longValue();
				if ("0".equals(String.valueOf(m.get("parent"))) && (cursor == 0 || id < cursor)) {
					List<Object> replies = new ArrayList<Object>();
					for (Map<String, Object> reply : st.where("usermsg", "parent", id)) {
						replies.add(message(st, reply));
					}
					Map<String, Object> bean = message(st, m);
					bean.put("hfdata", replies);
					list.add(bean);
				}
			}
			return list;
		});

		s.on("User/getJfList", r -> {
			List<Map<String, Object>> his = new ArrayList<Map<String, Object>>(st.where("jfhis", "uid", r.str("uid")));
			Collections.reverse(his);
			return Store.row("total", String.valueOf(userInfo(st, user(st, r.str("uid")), null).get("jifen")),
					"jfhis", his);
		});
	}

	/** Up to six of the users, picked at random, as {friendData}. */
	private static Map<String, Object> friends(Store st, List<Map<String, Object>> users, Object selfuid) {
		Collections.shuffle(users, RANDOM);
		return Store.row("friendData", userInfos(st, users.subList(0, Math.min(6, users.size())), selfuid));
	}

	/** The message row as a UserCommentlistBean: author and replied-to user joined, the time formatted. */
	private static Map<String, Object> message(Store st, Map<String, Object> m) throws ApiException {
		Map<String, Object> author = user(st, m.get("uid"));
		Map<String, Object> to = st.find("user", "uid", m.get("hfuid"));
		return Store.row("usermsgid", m.get("usermsgid"), "uid", m.get("uid"), "touid", m.get("touid"),
				"nickname", author.get("nickname"), "sex", author.get("sex"), "headimg", author.get("headimg"),
				"hfnickname", to == null ? "" : to.get("nickname"), "hfsex", to == null ? "" : to.get("sex"),
				"content", m.get("content"), "addtime",
				Store.time(m.get("addtime")),
				"hfdata", new ArrayList<Object>());
	}

	/** Whether uid has collected the thing of the type ("0" Yhb, "1" league, "2" venue) and linkid. */
	static boolean collected(Store st, Object uid, String type, Object linkid) {
		for (Map<String, Object> c : st.where("collect", "uid", uid)) {
			if (c.get("type").equals(type) && String.valueOf(c.get("linkid")).equals(String.valueOf(linkid))) {
				return true;
			}
		}
		return false;
	}

	/** Checks the SMS code sent to tel, which it uses up, and returns tel. */
	private static String checkCode(Store st, Request r) throws ApiException {
		String tel = r.need("tel", "手机号不能为空");
		Map<String, Object> sent = st.find("smscode", "tel", tel);
		if (sent == null || !sent.get("code").equals(r.str("code"))) {
			throw new ApiException("验证码错误");
		}
		st.table("smscode").remove(sent);
		return tel;
	}

	/** The user as a UserInfo, with the counts and flags computed, isattention relative to selfuid. */
	static Map<String, Object> userInfo(Store st, Map<String, Object> user, Object selfuid) {
		Object uid = user.get("uid");
		Map<String, Object> info = Store.row("uid", uid, "touid", uid);
		for (String key : new String[] { "tel", "nickname", "sex", "headimg", "idol", "signature", "school",
				"company", "postion", "borndate", "udid" }) {
			Object v = user.get(key);
			info.put(key, v == null ? "" : v);
		}
		long jifen = 0;
		for (Map<String, Object> jf : st.where("jfhis", "uid", uid)) {
			jifen += Long.parseLong(String.valueOf(jf.get("jf")));
		}
		Map<String, Object> best = null;
		for (Map<String, Object> tag : st.where("usertag", "uid", uid)) {
			if (best == null || ((Number) tag.get("zhan")).longValue() > ((Number) best.get("zhan")).longValue()) {
				best = tag;
			}
		}
		info.put("tag", best == null ? "" : best.get("tag"));
		info.put("jifen", jifen);
		info.put("attentionCount", st.where("follow", "uid", uid).size());
		info.put("fansCount", st.where("follow", "touid", uid).size());
		info.put("msgCount", st.where("usermsg", "touid", uid).size());
		info.put("isattention", follows(st, selfuid, uid) ? "yes" : "no");
		info.put("isSupport", "no");
		info.put("attentionData", new ArrayList<Object>());
		return info;
	}

	/** Whether uid follows touid. */
	static boolean follows(Store st, Object uid, Object touid) {
		for (Map<String, Object> f : st.where("follow", "uid", uid)) {
			if (String.valueOf(f.get("touid")).equals(String.valueOf(touid))) {
				return true;
			}
		}
		return false;
	}

	/** The user of the uid, refused when there is none. */
	static Map<String, Object> user(Store st, Object uid) throws ApiException {
		Map<String, Object> user = st.find("user", "uid", uid);
		if (user == null) {
			throw new ApiException("用户不存在");
		}
		return user;
	}

	static List<Map<String, Object>> userInfos(Store st, List<Map<String, Object>> users, Object selfuid) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> u : users) {
			list.add(userInfo(st, u, selfuid));
		}
		return list;
	}
}
