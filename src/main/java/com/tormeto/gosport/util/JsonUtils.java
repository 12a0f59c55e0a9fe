/*
 * Wraps the app's server endpoints in static methods that each send one request through SyncHttp
 * and return an Object array: slot 0 is the success flag, slot 1 the server message and slot 2 a
 * payload. Most methods build a query string for getNetStr (GET) or a Parameter list for
 * myGetNetPost (POST); the upload methods call SyncHttp.postfile directly. Every method except the
 * two league-data parsers passes the reply text to getObjects, which uses the shared Gson to turn
 * the "msg" field into beans of the requested class. Each endpoint method then keeps only flag and
 * message, passes the whole list through, or unwraps its first element.
 */
package com.tormeto.gosport.util;

import android.net.Uri;

import com.tormeto.gosport.application.MyApplication;
import com.tormeto.gosport.entity.ActCommentlistBean;
import com.tormeto.gosport.entity.AdInfo;
import com.tormeto.gosport.entity.AssistBoardBean;
import com.tormeto.gosport.entity.Banner;
import com.tormeto.gosport.entity.BaseBean;
import com.tormeto.gosport.entity.CircleComment;
import com.tormeto.gosport.entity.CircleMessage;
import com.tormeto.gosport.entity.CityInfo;
import com.tormeto.gosport.entity.Comment;
import com.tormeto.gosport.entity.JifenBasketballBoardBean;
import com.tormeto.gosport.entity.JifenBoardBean;
import com.tormeto.gosport.entity.JoinTeamMsgBean;
import com.tormeto.gosport.entity.LmListInfo;
import com.tormeto.gosport.entity.LminfoBasketDataBean;
import com.tormeto.gosport.entity.LminfoFootballDataBean;
import com.tormeto.gosport.entity.LoginUser;
import com.tormeto.gosport.entity.MVPplayerlistBean;
import com.tormeto.gosport.entity.MatchCommentInfoBean;
import com.tormeto.gosport.entity.MatchCommentlistBean;
import com.tormeto.gosport.entity.MatchInfoBean;
import com.tormeto.gosport.entity.MatchListBean;
import com.tormeto.gosport.entity.MvpBoardBean;
import com.tormeto.gosport.entity.NewsDetail;
import com.tormeto.gosport.entity.NewsInfo;
import com.tormeto.gosport.entity.PartnerInvateBean;
import com.tormeto.gosport.entity.PhotoInfoBean;
import com.tormeto.gosport.entity.PhotolistiBean;
import com.tormeto.gosport.entity.RecommendFriendBean;
import com.tormeto.gosport.entity.RecommentTeamBean;
import com.tormeto.gosport.entity.RegisterUser;
import com.tormeto.gosport.entity.ScoreBoardBean;
import com.tormeto.gosport.entity.ScoreInfoBean;
import com.tormeto.gosport.entity.TeamCommentBean;
import com.tormeto.gosport.entity.TeamCommentlistBean;
import com.tormeto.gosport.entity.TeamCreate;
import com.tormeto.gosport.entity.TeamInfoBean;
import com.tormeto.gosport.entity.TeamInfoListBean;
import com.tormeto.gosport.entity.UserCommentlistBean;
import com.tormeto.gosport.entity.UserInfo;
import com.tormeto.gosport.entity.UserTag;
import com.tormeto.gosport.entity.VenueCommentlistBean;
import com.tormeto.gosport.entity.VenuelistBean;
import com.tormeto.gosport.entity.VersionInfoBean;
import com.tormeto.gosport.entity.YaozhanInfoBean;
import com.tormeto.gosport.entity.YpartnerlistBean;
import com.tormeto.gosport.entity.ZsbCommentList;
import com.tormeto.gosport.entity.ZsboardMsglistBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	/**
	 * One SyncHttp instance serves both request helpers and the two league-data methods; the
	 * upload methods create their own instance instead.
	 */
	public static SyncHttp http = new SyncHttp();
	public static GsonBuilder gsonBuilder = new GsonBuilder();
	/**
	 * Gson is built once from gsonBuilder in the static initializer below, so changes made to
	 * gsonBuilder later do not reach this instance; all deserialization in the class goes through
	 * it.
	 */
	public static Gson gson;

	static {
		gson = gsonBuilder.create();
	}

	/**
	 * POSTs the pairs to the path appended to MyApplication.HTTP and parses the reply; clazz may
	 * be null when the caller reads only the flag and message.
	 */
	private static <T extends BaseBean> Object[] myGetNetPost(String getStr,
			List<Parameter> paramPairs, Class<T> clazz) throws Exception {
		String result = http.httpPost(MyApplication.HTTP + getStr, paramPairs);
		return getObjects(clazz, result);
	}

	/**
	 * GETs the path and passes getStr behind a leading "?". Callers build getStr by plain
	 * concatenation and run through Uri.encode only the values they choose, so an empty getStr
	 * becomes just "?".
	 */
	private static <T extends BaseBean> Object[] getNetStr(String getUrl,
			String getStr, Class<T> clazz) throws Exception {
		String result = http.httpGet(MyApplication.HTTP + getUrl, "?" + getStr);
		return getObjects(clazz, result);
	}
	 
	/**
	 * Expects a reply shaped like {"code": n, "msg": ...}. The flag is true when n / 100 is 2
	 * under integer division: 200 and 299 both give 2, while 404 gives 4 and yields false.
	 */
	public static <T extends BaseBean> Object[] getObjects(Class<T> clazz,
			String result) throws JSONException { 
		String msg;
		Object[] os;
		boolean res;
		// An empty reply counts as success with an empty message and skips parsing entirely, so
		// the array built at the end leaves slot 2 null instead of holding a list.
		if ("".equals(result)) {
			res = true;
			msg = "";
		} else {
			// Text that is not a JSON object, or has no integer "code", throws JSONException out
			// of the method, because these two lines sit outside the try below.
			JSONObject obj = new JSONObject(result);
			int resultcode = obj.getInt("code") / 100;
			msg = "";
			T bean = null;
			// On the parsed path the list is never null; it stays empty when "msg" is absent or
			// holds plain text.
			List<T> list = new ArrayList<T>();
			try {
				if (obj.has("msg")) {
					// The runtime class of the "msg" value decides the branch: an array gives one
					// bean per element, an object gives one bean, and anything else becomes
					// message text.
					if (obj.get("msg").getClass() == JSONArray.class) {
						JSONArray array = obj.getJSONArray("msg");
						// Each element is written back to JSON text and deserialized as clazz, so
						// the list keeps the server's element order.
						for (int i = 0; i < array.length(); i++) {
							bean = gson.fromJson(array.getJSONObject(i)
									.toString(), clazz);
							list.add(bean);
						}
					} else if (obj.get("msg").getClass() == JSONObject.class) {
						// A single object still produces a one-element list, so callers can read
						// index 0 whether the server sent an object or a one-item array.
						bean = gson.fromJson(obj.get("msg").toString(), clazz);
						list.add(bean);
					} else {
						// Strings and numbers are read as text and URL-decoded into the message;
						// the list stays empty in this case.
						msg = Uri.decode(obj.getString("msg"));
					}
				}
			} catch (Exception e) {
				// If deserialization fails before anything was added, one null entry is added so
				// that get(0) yields null instead of throwing; when some elements were already
				// added, the partial list is kept unchanged.
				if (list.size()==0) {
					list.add(null);
				}
			}
			// The flag depends only on the code, not on whether parsing worked, so a true flag can
			// come with a list whose only entry is null.
			if (resultcode == 2) {
				os = new Object[3];
				os[0] = true; 
				os[1] = msg;
				os[2] = list;
			} else {
				os = new Object[3];
				os[0] = false;
				os[1] = msg;
				os[2] = list;
			}
			
			return os;

		}
		// Reached only for an empty reply.
		os = new Object[3];
		os[0] = res;
		os[1] = msg;
		return os;
	}
	
	/**
	 * Turns a bean into POST parameters named after its fields. getDeclaredFields covers only the
	 * runtime class, so fields declared in superclasses such as BaseBean are not sent.
	 * setAccessible lets private fields be read, and each value is sent as its toString text. A
	 * field holding null throws NullPointerException on toString, so every declared field must be
	 * set before the call.
	 */
	public static List<Parameter> readClassAttr(BaseBean tb) throws Exception {
		Field[] fields = tb.getClass().getDeclaredFields();
		List<Parameter> paramPairs = new ArrayList<Parameter>();
		for (Field field : fields) {
			field.setAccessible(true);
			String name = field.getName();
			String va;
			// The text is encoded with the platform default charset and decoded as UTF-8; on
			// Android the default is UTF-8, so the text comes back unchanged.
			va = new String(field.get(tb).toString().getBytes(), "utf-8");
			
			// A field whose text is "" is left out, so the server sees it as absent rather than
			// empty.
			if (!"".equals(va)) {
				paramPairs.add(new Parameter(name, va));
			}
		}
		 
		return paramPairs;
	}
	/**
	 * 获取短信验证码
	 * @param phone
	 * @return
	 * @throws Exception
	 */
	public static Object[] getSmsCode(String phone) throws Exception {
		// Sends the phone number as "tel" with no bean class and returns only the flag and
		// message.
		List<Parameter> paramPairs = new ArrayList<Parameter>();
		paramPairs.add(new Parameter("tel", phone));
		Object object[] = JsonUtils.myGetNetPost("User/sendVelidateCode",
				paramPairs, null);
		return new Object[] { object[0], object[1] };
	}
	
	/**
	 * 注册
	 * @param bean
	 * @return
	 * @throws Exception
	 */
	public static Object[] regist(RegisterUser bean) throws Exception {
		// Every declared RegisterUser field with non-empty text becomes a POST parameter; only the
		// flag and message are returned.
		List<Parameter> ppr = JsonUtils.readClassAttr(bean);
		Object[] obs = JsonUtils.myGetNetPost("User/register", ppr, null);
		return new Object[] { obs[0], obs[1] };
	} 
	/**
	 * 登录
	 * @param bean
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static Object[] login(LoginUser bean) throws Exception {
		// Slot 2 holds the first UserInfo when the list has one, and stays null when "msg" was
		// plain text and the list came back empty. That first element can itself be null if
		// getObjects hit a parse error.
		Object OS[];
		List<Parameter> ppr = JsonUtils.readClassAttr(bean);
		Object[] obs = JsonUtils.myGetNetPost("User/login", ppr,
				UserInfo.class);
		if (((List<UserInfo>) obs[2]).size() > 0) {
			OS = new Object[] {obs[0], obs[1],  ((List<UserInfo>) obs[2]).get(0)}; 
		} else {
			OS = new Object[3];
			OS[0] = obs[0]; OS[1] = obs[1];
		}
		return OS;
	}

	/**
	 * 修改个人信息
	 * @param bean
	 * @return
	 * @throws Exception
	 */
	public static Object[] EditUserInfo(UserInfo bean) throws Exception {
		// Fields left as "" in the UserInfo bean are not posted, because readClassAttr drops empty
		// values.
		List<Parameter> ppr = JsonUtils.readClassAttr(bean);
		Object[] obs = JsonUtils
				.myGetNetPost("User/setUserData", ppr, null);
		return new Object[] { obs[0], obs[1] };
	}
	@SuppressWarnings("unchecked")
	public static Object[] getUserInfo(String uid, String selfuid) throws Exception {
		Object[] obs;
		// Both ids are concatenated into the query unencoded; slot 2 is the first UserInfo, or
		// null when the list is empty.
		obs = JsonUtils.getNetStr("User/getUserData", "uid=" + uid +"&selfuid="+selfuid,
				UserInfo.class);
		return new Object[] { obs[0], obs[1], ((List<UserInfo>) obs[2]).isEmpty() ? null : ((List<UserInfo>) obs[2]).get(0) };
	}
	
	@SuppressWarnings("unchecked")
	public static Object[] getRecFriendlist(String uid) throws Exception {
		Object[] obs;
		// The reply is read as one wrapper bean, and its friendData member becomes slot 2, so the
		// payload is unwrapped one level deeper than index 0.
		obs = JsonUtils.getNetStr("User/getRecFriend", "uid=" + uid,
				RecommendFriendBean.class);
		return new Object[] { obs[0], obs[1],  ((List<RecommendFriendBean>) obs[2]).get(0).friendData };
	}

	@SuppressWarnings("unchecked")
	public static Object[] getSameIdolFriendList(String uid) throws Exception {
		Object[] obs;
		// Same unwrapping as getRecFriendlist, applied to the same-idol endpoint.
		obs = JsonUtils.getNetStr("User/getSameIdolFriend", "uid=" + uid,
				RecommendFriendBean.class);
		return new Object[] { obs[0], obs[1],  ((List<RecommendFriendBean>) obs[2]).get(0).friendData };
	}
	
	@SuppressWarnings("unchecked")
	public static Object[] SearchFriend(String uid, String tel) throws Exception {
		// Only tel goes through Uri.encode because it is user-typed; slot 2 is the first matching
		// user only.
		Object[] obs = JsonUtils.getNetStr("User/searchUser", "uid=" + uid + "&tel=" + Uri.encode(tel),
				UserInfo.class);
		return new Object[] { obs[0], obs[1], ((List<UserInfo>) obs[2]).get(0) };
	}

	public static Object[] SearchFriendList(String uid, String tel) throws Exception {
		// Same endpoint and query as SearchFriend, but the whole UserInfo list is returned.
		Object[] obs = JsonUtils.getNetStr("User/searchUser", "uid=" + uid +"&tel=" + Uri.encode(tel),
				UserInfo.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	/**
	 * 关注好友
	 * @param uid
	 * @param touid
	 * @return
	 * @throws Exception
	 */
	public static Object[] addAttentionFriend(String uid, String touid) throws Exception {
		// No bean class is passed; only the flag and message come back.
		Object[] obs = JsonUtils.getNetStr("User/attention", "uid=" + uid + "&touid=" + touid,
				null);
		return new Object[] { obs[0], obs[1]};
	}
	/**
	 * 获取关注的好友列表
	 * @param uid
	 * @return
	 * @throws Exception
	 */
	public static Object[] getAttentionFriendlist(String uid) throws Exception {
		// Returns the followed users as the full list of UserInfo beans from getObjects.
		Object[] obs = JsonUtils.getNetStr("User/getFriendList", "uid=" + uid,
				UserInfo.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	/**
	 * 粉丝列表
	 * @param uid
	 * @return
	 * @throws Exception
	 */
	public static Object[] getFanslist(String uid) throws Exception {
		// Same shape as getAttentionFriendlist, from the fans endpoint.
		Object[] obs = JsonUtils.getNetStr("User/getFansList", "uid=" + uid,
				UserInfo.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	/**
	 * 创建球队
	 * @param teamCreate
	 * @return
	 * @throws Exception
	 */
	public static Object[] createTeam(TeamCreate teamCreate) throws Exception {
		// Posts every non-empty declared field of TeamCreate.
		List<Parameter> ppr = JsonUtils.readClassAttr(teamCreate);
		Object[] obs = JsonUtils
				.myGetNetPost("Team/createTeam", ppr, null);
		return new Object[] { obs[0], obs[1] };
	}
	/**
	 * 修改球队
	 * @param teamCreate
	 * @return
	 * @throws Exception
	 */
	public static Object[] UpdateTeam(TeamCreate teamCreate) throws Exception {
		// Differs from createTeam only in the endpoint.
		List<Parameter> ppr = JsonUtils.readClassAttr(teamCreate);
		Object[] obs = JsonUtils
				.myGetNetPost("Team/editTeam", ppr, null);
		return new Object[] { obs[0], obs[1] };
	}

	/**
	 * 获取推荐签名
	 * @return
	 * @throws Exception
	 */
	public static Object[] getRecommendSign() throws Exception {
		// With an empty query the GET carries just "?"; any signature text arrives in slot 1,
		// since no bean class is given.
		Object[] obs = JsonUtils.getNetStr("User/getSignature", "",
				null);
		return new Object[] { obs[0], obs[1] };
	}

	/**
	 * 获取自己加入的球队列表
	 * @param uid
	 * @return
	 * @throws Exception
	 */
	public static Object[] getMyTeamlist(String uid) throws Exception {
		// Returns the full TeamInfoListBean list.
		Object[] obs = JsonUtils.getNetStr("Team/getJoinTeam", "uid=" + uid,
				TeamInfoListBean.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	
	/**
	 * 获取球队信息
	 * @param teamid
	 * @return
	 * @throws Exception
	 */
	public static Object[] getTeamInfo(String teamid) throws Exception {
		// Slot 2 is the first TeamInfoBean in the parsed list.
		Object[] obs = JsonUtils.getNetStr("Team/getTeamInfo", "teamid=" + teamid,
				TeamInfoBean.class);
		return new Object[] { obs[0], obs[1], ((List<TeamInfoBean>) obs[2]).get(0) };
	}

	/**
	 * 获取球队相册列表
	 * @param teamid
	 * @return
	 * @throws Exception
	 */
	public static Object[] getTeamPhotoList(String teamid) throws Exception {
		// Returns the album list as PhotolistiBean beans.
		Object[] obs = JsonUtils.getNetStr("Team/getTeamImgCateList", "teamid=" + teamid,
				PhotolistiBean.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}

	/**
	 * 获取球队动态列表
	 * @param teamid
	 * @param uid
	 * @param teammsgid
	 * @param num
	 * @return
	 * @throws Exception
	 */
	public static Object[] getTeamCommentlist(String teamid, String uid,
			int teammsgid, int num) throws Exception {
		// The integer arguments are concatenated as decimal text; for example teammsgid 0 and num
		// 10 produce "&teammsgid=0&num=10".
		Object[] obs = JsonUtils.getNetStr("Team/getTeamMsgList", "teamid="
				+ teamid + "&uid=" + uid + "&teammsgid=" + teammsgid + "&num="
				+ num, TeamCommentlistBean.class);
		// The reply is read as one wrapper bean; an empty list gives null.
		TeamCommentlistBean bean = ((List<TeamCommentlistBean>) obs[2]).isEmpty() ? null : ((List<TeamCommentlistBean>) obs[2]).get(0);
		// The flag is true only if a bean was parsed and the server reported success; &&
		// short-circuits, so the Boolean cast is skipped when bean is null. For example, code 200
		// with "msg" as plain text gives an empty list, a null bean and a false flag.
		return new Object[] { bean != null && (Boolean) obs[0], obs[1], bean };

	}
	
	/**
	 * 发表球队动态
	 * @param teamid
	 * @param uid
	 * @param msg
	 * @return
	 * @throws Exception
	 */
	public static Object[] sendTeamComment(String teamid, String uid,
			String msg) throws Exception {
		// The message body is URL-encoded; the ids are not.
		Object[] obs = JsonUtils.getNetStr("Team/publishTeamMsg", "teamid="
				+ teamid + "&uid=" + uid + "&msg=" + Uri.encode(msg), TeamCommentBean.class);
		// Slot 2 is the newly published entry, or null if the list is empty.
		return new Object[] { obs[0], obs[1], ((List<TeamCommentBean>) obs[2]).isEmpty() ? null : ((List<TeamCommentBean>) obs[2]).get(0) };

	}
	
	/**
	 * 球队动态点赞
	 * @param teammsgid
	 * @param uid
	 * @return
	 * @throws Exception
	 */
	public static Object[] teamCommentZan(String teammsgid, String uid)
			throws Exception {
		// A bean class is passed, but the parsed list is dropped and only the flag and message are
		// returned.
		Object[] obs = JsonUtils.getNetStr("Team/teamMsgPraise", "teammsgid="
				+ teammsgid + "&uid=" + uid, TeamCommentBean.class);
		return new Object[] { obs[0], obs[1]};

	}
	
	/**
	 * 创建相册
	 * @param teamid
	 * @param catename
	 * @param date
	 * @return
	 * @throws Exception
	 */
	public static Object[] createTeamphotos(String teamid, String catename,
			String date) throws Exception {
		// The album name is encoded, while the date is sent as given.
		Object[] obs = JsonUtils.getNetStr("Team/addTeamImgCate", "teamid="
				+ teamid + "&catename=" + Uri.encode(catename) + "&date=" + date,
				PhotolistiBean.class);
		return new Object[] { obs[0], obs[1], ((List<PhotolistiBean>) obs[2]).get(0) };
	}

	/**
	 * 上传相册
	 * @param teamimgcateid
	 * @param zipfile
	 * @return
	 * @throws Exception
	 */
	public static Object[] uploadTeamPhotos(String teamimgcateid, String zipfile)
			throws Exception {
		// The album id is sent as a form parameter beside the file path zipfile through postfile,
		// and the reply is parsed with no bean class.
		List<Parameter> params = new ArrayList<Parameter>();
		params.add(new Parameter("teamimgcateid", teamimgcateid + ""));
		String result = new SyncHttp().postfile(MyApplication.HTTP
				+ "Team/uploadTeamImg", zipfile, params);
		Object[] obs = getObjects(null, result);
		return new Object[] { obs[0], obs[1] };
	}

	/**
	 * 获取相册照片列表
	 * @param teamimgcateid
	 * @return
	 * @throws Exception
	 */
	public static Object[] getTeamPhotoS(String teamimgcateid) throws Exception {
		// Returns the album's photos as PhotoInfoBean beans.
		Object[] obs = JsonUtils.getNetStr("Team/getTeamCateImg", "teamimgcateid="
				+ teamimgcateid, PhotoInfoBean.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	/**
	 * 获取相似球队
	 * @param uid
	 * @return
	 * @throws Exception
	 */
	public static Object[] getSamTeamlist(String uid) throws Exception {
		Object[] obs;
		// As with the friend lists, the first wrapper's teamData member becomes slot 2.
		obs = JsonUtils
				.getNetStr("Team/getSameTeam", "uid=" + uid, RecommentTeamBean.class);
		return new Object[] { obs[0], obs[1], ((List<RecommentTeamBean>) obs[2]).get(0).teamData };
	}
	
	/**
	 * 获取推荐球队
	 * @param uid
	 * @return
	 * @throws Exception
	 */
	public static Object[] getRecTeamlist(String uid) throws Exception {
		Object[] obs;
		// Returns the full recommended-team list.
		obs = JsonUtils
				.getNetStr("Team/getRecTeam", "uid=" + uid, TeamInfoListBean.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	/**
	 * 查找球队
	 * @param uid
	 * @param name
	 * @return
	 * @throws Exception
	 */
	public static Object[] searchTeam(String uid, String name) throws Exception {
		// The search name is encoded; uid is not.
		Object[] obs = JsonUtils.getNetStr("Team/searchTeam", "uid=" + uid + "&name=" + Uri.encode(name),
				TeamInfoListBean.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] addAttentionTeam(String uid, String teamid) throws Exception {
		// Returns only the flag and message.
		Object[] obs = JsonUtils.getNetStr("Team/teamAttention", "uid=" + uid + "&teamid=" + teamid,
				null);
		return new Object[] { obs[0], obs[1]};
	}
	
	public static Object[] getAttentionTeamlist(String uid) throws Exception {
		// Returns the followed teams as TeamInfoListBean beans.
		Object[] obs = JsonUtils.getNetStr("Team/getAttentionTeam", "uid=" + uid,
				TeamInfoListBean.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] getLiansailist(String location, String type, String uid)
			throws Exception {
		// The location and type values are concatenated without encoding.
		Object[] obs = JsonUtils.getNetStr("Match/getMatchLeagueList", "location="
				+ location + "&type=" + type + "&uid=" + uid,
				LmListInfo.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] getMatchlist(String matchleagueid) throws Exception {
		// Returns the matches of one league as MatchListBean beans.
		Object[] obs = JsonUtils.getNetStr("Match/getMatchList", "matchleagueid=" + matchleagueid,
				MatchListBean.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] getMatchInfo(String matchid) throws Exception {
		// Slot 2 is the first MatchInfoBean.
		Object[] obs = JsonUtils.getNetStr("Match/getMatchInfo", "matchid=" + matchid,
				MatchInfoBean.class);
		return new Object[] { obs[0], obs[1], ((List<MatchInfoBean>) obs[2]).get(0)};
	}
	
	public static Object[] getMatchCommentlist(String uid, String matchid, int matchmsgid, int num)
			throws Exception {
		// The reply is a single wrapper bean for the requested page, so slot 2 is index 0 rather
		// than the list.
		Object[] obs = JsonUtils.getNetStr("Match/getMatchMsgList", "uid=" + uid + "&matchid=" + matchid + "&matchmsgid=" + matchmsgid + "&num=" + num,
				MatchCommentInfoBean.class);
		return new Object[] { obs[0], obs[1], ((List<MatchCommentInfoBean>) obs[2]).get(0)};
	}

	public static Object[] matchCommentZan(String id, String uid)
			throws Exception {
		// Returns only the flag and message.
		Object[] obs = JsonUtils.getNetStr("Match/matchMsgPraise", "id="
				+ id + "&uid=" + uid, null);
		return new Object[] { obs[0], obs[1]};

	}

	public static Object[] sendMatchComment(String matchid, String uid,
			String msg) throws Exception {
		// Slot 2 is the first MatchCommentlistBean in the reply.
		Object[] obs = JsonUtils.getNetStr("Match/publishMatchMsg", "matchid="
				+ matchid + "&uid=" + uid + "&msg=" + Uri.encode(msg), MatchCommentlistBean.class);
		return new Object[] { obs[0], obs[1], ((List<MatchCommentlistBean>) obs[2]).get(0) };

	}
	
	public static Object[] supportTeam(String matchid, String team)
			throws Exception {
		// The team value is passed through unchanged; only the flag and message come back.
		Object[] obs = JsonUtils.getNetStr("Match/matchSupport", "matchid=" + matchid + "&team=" + team,
				null);
		return new Object[] { obs[0], obs[1] };

	}

	public static Object[] otherLogin(String openidName, String openid) throws Exception  {
		// openidName becomes the query parameter name, so the caller chooses which id field the
		// server sees; for example the name "x" and id "42" produce "x=42". The whole UserInfo
		// list is returned.
		Object[] obs = JsonUtils.getNetStr("User/otherLogin", openidName + "=" + openid,
				UserInfo.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] bindOtherLogin(String openidName, String openid, String uid) throws Exception {
		// Sends the external id under the caller's parameter name together with uid, and returns
		// the flag and message.
		Object[] obs = JsonUtils.getNetStr("/User/otherLoginBind", openidName + "=" + openid + "&uid=" + uid,
				null);
		return new Object[] { obs[0], obs[1] };
	}
	
	public static Object[] getMvpplayerlist(String uid, String matcheid)
			throws Exception {
		// Slot 2 is a single MVPplayerlistBean wrapper, index 0 of the list.
		Object[] obs = JsonUtils.getNetStr("Match/getMatchMvpList", "uid=" + uid + "&matchid=" + matcheid,
				MVPplayerlistBean.class);
		return new Object[] { obs[0], obs[1], ((List<MVPplayerlistBean>) obs[2]).get(0) };
	}

	public static Object[] tpMVP(String matchid, String uid,
			String playeruid, String teamid) throws Exception {
		// All four ids are concatenated unencoded.
		Object[] obs = JsonUtils.getNetStr("Match/supportMvp", "matchid="
				+ matchid + "&uid=" + uid + "&playeruid=" + playeruid + "&teamid=" + teamid,
				null);
		return new Object[] { obs[0], obs[1] };

	}
	
	public static Object[] submitInvateInfo(PartnerInvateBean bean)
			throws Exception {
		// Posts the non-empty declared fields of the invitation bean.
		List<Parameter> ppr = JsonUtils.readClassAttr(bean);
		Object[] obs = JsonUtils.myGetNetPost("Yhb/publishYhbMsg",
				ppr, null);
		return new Object[] { obs[0], obs[1] };
	}
	
	public static Object[] getPartnerlist(int yhbid, int num, String location,
			String sex, String date, String type, String uid) throws Exception {
		// The integer and string filters are all concatenated unencoded; the full YpartnerlistBean
		// list is returned.
		Object[] obs = JsonUtils.getNetStr("Yhb/getYhbList",
				"yhbid=" + yhbid + "&num=" + num + "&location=" + location
						+ "&sex=" + sex + "&date=" + date + "&type=" + type
						+ "&uid=" + uid, YpartnerlistBean.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] xgPartner(String uid, String yhbid) throws Exception {
		// Returns only the flag and message.
		Object[] obs = JsonUtils.getNetStr("Yhb/responseYhb", "uid=" + uid + "&yhbid=" + yhbid,
				null);
		return new Object[] { obs[0], obs[1] };
	}

	public static Object[] getPartnerInfo(String uid, String yhbid)
			throws Exception {
		// Slot 2 is the first YpartnerlistBean, the single activity requested.
		Object[] obs = JsonUtils.getNetStr("Yhb/getYhbInfo", "uid=" + uid + "&yhbid=" + yhbid,
				YpartnerlistBean.class);
		return new Object[] { obs[0], obs[1], ((List<YpartnerlistBean>) obs[2]).get(0) };
	}
	
	public static Object[] getPartnerCommentlist(int yhbid, int num, int yhbplid, String uid) throws Exception {
		// This list is requested by POST, so the integer arguments are converted to decimal text
		// for the Parameter values.
		List<Parameter> ppr = new ArrayList<Parameter>();
		ppr.add(new Parameter("uid", uid));
		ppr.add(new Parameter("yhbid", yhbid + ""));
		ppr.add(new Parameter("yhbplid", yhbplid + ""));
		ppr.add(new Parameter("num", num + ""));
		Object[] obs = JsonUtils.myGetNetPost("Yhb/getYhbComment",
				ppr, ActCommentlistBean.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] partnerComment(String uid, String yhbid, String content)
			throws Exception {
		// Slot 2 is the first ActCommentlistBean in the reply.
		List<Parameter> ppr = new ArrayList<Parameter>();
		ppr.add(new Parameter("uid", uid));
		ppr.add(new Parameter("yhbid", yhbid));
		ppr.add(new Parameter("content", content));
		Object[] obs = JsonUtils.myGetNetPost("Yhb/yhbComment",
				ppr, ActCommentlistBean.class);
		return new Object[] { obs[0], obs[1], ((List<ActCommentlistBean>) obs[2]).get(0) };
	}
	
	public static Object[] partnerReply(String uid, String yhbplid, String content, String hfuid)
			throws Exception {
		// hfuid is sent as its own field alongside the comment id yhbplid.
		List<Parameter> ppr = new ArrayList<Parameter>();
		ppr.add(new Parameter("uid", uid));
		ppr.add(new Parameter("yhbplid", yhbplid));
		ppr.add(new Parameter("content", content));
		ppr.add(new Parameter("hfuid", hfuid));
		Object[] obs = JsonUtils.myGetNetPost("Yhb/replyComment",
				ppr, ActCommentlistBean.class);
		return new Object[] { obs[0], obs[1], ((List<ActCommentlistBean>) obs[2]).get(0) };
	}
	
	public static Object[] signPartner(String uid, String yhbid) throws Exception {
		// Posted without a bean class; returns the flag and message.
		List<Parameter> ppr = new ArrayList<Parameter>();
		ppr.add(new Parameter("uid", uid));
		ppr.add(new Parameter("yhbid", yhbid));
		Object[] obs = JsonUtils.myGetNetPost("Yhb/yhbSignal",
				ppr, null);
		return new Object[] { obs[0], obs[1] };
	}
	
	public static Object[] openPartner(String uid, String yhbid) throws Exception {
		// Same ids as signPartner, sent by GET to a different endpoint.
		Object[] obs = JsonUtils.getNetStr("Yhb/yhbSignalTurn", "uid=" + uid + "&yhbid=" + yhbid,
				null);
		return new Object[] { obs[0], obs[1] };
	}

	/**
	 * Parses the league statistics reply by hand instead of through getObjects, because "msg"
	 * nests several arrays and a keyed table. Slot 2 is set only on success, when "msg" is an
	 * object.
	 */
	public static Object[] getLminfoData(String matchleagueid) throws Exception {
		List<Parameter> ppr = new ArrayList<Parameter>();
		ppr.add(new Parameter("matchleagueid", matchleagueid));
		Object[] OS = null;
		LminfoFootballDataBean ld=null;
		// Uses the shared SyncHttp and POSTs the league id directly, bypassing myGetNetPost.
		String result = http.httpPost(MyApplication.HTTP + "Match/getMatchData", ppr);
		// An empty reply gives success, an empty message and a null slot 2, as in getObjects.
		if ("".equals(result)) {
			OS = new Object[3];
			OS[0] = true; OS[1] = "";
		} else {
			JSONObject obj = new JSONObject(result);
			// Same code rule as getObjects: integer division by 100 must give 2.
			int resultcode = obj.getInt("code") / 100;
			String msg = "";
			try {
				if (obj.has("msg")) {
					// Only an object "msg" builds the bean; any other value, including an array,
					// is read as text and URL-decoded into the message.
					if (obj.get("msg").getClass() == JSONObject.class) {
						ld = new LminfoFootballDataBean();
						// The nested object is reparsed from its own text before its keys are
						// read.
						JSONObject jj = new JSONObject( 
								obj.get("msg").toString());
						// A missing key such as mvpData throws JSONException, which the catch
						// below turns into a failure result.
						JSONArray ja = jj.getJSONArray("mvpData");
						for (int i = 0; i < ja.length(); i++) {
							// getString gives each element's JSON text, which Gson maps onto the
							// row bean.
							ld.mvpData.add(gson.fromJson(ja.getString(i), MvpBoardBean.class));
						}
						ja = jj.getJSONArray("totalscorelist");
						for (int i = 0; i < ja.length(); i++) {
							ld.totalscorelist.add(gson.fromJson(ja.getString(i), ScoreBoardBean.class));
						}
						ja = jj.getJSONArray("totalassistslist");
						for (int i = 0; i < ja.length(); i++) {
							ld.totalassistslist.add(gson.fromJson(ja.getString(i), AssistBoardBean.class));
						}
						// Each key of jifenbang names a group whose value is an array of rows.
						// strs and jifenbang grow in step, so strs.get(i) names the list at
						// jifenbang.get(i).
						JSONObject jf = jj.getJSONObject("jifenbang");
						Iterator<?> it = jf.keys();
						while (it.hasNext()) {
							String str = it.next().toString();
							ld.strs.add(str);
							JSONArray itemj = jf.getJSONArray(str);
							List<JifenBoardBean> jflist = new ArrayList<JifenBoardBean>();
							for (int i = 0; i < itemj.length(); i++) {
								jflist.add(gson.fromJson(itemj.getString(i), JifenBoardBean.class));
							}
							ld.jifenbang.add(jflist);
						}
					} else { 
						msg = Uri.decode(obj.getString("msg"));
					}
				}
				// On success slot 2 is the bean, which is null when "msg" was text rather than an
				// object.
				if (resultcode == 2) {
					OS = new Object[3];
					OS[0] = true; OS[1] = msg; OS[2] = ld; 
				} else {
					// On a non-success code any parsed bean is discarded.
					OS = new Object[3];
					OS[0] = false; OS[1] = msg;
				}
			} catch (Exception  e) {
				// Any parse failure gives false with the message as far as it was set, which is ""
				// on the object path.
				OS = new Object[3];
				OS[0] = false; OS[1] = msg;
			}
			
		}
		return OS;
		
	}
	
	/**
	 * Makes the same request to the same endpoint and follows the same parse as getLminfoData. It
	 * differs only in building LminfoBasketDataBean and JifenBasketballBoardBean rows, so the
	 * caller decides which shape to read the reply as.
	 */
	public static Object[] getBasketLminfoData(String matchleagueid) throws Exception {
		List<Parameter> ppr = new ArrayList<Parameter>();
		ppr.add(new Parameter("matchleagueid", matchleagueid));
		Object[] OS = null;
		LminfoBasketDataBean ld=null;
		String result = http.httpPost(MyApplication.HTTP + "Match/getMatchData", ppr);
		if ("".equals(result)) {
			OS = new Object[3];
			OS[0] = true; OS[1] = "";
		} else {
			JSONObject obj = new JSONObject(result);
			int resultcode = obj.getInt("code") / 100;
			String msg = "";
			try {
				if (obj.has("msg")) {
					if (obj.get("msg").getClass() == JSONObject.class) {
						ld = new LminfoBasketDataBean();
						JSONObject jj = new JSONObject( 
								obj.get("msg").toString());
						JSONArray ja = jj.getJSONArray("mvpData");
						for (int i = 0; i < ja.length(); i++) {
							ld.mvpData.add(gson.fromJson(ja.getString(i), MvpBoardBean.class));
						}
						ja = jj.getJSONArray("totalscorelist");
						for (int i = 0; i < ja.length(); i++) {
							ld.totalscorelist.add(gson.fromJson(ja.getString(i), ScoreBoardBean.class));
						}
						ja = jj.getJSONArray("totalassistslist");
						for (int i = 0; i < ja.length(); i++) {
							ld.totalassistslist.add(gson.fromJson(ja.getString(i), AssistBoardBean.class));
						}
						// Same key-to-row pairing as the football version: strs.get(i) names
						// jifenbang.get(i).
						JSONObject jf = jj.getJSONObject("jifenbang");
						Iterator<?> it = jf.keys();
						while (it.hasNext()) {
							String str = it.next().toString();
							ld.strs.add(str);
							JSONArray itemj = jf.getJSONArray(str);
							List<JifenBasketballBoardBean> jflist = new ArrayList<JifenBasketballBoardBean>();
							for (int i = 0; i < itemj.length(); i++) {
								jflist.add(gson.fromJson(itemj.getString(i), JifenBasketballBoardBean.class));
							}
							ld.jifenbang.add(jflist);
						}
					} else { 
						msg = Uri.decode(obj.getString("msg"));
					}
				}
				if (resultcode == 2) {
					OS = new Object[3];
					OS[0] = true; OS[1] = msg; OS[2] = ld; 
				} else {
					OS = new Object[3];
					OS[0] = false; OS[1] = msg;
				}
			} catch (Exception  e) {
				OS = new Object[3];
				OS[0] = false; OS[1] = msg;
			}
			
		}
		return OS;
		
	}
	
	public static Object[] addTag(String uid, String tag) throws Exception {
		// The tag text is URL-encoded; returns the flag and message.
		Object[] obs = JsonUtils.getNetStr("User/addTag", "uid=" + uid + "&tag=" + Uri.encode(tag),
				null);
		return new Object[] { obs[0], obs[1] };
	}
	
	public static Object[] getTag(String uid) throws Exception {
		Object[] obs;
		// Returns the user's tags as UserTag beans.
		obs = JsonUtils
				.getNetStr("User/getUserTag", "uid=" + uid, UserTag.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] opTag(String usertagid, String type) throws Exception {
		Object[] obs;
		// The type value is passed unchanged; only the flag and message return.
		obs = JsonUtils.getNetStr("User/opUserTag", "usertagid=" + usertagid + "&type=" + type, null);
		return new Object[] { obs[0], obs[1] };
	}

	public static Object[] getNewsList(String newsid, int num, String type) throws Exception {
		Object[] obs;
		// The numeric num is concatenated as decimal text together with newsid and type.
		obs = JsonUtils.getNetStr("News/getNewsList", "newsid=" + newsid + "&num=" + num + "&type=" + type, NewsInfo.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] getNewsCommnetList(String uid, String newscommentid, String newsid, int num) throws Exception {
		Object[] obs;
		// All four values go into the query unencoded.
		obs = JsonUtils.getNetStr("News/getNewsCommentList", "uid=" + uid + "&newsid=" + newsid + "&num=" + num + "&newscommentid=" + newscommentid, Comment.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] sendNewsCommnet(String uid, String newsid, String content,String location)
			throws Exception {
		// Comments are POSTed, so the content needs no manual encoding.
		List<Parameter> ppr = new ArrayList<Parameter>();
		ppr.add(new Parameter("uid", uid));
		ppr.add(new Parameter("newsid", newsid));
		ppr.add(new Parameter("content", content));
		ppr.add(new Parameter("location", location));
		Object[] obs = JsonUtils.myGetNetPost("News/publishNewsComment",
				ppr, Comment.class);
		return new Object[] { obs[0], obs[1], ((List<Comment>) obs[2]).get(0) };
	}
	
	public static Object[] getJointeamMsglist(String uid) throws Exception {
		Object[] obs;
		// Returns join-request entries as JoinTeamMsgBean beans.
		obs = JsonUtils.getNetStr("Team/getJoinTeamList", "uid=" + uid, JoinTeamMsgBean.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] jointeamHandle(String uid, String teamid, String type) throws Exception {
		Object[] obs;
		// The type value is passed through to the handling endpoint; only the flag and message
		// come back.
		obs = JsonUtils.getNetStr("Team/joinTeamHandle", "uid=" + uid + "&teamid=" + teamid + "&type=" + type, null);
		return new Object[] { obs[0], obs[1] };
	}
	
	public static Object[] getzhanshubanMsglist(String teamid) throws Exception {
		Object[] obs;
		// Returns the board's messages as ZsboardMsglistBean beans.
		obs = JsonUtils.getNetStr("Team/getZsbMsgList", "teamid=" + teamid, ZsboardMsglistBean.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] sendZhanshubanMsg(String uid, String teamid, String content) throws Exception {
		// Posted without a bean class; returns the flag and message.
		List<Parameter> ppr = new ArrayList<Parameter>();
		ppr.add(new Parameter("uid", uid));
		ppr.add(new Parameter("teamid", teamid));
		ppr.add(new Parameter("content", content));
		Object[] obs = JsonUtils.myGetNetPost("Team/publishZsbMsg",
				ppr, null);
		return new Object[] { obs[0], obs[1] };
	}
	
	public static Object[] sendZhanshubanComment(String uid, String zsbid,
			String plcontent, String teamid) throws Exception {
		// Slot 2 is the first ZsbCommentList bean in the reply.
		List<Parameter> ppr = new ArrayList<Parameter>();
		ppr.add(new Parameter("uid", uid));
		ppr.add(new Parameter("zsbid", zsbid));
		ppr.add(new Parameter("plcontent", plcontent));
		ppr.add(new Parameter("teamid", teamid));
		Object[] obs = JsonUtils.myGetNetPost("Team/publishZsbMsgPl",
				ppr, ZsbCommentList.class);
		return new Object[] { obs[0], obs[1], ((List<ZsbCommentList>) obs[2]).get(0) };
	}
	
	public static Object[] sendZhanshubanReply(String uid, String hfuid,
			String zsbplid, String content, String teamid) throws Exception {
		// A reply names both the replying user and hfuid, plus the parent comment zsbplid.
		List<Parameter> ppr = new ArrayList<Parameter>();
		ppr.add(new Parameter("uid", uid));
		ppr.add(new Parameter("hfuid", hfuid));
		ppr.add(new Parameter("zsbplid", zsbplid));
		ppr.add(new Parameter("content", content));
		ppr.add(new Parameter("teamid", teamid));
		Object[] obs = JsonUtils.myGetNetPost(
				"Team/publishZsbMsgPlHf", ppr, ZsbCommentList.class);
		return new Object[] { obs[0], obs[1], ((List<ZsbCommentList>) obs[2]).get(0) };
	}
	
	public static Object[] getZsbCommentlist(String zsbid, String teamid, String num, String zsbplid) throws Exception {
		// The + "" on these Strings changes only a null, which becomes the text "null"; other
		// values pass unchanged.
		List<Parameter> ppr = new ArrayList<Parameter>();
		ppr.add(new Parameter("zsbid", zsbid));
		ppr.add(new Parameter("teamid", teamid + ""));
		ppr.add(new Parameter("num", num + ""));
		ppr.add(new Parameter("zsbplid", zsbplid + ""));
		Object[] obs = JsonUtils.myGetNetPost("Team/getZsbPlList",
				ppr, ZsbCommentList.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] sendCircleMessage(String uid, String content,
			String upload, String location) throws Exception {
		List<Parameter> ppr = new ArrayList<Parameter>();
		ppr.add(new Parameter("uid", uid));
		ppr.add(new Parameter("content", content));
		ppr.add(new Parameter("location", location));
		// The upload file path goes through postfile on a new SyncHttp with uid, content and
		// location as form fields.
		String result = new SyncHttp().postfile(MyApplication.HTTP
				+ "Pyq/publishMsg", upload, ppr);
		// Parsed as CircleMessage, and slot 2 is index 0 of the list.
		Object[] obs = getObjects(CircleMessage.class, result);
		return new Object[] { obs[0], obs[1], ((List<CircleMessage>) obs[2]).get(0) };
	}
	
	public static Object[] getCircleMessageList(String uid, String pyqid,
			int num) throws Exception {
		Object[] obs;
		// Returns a page of CircleMessage beans from the pyqid and num given.
		obs = JsonUtils.getNetStr("Pyq/getPyqList", "uid=" + uid + "&pyqid=" + pyqid + "&num=" + num, CircleMessage.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] getCircleCommentList(String pyqid, String pyqplid, int num) throws Exception{
		Object[] obs;
		// Returns CircleComment beans for the pyqid and pyqplid given.
		obs = JsonUtils.getNetStr("Pyq/getCommentList", "pyqid=" + pyqid + "&pyqplid=" + pyqplid + "&num=" + num , CircleComment.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] sendCircleComment(String uid, String pyqid,
			String content) throws Exception {
		List<Parameter> ppr = new ArrayList<Parameter>();
		ppr.add(new Parameter("uid", uid));
		ppr.add(new Parameter("pyqid", pyqid));
		ppr.add(new Parameter("content", content));
		// Unlike the other comment posts, the whole CircleComment list is returned rather than its
		// first element.
		Object[] obs = JsonUtils.myGetNetPost("Pyq/publishComment",
				ppr, CircleComment.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] replyCircleComment(String uid, String hfuid, String pyqplid,
			String content) throws Exception {
		List<Parameter> ppr = new ArrayList<Parameter>();
		ppr.add(new Parameter("uid", uid));
		ppr.add(new Parameter("hfuid", hfuid));
		ppr.add(new Parameter("pyqplid", pyqplid));
		ppr.add(new Parameter("content", content));
		// Also returns the whole list in slot 2.
		Object[] obs = JsonUtils.myGetNetPost("Pyq/publishPyqMsgPlHf",
				ppr, CircleComment.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] addVenue(List<Parameter> ppr, String zipfile) throws Exception {
		// The caller builds the parameter list; the reply is parsed with no bean class, and all
		// three slots are returned.
		String result = new SyncHttp().postfile(MyApplication.HTTP
				+ "Ycd/publishCd", zipfile, ppr);
		Object[] obs = getObjects(null, result); 
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] getVenuelist(String ycdid, String type,
			String location, int num, String uid) throws Exception {
		Object[] obs;
		// The location argument is sent under the query name "xian".
		obs = JsonUtils.getNetStr("Ycd/getCdList", "ycdid=" + ycdid + "&type=" + type + "&xian=" + location + "&num=" + num +"&uid=" + uid, VenuelistBean.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] getVenueCommentlist(String ycdid, String ycdmsgid,
			int num) throws Exception {
		Object[] obs;
		// Returns VenueCommentlistBean beans for the venue and message id given.
		obs = JsonUtils.getNetStr("Ycd/getYcdmsgList", "ycdid=" + ycdid + "&ycdmsgid=" + ycdmsgid + "&num=" + num, VenueCommentlistBean.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] venueComment(String uid, String ycdid, String content)
			throws Exception {
		List<Parameter> ppr = new ArrayList<Parameter>();
		ppr.add(new Parameter("uid", uid));
		ppr.add(new Parameter("ycdid", ycdid));
		ppr.add(new Parameter("content", content));
		// Posted without a bean class; returns the flag and message.
		Object[] obs = JsonUtils.myGetNetPost("Ycd/publishCdMsg",
				ppr, null);
		return new Object[] { obs[0], obs[1] };
	}
	
	public static Object[] getCityCircleMessageList(String uid, String location, String pyqid, int num) throws Exception {
		Object[] obs;
		// Same CircleMessage shape as getCircleMessageList, with a location filter added.
		obs = JsonUtils.getNetStr("Pyq/getCityPyq", "uid=" + uid + "&location=" + location +"&pyqid=" + pyqid + "&num=" + num, CircleMessage.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] getRandomCircleMessageList(String uid, int num) throws Exception {
		Object[] obs;
		// Only uid and num are sent; returns CircleMessage beans.
		obs = JsonUtils.getNetStr("Pyq/getRandPyq", "uid=" + uid + "&num=" + num, CircleMessage.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] zanCircle(String uid, String pyqid) throws Exception {
		Object[] obs;
		// Returns only the flag and message.
		obs = JsonUtils.getNetStr("Pyq/pyqZhan", "uid=" + uid + "&pyqid=" + pyqid, null);
		return new Object[] { obs[0], obs[1] };
	}
	
	public static Object[] searchVenue(String uid, String name) throws Exception {
		Object[] obs;
		// The venue name is encoded, as in the other searches.
		obs = JsonUtils.getNetStr("Ycd/cdSearch", "uid=" + uid + "&name=" + Uri.encode(name), VenuelistBean.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] faqiChange(String ateamid, String bteamid,
			String matchdate, String ycdid, String othernote) throws Exception {
		Object[] obs;
		// Only othernote is encoded. No bean class is given, but all three slots are returned.
		obs = JsonUtils.getNetStr("Team/teamChallenge", "ateamid=" + ateamid + "&bteamid=" + bteamid + "&matchdate=" + matchdate + "&ycdid=" + ycdid + "&othernote=" + Uri.encode(othernote), null);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] getNewsDetail(String newsid) throws Exception {
		Object[] obs;
		// Slot 2 is the first NewsDetail bean.
		obs = JsonUtils.getNetStr("News/getNewsInfo", "newsid=" + newsid, NewsDetail.class);
		return new Object[] { obs[0], obs[1], ((List<NewsDetail>) obs[2]).get(0) };
	}
	
	public static Object[] getBanner() throws Exception {
		Object[] obs;
		// The empty query becomes just "?"; returns the full Banner list.
		obs = JsonUtils.getNetStr("News/getBanner", "", Banner.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] getAdInfo(String adid) throws Exception {
		Object[] obs;
		// Slot 2 is the first AdInfo bean.
		obs = JsonUtils.getNetStr("News/getAdInfo", "adid=" + adid, AdInfo.class);
		return new Object[] { obs[0], obs[1], ((List<AdInfo>) obs[2]).get(0) };
	}
	
	public static Object[] commnetPraise(String uid, String newscommentid) throws Exception {
		Object[] obs;
		// Returns only the flag and message.
		obs = JsonUtils.getNetStr("News/newsCommentPraise", "uid=" + uid + "&newscommentid=" + newscommentid, null);
		return new Object[] { obs[0], obs[1] };
	}
	
	public static Object[] getSendYaozhanlist(String teamid) throws Exception {
		Object[] obs;
		// Uses the sent-challenges endpoint; getRECYaozhanlist below differs only in the endpoint.
		obs = JsonUtils.getNetStr("Team/getSendChallengeList", "teamid=" + teamid, YaozhanInfoBean.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] getRECYaozhanlist(String teamid) throws Exception {
		Object[] obs;
		// Returns YaozhanInfoBean beans from the received-challenges endpoint.
		obs = JsonUtils.getNetStr("Team/getChallengeList", "teamid=" + teamid, YaozhanInfoBean.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] sendYaozhan(String teammatchid, String type) throws Exception {
		Object[] obs;
		// type is passed as given to the handling endpoint.
		obs = JsonUtils.getNetStr("Team/teamChallengeHandle", "teammatchid=" + teammatchid + "&type=" + type, null);
		return new Object[] { obs[0], obs[1] };
	}
	
	public static Object[] collect(String uid, String type, String linkid)
			throws Exception {
		// The uid, type and linkid triple identifies the item; cancleCollect sends the same
		// triple.
		List<Parameter> ppr = new ArrayList<Parameter>();
		ppr.add(new Parameter("uid", uid));
		ppr.add(new Parameter("type", type));
		ppr.add(new Parameter("linkid", linkid));
		Object[] obs = JsonUtils.myGetNetPost("User/addCollect",
				ppr, null);
		return new Object[] { obs[0], obs[1] };
	}
	
	public static Object[] cancleCollect(String uid, String type, String linkid) throws Exception {
		// Same parameters as collect, posted to the cancel endpoint.
		List<Parameter> ppr = new ArrayList<Parameter>();
		ppr.add(new Parameter("uid", uid));
		ppr.add(new Parameter("type", type));
		ppr.add(new Parameter("linkid", linkid));
		Object[] obs = JsonUtils.myGetNetPost("User/cancelCollect",
				ppr, null);
		return new Object[] { obs[0], obs[1] };
	}
	
	public static Object[] getCollectVeanueUserlist(String ycdid) throws Exception {
		// Returns the users tied to the venue as UserInfo beans.
		Object[] obs = JsonUtils.getNetStr("Ycd/getCollectedUser", "ycdid="
				+ ycdid, UserInfo.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}

	public static Object[] getMatchlistFromVenue(String ycdid)
			throws Exception {
		// Returns the venue's matches as MatchListBean beans.
		Object[] obs = JsonUtils.getNetStr("Ycd/getCdMatch", "ycdid="
				+ ycdid, MatchListBean.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] getPartnerlistAtvenue(int ycdid, int yhbid, int num)
			throws Exception {
		// The integer ids are concatenated as decimal text.
		Object[] obs = JsonUtils.getNetStr("Ycd/getYhbList", "ycdid="
				+ ycdid + "&yhbid=" + yhbid + "&num=" + num,
				YpartnerlistBean.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] getMatchList(String newsid, int num, String matchleagueid) throws Exception {
		Object[] obs;
		// Same endpoint as getNewsList, but sends matchleagueid where getNewsList sends type.
		obs = JsonUtils.getNetStr("News/getNewsList", "newsid=" + newsid + "&num=" + num + "&matchleagueid=" + matchleagueid, NewsInfo.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static <T extends BaseBean> Object[] getCollectlist(String uid,
			String type, int num, int collectid, Class<T> clazz) throws Exception {
		Object[] obs;
		// The caller passes the bean class that fits the requested collection type, so one method
		// serves every collection list.
		obs = JsonUtils.getNetStr("User/getCollectList", "uid="
				+ uid + "&type=" + type + "&num=" + num + "&collectid=" + collectid,
				clazz);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] searchMatch(String uid, String name) throws Exception {
		// The league name is encoded; returns LmListInfo beans.
		Object[] obs = JsonUtils.getNetStr("Match/matchleagueSearch", "uid=" + uid + "&name=" + Uri.encode(name),
				LmListInfo.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] getMyActlist(String uid, String type, int num, int yhbid) throws Exception {
		Object[] obs;
		// Returns the user's activities as YpartnerlistBean beans.
		obs = JsonUtils.getNetStr("Yhb/getMyYhbList", "uid=" + uid + "&type=" + type + "&num=" + num + "&yhbid=" + yhbid,
				YpartnerlistBean.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	public static Object[] getMyMatchlist(String uid, String isdone) throws Exception {
		Object[] obs;
		// isdone is passed as given; returns MatchListBean beans.
		obs = JsonUtils.getNetStr("Match/getMyMatch", "uid=" + uid + "&isdone=" + isdone,
				MatchListBean.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] getArealist() throws Exception {
		Object[] obs;
		// Returns the area list as CityInfo beans.
		obs = JsonUtils.getNetStr("Match/getAreaList", "", CityInfo.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] userComment(String uid, String touid, String content)
			throws Exception {
		// Posted without a bean class; returns the flag and message.
		List<Parameter> ppr = new ArrayList<Parameter>();
		ppr.add(new Parameter("uid", uid));
		ppr.add(new Parameter("touid", touid));
		ppr.add(new Parameter("content", content));
		Object[] obs = JsonUtils.myGetNetPost("User/userComment",
				ppr, null);
		return new Object[] { obs[0], obs[1] };
	}
	
	public static Object[] userCommentReply(String uid, String hfuid,
			String usermsgid, String content) throws Exception {
		// Slot 2 is the first UserCommentlistBean in the reply.
		List<Parameter> ppr = new ArrayList<Parameter>();
		ppr.add(new Parameter("uid", uid));
		ppr.add(new Parameter("hfuid", hfuid));
		ppr.add(new Parameter("usermsgid", usermsgid));
		ppr.add(new Parameter("content", content));
		Object[] obs = JsonUtils.myGetNetPost("User/replyComment",
				ppr, UserCommentlistBean.class);
		return new Object[] { obs[0], obs[1], ((List<UserCommentlistBean>) obs[2]).get(0) };
	}
	
	public static Object[] getUserMsglist(String uid, String touid, int num,
			int usermsgid) throws Exception {
		// The integer arguments are concatenated as decimal text.
		Object[] obs = JsonUtils.getNetStr("User/getComment",
				"uid=" + uid + "&touid=" + touid + "&num=" + num
						+ "&usermsgid=" + usermsgid, UserCommentlistBean.class);
		return new Object[] { obs[0], obs[1], obs[2] };
	}
	
	public static Object[] getStartPage() throws Exception {
		// Slot 2 is always null here; any result arrives only as message text.
		Object[] obs = JsonUtils.getNetStr("User/getStartPage", "", null);
		return new Object[] {obs[0], obs[1], null};
	}
	
	public static Object[] share(String uid) throws Exception {
		// Like getStartPage, returns a null third slot.
		Object[] obs = JsonUtils.getNetStr("User/newsShareCallback", "uid=" + uid, null);
		return new Object[] {obs[0], obs[1], null};
	}

	public static Object[] getScore(String uid) throws Exception {
		// Returns the user's points records as ScoreInfoBean beans.
		Object[] obs = JsonUtils.getNetStr("User/getJfList", "uid=" + uid, ScoreInfoBean.class);
		return new Object[] {obs[0], obs[1], obs[2]};
	}
	
	@SuppressWarnings("unchecked")
	public static Object[] checkVersion(int versionNo) throws Exception {
		Object[] os;
		List<Parameter> ppr = new ArrayList<Parameter>();
		// The version number is sent as decimal text.
		ppr.add(new Parameter("versionNo", versionNo + ""));
		Object[] obs = JsonUtils.myGetNetPost("User/versionUpdate",
				ppr, VersionInfoBean.class);
		// The array has length 2 when no VersionInfoBean came back and length 3 otherwise, so
		// callers must check its length before reading slot 2.
		if (((List<VersionInfoBean>) obs[2]).size() == 0) {
			os = new Object[2];
			os[0] = obs[0]; os[1] = obs[1];
		} else {
			os = new Object[3];
			os[0] = obs[0]; os[1] = obs[1];
			os[2] = (((List<VersionInfoBean>) obs[2]).get(0));
		}
		return os;
	}
	
	public static Object[] feedBack(String uid, String content) throws Exception {
		// Posted without a bean class; returns the flag and message.
		List<Parameter> ppr = new ArrayList<Parameter>();
		ppr.add(new Parameter("uid", uid));
		ppr.add(new Parameter("content", content));
		Object[] obs = JsonUtils.myGetNetPost("User/publishFaq",
				ppr, null);
		return new Object[] { obs[0], obs[1] };
	}
	
	public static Object[] cancelAttentionTeam(String uid, String teamid) throws Exception {
		// Posted by POST, unlike addAttentionTeam, which uses GET.
		List<Parameter> ppr = new ArrayList<Parameter>();
		ppr.add(new Parameter("uid", uid));
		ppr.add(new Parameter("teamid", teamid));
		Object[] obs = JsonUtils.myGetNetPost("Team/disTeamAttention",
				ppr, null);
		return new Object[] { obs[0], obs[1] };
	}
	
	public static Object[] cancelAttentionFriend(String uid, String touid) throws Exception {
		// Mirrors cancelAttentionTeam for users.
		List<Parameter> ppr = new ArrayList<Parameter>();
		ppr.add(new Parameter("uid", uid));
		ppr.add(new Parameter("touid", touid));
		Object[] obs = JsonUtils.myGetNetPost("User/disAttention",
				ppr, null);
		return new Object[] { obs[0], obs[1] };
	}
	
	public static Object[] resetPwd(RegisterUser bean) throws Exception {
		// Reuses the RegisterUser bean, so every non-empty declared field of it is posted.
		List<Parameter> ppr = JsonUtils.readClassAttr(bean);
		Object[] obs = JsonUtils.myGetNetPost("/User/resetPwd", ppr, null);
		return new Object[] { obs[0], obs[1] };
	}
}
