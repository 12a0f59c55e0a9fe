/*
 * API server stand-in: the User controller (accounts, profiles, follows, tags, messages, collections,
 * scores, feedback, version).
 */
package com.tormeto.gosport.server;

import java.util.ArrayList;
import java.util.Base64;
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

		// the users that uid follows
		final java.util.function.Function<Object, List<Map<String, Object>>> followed = uid -> {
			List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> f : st.where("follow", "uid", uid)) {
				users.add(st.find("user", "uid", f.get("touid")));
			}
			return users;
		};

		s.on("User/getFriendList", r -> userInfos(st, followed.apply(r.str("uid")), r.str("uid")));

		s.on("User/searchUser", r -> {
			List<Map<String, Object>> found = userInfos(st, st.where("user", "tel", r.need("tel", "手机号不能为空")),
					r.str("uid"));
			if (found.isEmpty()) {
				throw new ApiException("没有找到该用户");
			}
			for (Map<String, Object> info : found) {
				info.put("attentionData", userInfos(st, followed.apply(info.get("uid")), r.str("uid")));
			}
			return found;
		});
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
