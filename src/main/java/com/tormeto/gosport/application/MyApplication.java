/*
 * Sets up process-wide services at startup and holds constants that the rest of the app shares.
 * When Android creates the process, onCreate first runs the LitePal base startup. It then
 * configures the Universal Image Loader singleton with a memory cache and a disk cache, and
 * finally initializes the map SDK, so both are ready before any screen needs them. The String
 * constants are controller/action paths for the server API; the base URL in HTTP comes from a
 * system property or a built-in fallback. The non-final static fields (isSend, screen_w/screen_h,
 * widthPixels/heightPixels) are global state that any code may read or overwrite.
 */
package com.tormeto.gosport.application;

import com.tormeto.gosport.util.Utils;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

import org.litepal.LitePalApplication;

/**
 * onCreate below only runs when this class is the application class that Android instantiates. It
 * extends LitePalApplication so that the LitePal-backed entity beans have their base class's
 * startup in place.
 */
public class MyApplication extends LitePalApplication {

	/**
	 * Resolved once, when the class loads: the gosport.api system property if it is set, otherwise
	 * the fallback. Because the field is static final, setting the property after that point
	 * changes nothing.
	 */
	public static final String HTTP = System.getProperty("gosport.api", "http://203.0.113.10/index.php/Api/");

	public static final String USER_ID = "uid";//用户ID
	public static final String USER_NAME = "nickname";//用户昵称

	public static final int IMAGE_REQUEST_CODE = 0;// 图库
	public static final int CAMERA_REQUEST_CODE = 1;// 相机
	/**
	 * The three request codes 0, 1 and 2 are distinct, so a result handler can tell gallery,
	 * camera and result requests apart; keep any new code different from these.
	 */
	public static final int RESULT_REQUEST_CODE = 2;

	/**
	 * A mutable static shared by the whole process. It starts false, any code may flip it, and the
	 * value lasts until the process ends.
	 */
	public static boolean isSend = false;
	public static final int KITKAT_ABOVE = 4;

	/**
	 * Like widthPixels/heightPixels below, these stay 0 until some code assigns them, so readers
	 * should treat 0 as "not yet measured".
	 */
	public static int screen_w;
	public static int screen_h;

	/** 状态良好 */
	public static final int READ_SUCCESS = 200;
	/** 网络连接失败*/
	public static final int READ_FAIL = 500;
	/** 资源为空*/
	public static final int READ_NULL = 501;

	/**设备当前宽度 */
	public static int widthPixels = 0;
	/**设备当前高度 */
	public static int heightPixels = 0;

	/** 首页*/
	public static final String NEWS_LIST = "News/getNewsList";
	/**
	 * Endpoint constants are controller/action path strings. The segment before the slash groups
	 * them (News, Pyq, User, Team, Match, Ycd, Yhb), so renaming a server action only means
	 * editing the string.
	 */
	public static final String NEWS_INFO = "News/getNewsInfo";
	public static final String NEWS_SEND_COMMENT = "News/publishNewsComment";
	public static final String NEWS_COMMENT_LIST = "News/getNewsCommentList";
	public static final String COMMENT_PRAISE = "News/newsCommentPraise";
	public static final String GET_RANDOM_CIRCLE = "Pyq/getRandPyq";
	public static final String GET_CITY_CIRCLE = "Pyq/getCityPyq";
	public static final String SEND_CIRCLE_MESSAGE = "Pyq/publishMsg";
	public static final String ZAN_CIRCLE = "Pyq/pyqZhan";
	public static final String SHARE = "User/newsShareCallback";
	public static final String GET_AD_INFO = "News/getAdInfo";
	public static final String GET_BANNER = "News/getBanner";
	public static final String GET_CIRCLE_MESSAGE = "Pyq/getPyqList";
	public static final String GET_CIRCLE_COMMENT = "Pyq/getCommentList";
	public static final String SEND_CIRCLE_COMMENT = "Pyq/publishComment";
	public static final String REPLY_CIRCLE_COMMENT = "Pyq/publishPyqMsgPlHf";
	public static final String START_PAGE = "User/getStartPage";

	public static final String CHECK_VERSION = "User/versionUpdate";
	/**发送短信验证码*/
	public static final String SMS_CODE = "User/sendVelidateCode";

	/** 更新密码*/
	public static final String RESET_PWD = "/User/resetPwd";
	public static final String REGISTER = "User/register";
	/** 手机登陆*/
	public static final String LOGIN = "User/login";
	/** 第三方登陆*/
	public static final String OTHER_LOGIN = "User/otherLogin";
	/** 第三方绑定登陆*/
	public static final String BIND_OTHER_LOGIN = "/User/otherLoginBind";
	/** 意见反馈*/
	public static final String FEED_BACK = "User/publishFaq";
	/** 修改用户信息*/
	public static final String EDIT_USERINFO = "User/setUserData";
	/** 获取用户信息 */
	public static final String GET_USERINFO = "User/getUserData";
	/** 推荐签名 */
	public static final String GET_RECOMMEND_SIGN = "User/getSignature";
	/** 搜索 */
	public static final String SEARCH_VENUE = "Ycd/cdSearch";
	/**
	 * The searches each hit a different controller: User here, Team and Match next, with venues
	 * under Ycd above.
	 */
	public static final String SEARCH_FRIEND_BYPHONE = "User/searchUser";
	public static final String SEARCH_TEAM = "Team/searchTeam";
	public static final String SEARCH_MATCH = "Match/matchleagueSearch";

	/**建队***/
	public static final String CREATE_TEAM = "Team/createTeam";
	/**改队***/
	public static final String UPDATE_TEAM = "Team/editTeam";
	/**关注球队***/
	public static final String ATTENTION_TEAM = "Team/teamAttention";
	/**取消关注球队***/
	public static final String CANCEL_ATTENTION_TEAM = "Team/disTeamAttention";
	/**处理加入球队***/
	public static final String JOINTEAM_HANDLE = "Team/joinTeamHandle";
	/**获取加入球队消息***/
	public static final String GET_JOINTEAM_MSGLIST = "Team/getJoinTeamList";
	/**关注好友***/
	public static final String ADD_FRIEND = "User/attention";
	/**相册 创建相册**/
	public static final String CREATE_TEAMPHOTOS = "Team/addTeamImgCate";
	/**
	 * Easy to confuse with GET_TEAMPHOTO below: this constant calls getTeamCateImg, while that one
	 * calls getTeamImgCateList.
	 */
	public static final String GET_TEAMPHOTOS = "Team/getTeamCateImg";
	/**上传相册***/
	public static final String UPLOAD_TEAMPHOTOS = "Team/uploadTeamImg";
	public static final String GET_TEAMPHOTO = "Team/getTeamImgCateList";
	/**获取我加入的球队**/
	public static final String GET_MYTEAM = "Team/getJoinTeam";
	/**获取我关注的球队**/
	public static final String GET_MYATTENTIONTEAMLIST = "Team/getAttentionTeam";
	/**获取个人比赛列表***/
	public static final String GET_MYMATCH = "Match/getMyMatch";
	public static final String GET_SAMSCHOOLTEAM = "Team/getSameTeam";
	/**获取某球队评论列表***/
	public static final String GET_TEAMCOMMENTLIST = "Team/getTeamMsgList";
	/**获取某球队信息***/
	public static final String GET_TEAMINFO = "Team/getTeamInfo";
	/**获取某球队比赛列表***/
	public static final String GET_MATCHLIST = "Match/getMatchList";
	/**获取某比赛信息***/
	public static final String GET_MATCHINFO = "Match/getMatchInfo";
	/**获取某比赛评论列表***/
	public static final String GET_MATCHCOMMENTLIST = "Match/getMatchMsgList";
	/**给某支队伍加油***/
	public static final String SUPPORT_TEAM = "Match/matchSupport";
	/**球队比赛消息点赞***/
	public static final String MATCH_COMMENTZAN = "Match/matchMsgPraise";
	/**发布比赛消息***/
	public static final String SENDMATCH_COMMENTZAN = "Match/publishMatchMsg";
	/**获取收到的挑战列表***/
	public static final String GET_RECEIVEYAOZHANLIST = "Team/getChallengeList";
	/**获取发出的挑战列表***/
	public static final String GET_SENDYAOZHANLIST = "Team/getSendChallengeList";
	/**获取推荐球队***/
	public static final String GET_COMMENTTEAM = "Team/getRecTeam";
	/**处理挑战***/
	public static final String SEND_YAOZHAN = "Team/teamChallengeHandle";
	/**发布球队消息**/
	public static final String SEND_TEAMCOMMENT = "Team/publishTeamMsg";
	public static final String TEAMCOMMENT_ZAN = "Team/teamMsgPraise";
	/**获取战术板信息***/
	public static final String GET_ZHANSHUBANMSGLIST = "Team/getZsbMsgList";
	/**获取战术板信息评论***/
	public static final String GET_ZHANSHUBAN_COMMENTLIST = "Team/getZsbPlList";
	/**发布战术板信息***/
	public static final String SEND_ZHANSHUBAN_MSG = "Team/publishZsbMsg";
	/**发布战术板信息评论***/
	public static final String SEND_ZHANSHUBAN_COMMENT = "Team/publishZsbMsgPl";
	/**回复战术板信息***/
	public static final String SEND_ZHANSHUBAN_REPLY = "Team/publishZsbMsgPlHf";
	/**获取粉丝列表***/
	public static final String GET_FANSLIST = "User/getFansList";
	/**获取关注好友列表***/
	public static final String GET_ATTENTIONFRIENDLIST = "User/getFriendList";
	/**获取收藏列表***/
	public static final String GET_COLLECTLIST = "User/getCollectList";
	/**添加标签***/
	public static final String ADD_TAG = "User/addTag";
	/**获取用户标签***/
	public static final String GET_TAG = "User/getUserTag";
	public static final String OP_TAG = "User/opUserTag";
	/**获取通讯录适配用户***/
	public static final String GET_RECFRIEND = "User/getRecFriend";
	/**获取联赛数据***/
	public static final String GET_LMINFO_DATA = "Match/getMatchData";
	/**获取联赛列表***/
	public static final String GET_MATCHLEAGUELIST = "Match/getMatchLeagueList";
	/**获取球员MVP列表***/
	public static final String GET_MVPLIST = "Match/getMatchMvpList";
	/**对比赛球员投票***/
	public static final String TP_MVP = "Match/supportMvp";
	/**取消收藏***/
	public static final String CANCEL_COLLECT = "User/cancelCollect";
	/**添加收藏***/
	public static final String COLLECT = "User/addCollect";
	/**获取某用户某动态评论列表***/
	public static final String GET_USER_COMMENTLIST = "User/getComment";
	/**回复用户消息***/
	public static final String USER_COMMENT_REPLY = "User/replyComment";
	/**发表用户消息***/
	public static final String USER_COMMENT = "User/userComment";
	/**获取用户积分***/
	public static final String GET_SCORE = "User/getJfList";
	/**获取相同偶像的好友***/
	public static final String GET_SAMEIDOLFRIEND = "User/getSameIdolFriend";
	/***************************征召令***************************************/
	/**获取征召令列表***/
	public static final String GET_PARTNERLIST = "Yhb/getYhbList";
	/**获取征召令信息***/
	public static final String GET_PARTNERINFO = "Yhb/getYhbInfo";
	/**发布征召令评论***/
	public static final String PARTNER_COMMENT = "Yhb/yhbComment";
	/**回复征召令评论***/
	public static final String PARTNER_REPLY = "Yhb/replyComment";
	/**发布征召令***/
	public static final String SUBMIT_INVATEINFO = "Yhb/publishYhbMsg";
	/***************************征召令***************************************/
	/**获取我的征召令列表***/
	public static final String GET_MYACTLIST = "Yhb/getMyYhbList";
	public static final String GET_PARTNERCOMMENTLIST = "Yhb/getYhbComment";
	/**开启****/
	public static final String OPEN_PARTNER = "Yhb/yhbSignalTurn";
	/**邀约****/
	public static final String SIGN_PARTNER = "Yhb/yhbSignal";
	/**响应征召令****/
	public static final String XG_PARTNER = "Yhb/responseYhb";
	/***************************场地***************************************/
	/**添加场地**/
	public static final String ADD_VENUE = "Ycd/publishCd";
	/**获取场地列表**/
	public static final String GET_VENUELIST = "Ycd/getCdList";
	/**获取场地留言列表**/
	public static final String GET_VENUECOMMENTLIST = "Ycd/getYcdmsgList";
	/**获取场地比赛列表**/
	public static final String GET_MATCHLIST_VENUE = "Ycd/getCdMatch";
	/**获取场地征召令列表**/
	public static final String GET_ACTVENUELIST = "Ycd/getYhbList";
	/**获取场地收藏用户列表***/
	public static final String GET_COLLECTUSERLIST_VENUE = "Ycd/getCollectedUser";
	/**
	 * AREA_LIST on the next line sits among the venue paths but belongs to the Match controller.
	 */
	public static final String SEND_VENUECOMMENT = "Ycd/publishCdMsg";
	public static final String AREA_LIST = "Match/getAreaList";

	/**
	 * This is a different action from SEND_YAOZHAN: this one is teamChallenge, and that one is
	 * teamChallengeHandle.
	 */
	public static final String FAQI_TEAMCHANGE = "Team/teamChallenge";
	/**
	 * The counterpart of ADD_FRIEND: User/disAttention against User/attention.
	 */
	public static final String CANCEL_FRIEND = "User/disAttention";

	/**
	 * Runs once per process, before any activity. Each of the three steps below must finish before
	 * screens show images or maps.
	 */
	@Override
	public void onCreate() {
		// Keeps LitePalApplication's own startup, which the DataSupport-based beans depend on, and
		// runs it ahead of the other setup.
		super.onCreate();
		// ImageLoader.getInstance() must be initialized before any display or load call, so it is
		// done here rather than in an activity.
		initImageLoader();
		// The map SDK must be initialized before any map view is inflated. Calling it here with
		// the application context covers every screen.
		SDKInitializer.initialize(this);
	}

	/**
	 * Builds one configuration and installs it on the library's singleton. The library ignores a
	 * second init on an already initialized singleton, so this runs only from onCreate.
	 */
	private void initImageLoader() {
		// Keeps one decoded size per image URI in memory, names disk files by the MD5 of the URI,
		// and loads in FIFO order on 5 threads at normal priority. The LRU memory cache holds 2 ×
		// 1024 × 1024 = 2,097,152 bytes. The disk cache has no size limit and lives in a
		// dot-prefixed directory under the external path from Utils.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator()).discCacheFileCount(1000)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				// 2 MB memory cache
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.threadPoolSize(5)
				.diskCache(new UnlimitedDiskCache(new File(Utils.getExternalPath(getApplicationContext()) + "/.gosport/cache")))
				.build();
		// From here on, any code calling ImageLoader.getInstance() gets this configuration.
		ImageLoader.getInstance().init(config);
	}

}
