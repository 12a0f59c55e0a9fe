/*
 * Drives the user's profile screen. It fills the views at once from values saved in preferences,
 * then refreshes them from the server on a worker thread. The result returns through a Handler, is
 * saved back to preferences and is redrawn. The same refresh runs when the edit screen closes with
 * result 1000 and whenever the message-change broadcast arrives. A two-tab strip switches two
 * fragments in one container by hiding and showing them, the team image toggles between the
 * settings rows and the team area, and most other rows open other activities.
 */
package com.tormeto.gosport.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.entity.UserInfo;
import com.tormeto.gosport.fragment.MyTeamFragment;
import com.tormeto.gosport.fragment.MyTeamMatchRecordFragment;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.CircleImageView;

/**
 * 个人主页
 *
 */
public class PersonHomepageActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * Duration in milliseconds of both slide animations built in animationListener.
	 */
	private static final int ANIMATION_TIME = 800; // 设置动画时间
	private LinearLayout bottomLayout = null;
	private RelativeLayout teamLayout = null;
	private ImageView teamImageView = null;
	/**
	 * True while bottomLayout (the settings rows) is visible and false while teamLayout is shown;
	 * showSetOrTeam and animationListener both read it.
	 */
	private boolean isShowSet = true;
	private FrameLayout topFrameLayout = null;
	/**
	 * Pixel height of the title bar, read from a dimension resource and truncated to int; it is
	 * subtracted when sizing teamLayout.
	 */
	private int titleheight = 0;
	// fragment管理
	private FragmentTransaction mFt;
	private MyTeamFragment myTeamFragment = null;
	private MyTeamMatchRecordFragment matchRecordFragment = null;
	/**
	 * Index of the tab currently shown, 0 for teams and 1 for match records. It starts at -1 so
	 * that the first setTeamAndRecord(0) call gets past its same-tab check.
	 */
	private int nowpos = -1;
	private LinearLayout myteamLayout = null;
	private LinearLayout myactLayout = null;
	private LinearLayout mymessageLayout = null;
	private LinearLayout collectLayout = null;
	private LinearLayout socreLayout = null;
	private LinearLayout headcirLayout = null;
	private LinearLayout mymatchlayout = null;
	private LinearLayout aboutLayout = null;
	private Button loginoutButton=null;
	private TextView teamTextView, recordTextView;
	private View teamLine, recordLine;
	
	private CircleImageView headImg;
	private TextView userNameTv, attentionTv, fansTv, scoreTv, idolTv,
			shoolTv, tagTv, signTv, schoolTagTv,msgcount;
	/**
	 * Latest profile returned by the server; null until the first successful refresh.
	 */
	private UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_homepage_layout);
		titleheight = (int) getResources().getDimension(R.dimen.team_top_height);
		// Created before initData because setUserInfoView, called from there, loads the head image
		// through this loader.
		mImageLoader = new LMImageLoader(mContext,R.drawable.default_head_img);
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("个人中心");
		setRightTwoLayout(R.drawable.person_edit_btn_selector, false);
		setRightLayout(R.drawable.person_addattention_btn_selector, false);
		
		bottomLayout = (LinearLayout) findViewById(R.id.bottomlayout);
		teamLayout = (RelativeLayout) findViewById(R.id.teamlayout);
		teamImageView = (ImageView) findViewById(R.id.teamimg);
		teamImageView.setOnClickListener(this);
		topFrameLayout = (FrameLayout) findViewById(R.id.teamtopframelayout);
		// 设置高占满
		int minh = Utils.getWindowHeight(this) - teamLayout.getTop()
				- titleheight - Utils.getStatusHeight(this);
		teamLayout.setMinimumHeight(minh);

		myteamLayout = (LinearLayout) findViewById(R.id.myteam_layout);
		myteamLayout.setOnClickListener(this);
		
		myactLayout = (LinearLayout) findViewById(R.id.myact_layout);
		myactLayout.setOnClickListener(this);
		
		mymessageLayout = (LinearLayout) findViewById(R.id.mymessage_layout);
		mymessageLayout.setOnClickListener(this);
		
		collectLayout = (LinearLayout) findViewById(R.id.mycollect_layout);
		collectLayout.setOnClickListener(this);
		
		socreLayout = (LinearLayout) findViewById(R.id.myscore_layout);
		socreLayout.setOnClickListener(this);

		aboutLayout = (LinearLayout) findViewById(R.id.aboutlayout);
		aboutLayout.setOnClickListener(this);
		
		mymatchlayout = (LinearLayout) findViewById(R.id.mymatchlayout);
		mymatchlayout.setOnClickListener(this);

		teamTextView = (TextView) findViewById(R.id.team_tv);
		teamTextView.setOnClickListener(this);
		recordTextView = (TextView) findViewById(R.id.record_tv);
		recordTextView.setOnClickListener(this);
		teamLine =  findViewById(R.id.teamline);
		recordLine =  findViewById(R.id.recordline);

		headImg = (CircleImageView) findViewById(R.id.headimg);
		userNameTv = (TextView) findViewById(R.id.name);
		attentionTv = (TextView) findViewById(R.id.attention);
		fansTv = (TextView) findViewById(R.id.fans);
		fansTv.setOnClickListener(this);
		
		scoreTv = (TextView) findViewById(R.id.score_tv);
		idolTv = (TextView) findViewById(R.id.idol_tv);
		shoolTv = (TextView) findViewById(R.id.school_tv);
		tagTv = (TextView) findViewById(R.id.tag_tv);
		signTv = (TextView) findViewById(R.id.sign_tv);
		headcirLayout = (LinearLayout) findViewById(R.id.head_circle);
		schoolTagTv=(TextView)findViewById(R.id.school_tag);
		msgcount=(TextView)findViewById(R.id.messagecount);

		attentionTv.setOnClickListener(this);
		// Shows the team tab first. This call must follow the lookups of teamLine and recordLine,
		// because setTeamAndRecord changes their visibility.
		setTeamAndRecord(0);
		
		// Fills the views from preferences saved earlier, before any network result arrives;
		// read() then refreshes them.
		setUserInfoView();
		read();

		// Registered last; onDestroy unregisters it.
		registerMonitor();
	}

	/**
	 * @Title: registerMonitor
	 * @Description: 注册消息变化广播监听
	 * @return void
	 */
	private void registerMonitor() {
		IntentFilter filter = new IntentFilter();
		// Any broadcast with this action triggers read(), which reloads the whole profile,
		// including the unread message count.
		filter.addAction("com.tormeto.gosport.MESSAGECHANGE");
		registerReceiver(mReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.attention:// 关注好友
			Intent atten_intent = new Intent(mContext,
					AttentionFriendsActivity.class);
			startActivity(atten_intent);
			break;
		case R.id.fans:// 粉丝列表
			Intent fansIntent=new Intent(mContext,MyFanslistActivity.class);
			startActivity(fansIntent);
			break;
		case R.id.team_tv:
			setTeamAndRecord(0);
			break;
		case R.id.record_tv:
			setTeamAndRecord(1);
			break;
		case R.id.teamimg:
			showSetOrTeam();
			break;
		case R.id.myteam_layout:
			Intent intent2 = new Intent(mContext, MyAtttentionTeamActivity.class);
			startActivity(intent2);
			break;
		case R.id.myact_layout:
			Intent intent1 = new Intent(mContext, MyActInvateActivity.class);
			// Passes the uid stored in preferences as the "uid" extra.
			intent1.putExtra("uid",Utils.getpreference(mContext, "uid"));
			startActivity(intent1);
			break;
		case R.id.mymatchlayout:
			Intent mintent = new Intent(mContext, MyMatchlistActivity.class);
			mintent.putExtra("uid",Utils.getpreference(mContext, "uid"));
			mintent.putExtra("title", getString(R.string.my_match));
			startActivity(mintent);
			break;
		case R.id.mymessage_layout:
			Intent intent3 = new Intent(mContext, MymessagelistActivity.class);
			startActivity(intent3);
			break;
		case R.id.mycollect_layout:
			Intent collectintent = new Intent(mContext, MycollectActivity.class);
			startActivity(collectintent);
			break;
		case R.id.myscore_layout:
			Intent scoreintent = new Intent(mContext, MyScoreActivity.class);
			startActivity(scoreintent);
			break;
		case R.id.aboutlayout:
			Intent aintent = new Intent(mContext, AboutActivity.class);
			startActivity(aintent);
			break;
		case R.id.title_right_two_layout:// 编辑个人信息
			Intent intent = new Intent(mContext, PersonEditActivity.class);
			// Started with request code 1000, but onActivityResult branches on the result code,
			// not on this request code.
			startActivityForResult(intent, 1000);
			break;
		case R.id.title_right_layout:// 添加好友
			Intent addintent=new Intent(mContext,SearchFriendActivity.class);
			startActivity(addintent);
			break;
		default:

			break;
		}
	}

	/**
	 * 显示球队或者设置
	 *
	 */
	private void showSetOrTeam() {
		// Flips the two areas without animation: either the settings rows are hidden and the team
		// area is shown, or the reverse.
		if (isShowSet) {
			isShowSet = false;
			bottomLayout.setVisibility(View.GONE);
			teamLayout.setVisibility(View.VISIBLE);
		} else {
			isShowSet = true;
			teamLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @Title: setTeamAndRecord
	 * @Description: 设置我的球队和比赛管理界面显示
	 * @param pos
	 * @return void
	 */
	private void setTeamAndRecord(int pos) {
		// Re-selecting the visible tab returns early, so no transaction is started.
		if (nowpos == pos) {
			return;
		}
		nowpos = pos;
		mFt = getSupportFragmentManager().beginTransaction();
		// Hides whichever fragments already exist, then shows or lazily adds only the selected
		// one.
		if (myTeamFragment != null) {
			mFt.hide(myTeamFragment);
		}
		if (matchRecordFragment != null) {
			mFt.hide(matchRecordFragment);
		}
		if (nowpos == 0) {
			// 切换到我的球队界面
			if (myTeamFragment == null) {
				myTeamFragment = new MyTeamFragment();
				mFt.add(R.id.teamframelayout, myTeamFragment);
			} else {
				mFt.show(myTeamFragment);
			}
			teamLine.setVisibility(View.VISIBLE);
			recordLine.setVisibility(View.INVISIBLE);
		} else {
			teamLine.setVisibility(View.INVISIBLE);
			recordLine.setVisibility(View.VISIBLE);
			if (matchRecordFragment == null) {
				matchRecordFragment = new MyTeamMatchRecordFragment();
				mFt.add(R.id.teamframelayout, matchRecordFragment);
			} else {
				mFt.show(matchRecordFragment);
			}
		}
		mFt.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		mFt.commit();
	}
	
	private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation listenedAnimation) {
		}

		@Override
		public void onAnimationRepeat(Animation listenedAnimation) {
		}

		@Override
		public void onAnimationEnd(Animation listenedAnimation) {
			// When the team area is to be shown, topFrameLayout slides down from one parent height
			// above its place. With a 1000 px parent it starts at y = -1000 and reaches 0 after
			// 800 ms, accelerating.
			if (!isShowSet) {
				bottomLayout.clearAnimation();
				TranslateAnimation teamanimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_PARENT, -1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				teamanimation.setInterpolator(new AccelerateInterpolator());
				teamanimation.setDuration(ANIMATION_TIME);
				
				topFrameLayout.startAnimation(teamanimation);
				
				bottomLayout.setVisibility(View.GONE);
				teamLayout.setVisibility(View.VISIBLE);
			} else {
				// Otherwise the settings rows are made visible first and then slide in the same
				// way.
				teamLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.VISIBLE);
				TranslateAnimation animation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_PARENT, -1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				animation.setInterpolator(new AccelerateInterpolator());
				animation.setDuration(ANIMATION_TIME);
				bottomLayout.startAnimation(animation);
			}
		}
	};
	
	/**
	 * Fetches the profile off the main thread. The result always goes back through handler, with
	 * what set to 200 on success or 500 when the call threw.
	 */
	private void read() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					// The stored uid is passed as both arguments. The returned array is unpacked
					// in handler: index 0 holds a Boolean success flag and index 2 holds the
					// UserInfo.
					Object[] obj = JsonUtils.getUserInfo(Utils.getpreference(
							mContext, "uid"), Utils.getpreference(mContext, "uid"));
					message.what = 200;
					message.obj = obj;
				} catch (Exception e) {
					e.printStackTrace();
					message.what = 500;
				}
				handler.sendMessage(message);
			}
		}).start();
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may update views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:// 返回结果
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					// Only a non-null profile is saved and redrawn; a successful reply without one
					// leaves the screen unchanged.
					userInfo = (UserInfo) obj[2];
					if (userInfo != null) {
						saveUserinfo();
						setUserInfoView();
					}
				} else {
					showToast("更新用户信息失败");
				}
				break;
			case 500:// 请求错误
				Toast.makeText(mContext, (CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 保存用户信息
	 */
	private void saveUserinfo() {
		// An empty nickname is stored as "匿名", so setUserInfoView later finds a non-empty name.
		if ("".equals(userInfo.nickname)) {
			userInfo.nickname = "匿名";
		}
		// 保存个人信息到本地
		Utils.savePreference(mContext, "nickname", userInfo.nickname);
		Utils.savePreference(mContext, "sex", userInfo.sex);
		Utils.savePreference(mContext, "headimg", userInfo.headimg);
		Utils.savePreference(mContext, "idol", userInfo.idol);
		Utils.savePreference(mContext, "signature", userInfo.signature);
		Utils.savePreference(mContext, "school", userInfo.school);
		Utils.savePreference(mContext, "company", userInfo.company);
		Utils.savePreference(mContext, "postion", userInfo.postion);
		Utils.savePreference(mContext, "borndate", userInfo.borndate);
		Utils.savePreference(mContext, "tag", userInfo.tag);
		Utils.savePreference(mContext, "tel", userInfo.tel);
		// Counts are stored as strings; for example, 12 becomes "12".
		Utils.savePreference(mContext, "fans", userInfo.fansCount+"");
		Utils.savePreference(mContext, "score", userInfo.jifen+"");
		Utils.savePreference(mContext, "attention", userInfo.attentionCount+"");
		Utils.savePreference(mContext, "msgcount", userInfo.msgCount+"");
	}

	/**
	 * Builds every label from preferences, so it serves both the cached values at startup and
	 * freshly saved ones.
	 */
	private void setUserInfoView() {
		// A non-empty nickname with a stored position shows as "name(position)", for example
		// "Tom(Forward)"; without a position it shows just the name.
		if (!"".equals(Utils.getpreference(mContext, "nickname"))) {
			if (!"".equals(Utils.getpreference(mContext, "postion"))) {
				userNameTv.setText(Utils.getpreference(mContext, "nickname")
						+ "(" + Utils.getpreference(mContext, "postion") + ")");
			} else {
				userNameTv.setText(Utils.getpreference(mContext, "nickname"));
			}
		} else {
			if (!"".equals(Utils.getpreference(mContext, "postion"))) {
				userNameTv.setText(Utils.getpreference(mContext, "nickname")
						+ "(" + Utils.getpreference(mContext, "postion") + ")");
			} else {
				userNameTv.setText("匿名" + "("
						+ Utils.getpreference(mContext, "postion") + ")");
			}
		}
		
		// Counts show "0" when they were never saved.
		attentionTv.setText("关注："+Utils.getpreference(mContext, "attention","0"));
		fansTv.setText("粉丝："+Utils.getpreference(mContext, "fans","0"));
		scoreTv.setText(Utils.getpreference(mContext, "score","0")+"分");

		setTextData(idolTv, Utils.getpreference(mContext, "idol"));
		
		// A stored company takes precedence over the school, and the label text switches to match.
		if(!"".equals(Utils.getpreference(mContext, "company"))){
			schoolTagTv.setText("公司：");
			setTextData(shoolTv, Utils.getpreference(mContext, "company"));
		}else{
			schoolTagTv.setText("学校：");
			setTextData(shoolTv, Utils.getpreference(mContext, "school"));
		}
		
		setTextData(tagTv, Utils.getpreference(mContext, "tag"));
		setTextData(signTv, Utils.getpreference(mContext, "signature"));
		// A sex value of "1", or no stored value, picks the male ring; any other value picks the
		// female one.
		if (Utils.getpreference(mContext, "sex", "1").equals("1")) {
			headcirLayout.setBackgroundResource(R.drawable.man_circle);
		} else {
			headcirLayout.setBackgroundResource(R.drawable.woman_circle);
		}
		// The loader is called only when a head image value is stored.
		if (!"".equals(Utils.getpreference(mContext, "headimg", ""))) {
			mImageLoader.loadImage(mContext,headImg, Utils.getpreference(mContext, "headimg", ""));
		}
		msgcount.setText(Utils.getpreference(mContext, "msgcount", "0"));
	}
	
	/**
	 * Shows "暂无" for an empty string instead of leaving the label blank.
	 */
	private void setTextData(TextView textView, String str) {
		if ("".equals(str)) {
			textView.setText("暂无");
		} else {
			textView.setText(str + "");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checks the result code set by the closing activity: 1000 reloads the profile, and 1001
		// asks the team fragment to reload its list.
		if (resultCode == 1000) {
			read();
		} else if (resultCode == 1001) {
			myTeamFragment.getTeamlist();
		}
	}

	BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent in) {
			// The filter already limits delivery to this action; this check repeats that test.
			if (in.getAction().equals("com.tormeto.gosport.MESSAGECHANGE")) {// 收到未读消息
				read();
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; the catch ignores any exception.
		try {
			unregisterReceiver(mReceiver);
		} catch (Exception e) {

		}
	}
}
