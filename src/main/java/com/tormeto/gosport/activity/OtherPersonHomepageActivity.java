/*
 * Shows another user's profile for the uid passed in the intent. `initData` wires the views,
 * selects the team tab, and starts two workers: `read` loads the user info (code 200) and `getTag`
 * loads the tags (`GET_SUCCESS`). `handler` applies these results on the thread that created the
 * activity. The follow button calls either `addAttention` or `cancelAttention` depending on
 * `isAttention`; their codes 99 and 90 switch the button state. When a launched screen returns
 * result code 11, the tags are fetched again.
 */
package com.tormeto.gosport.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.entity.UserInfo;
import com.tormeto.gosport.entity.UserTag;
import com.tormeto.gosport.fragment.OtherTeamFragment;
import com.tormeto.gosport.fragment.OtherTeamMatchRecordFragment;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OtherPersonHomepageActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	private CircleImageView headImg;
	private TextView userNameTv;
	private TextView attentionTv;
	private TextView fansTv;
	private TextView scoreTv;
	private TextView idolTv;
	private TextView schoolTv;
	private TextView tagTv;
	private TextView signTv;
	private TextView addTag;
	private UserInfo userInfo;
	private FragmentTransaction mFt;
	private OtherTeamFragment myTeamFragment = null;
	private OtherTeamMatchRecordFragment matchRecordFragment = null;
	private TextView teamTextView;
	private TextView recordTextView;
	private View teamLine;
	private View recordLine;
	/**
	 * Starts at -1 so the first `setTeamAndRecord(0)` is not skipped by the equality check.
	 */
	private int nowpos = -1;
	private LinearLayout headcirLayout = null;
	private TextView tagView = null;
	/**
	 * Target user's id, read from the intent's "uid" extra in `onCreate`.
	 */
	public String uid = "";
	private List<UserTag> userTags = new ArrayList<UserTag>();
	/**
	 * `GET_FAIL` and `GET_NULL` have no handler case, so a failed tag load changes nothing on
	 * screen.
	 */
	private static final int GET_FAIL = 5001;
	private static final int GET_NULL = 5011;
	private static final int GET_SUCCESS = 2001;
	private LinearLayout bottomLayout = null;
	private RelativeLayout teamLayout = null;
	private ImageView teamImageView = null;
	/**
	 * True while `bottomLayout` is visible and `teamLayout` is hidden; `showSetOrTeam` flips it.
	 */
	private boolean isShowSet = true;
	private TextView msgTextView = null;
	/**
	 * Mirrors whether the viewer follows this user. It is set from the loaded profile and again
	 * after each follow or unfollow reply, and it decides which request the follow button sends.
	 */
	private boolean isAttention = false;
	private String selfuid;
	/**
	 * Compared against the result code in `onActivityResult`; any request code is accepted.
	 */
	private static final int RESULT_CODE = 11;
	private TextView schoolTagTv;
	
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 500:
				// `msg.obj` is cast to a `CharSequence` and shown as the toast text.
				Toast.makeText(mContext, (CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 200://更新用户信息
				// The raw result array from `read`: index 0 is the success flag and index 2 is the
				// `UserInfo`.
				Object[] result = (Object[]) msg.obj;
				if((Boolean)result[0]){
					userInfo = (UserInfo) result[2];
					if(userInfo!=null){
						setUserInfoView();
					}
				}else{
					showToast("更新用户信息失败");
				}
				break;
			case GET_SUCCESS:
				setTag();
				break;
			// Code 99 is posted whenever `addAttention` returns without an exception; the returned
			// object in `msg.obj` is not inspected, and the same holds for 90.
			case 99:
				isAttention = true;
				attentionTv.setBackgroundColor(Color.TRANSPARENT);
				attentionTv.setText("取消关注");
				break;
			case 90:
				isAttention = false;
				attentionTv.setBackgroundResource(R.drawable.add_attention_img);
				attentionTv.setText("");
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_person_homepage_layout);
		uid = getIntent().getStringExtra("uid");
		// Placeholder image used by `setUserInfoView` when loading the avatar.
		mImageLoader = new LMImageLoader(mContext, R.drawable.default_head_img);
		initData();
		
	}
	
	@Override
	public void initData(){
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("个人中心");
		
		// The viewer's own uid from preferences. It is sent with the target uid so the profile
		// reply can report the follow state, and it is used as the follower in follow and unfollow
		// requests.
		selfuid=Utils.getpreference(mContext, "uid");
		bottomLayout = (LinearLayout)findViewById(R.id.bottomlayout);
		teamLayout = (RelativeLayout)findViewById(R.id.teamlayout);
		headImg = (CircleImageView)findViewById(R.id.headimg);
		userNameTv = (TextView)findViewById(R.id.name);
		attentionTv = (TextView)findViewById(R.id.attention);
		fansTv = (TextView)findViewById(R.id.fans);
		scoreTv = (TextView)findViewById(R.id.score_tv);
		idolTv = (TextView)findViewById(R.id.idol_tv);
		schoolTv = (TextView)findViewById(R.id.school_tv);
		tagTv = (TextView)findViewById(R.id.tag_tv);
		signTv = (TextView)findViewById(R.id.sign_tv);
		headcirLayout = (LinearLayout)findViewById(R.id.head_circle);
		schoolTagTv = (TextView)findViewById(R.id.school_tag);
		
		addTag = (TextView)findViewById(R.id.add_tag);
		tagView = (TextView)findViewById(R.id.tag);
		matchLayout = (LinearLayout)findViewById(R.id.my_match);
		actionLayout = (LinearLayout)findViewById(R.id.myact_layout);
		teamTextView = (TextView)findViewById(R.id.team_tv);
		teamTextView.setOnClickListener(this);
		recordTextView = (TextView)findViewById(R.id.record_tv);
		recordTextView.setOnClickListener(this);
		teamLine = findViewById(R.id.teamline);
		recordLine = findViewById(R.id.recordline);
		teamImageView = (ImageView)findViewById(R.id.teamimg);
		teamImageView.setOnClickListener(this);
		matchLayout.setOnClickListener(this);
		actionLayout.setOnClickListener(this);
		msgTextView = (TextView)findViewById(R.id.msg);
		msgTextView.setOnClickListener(this);
		addTag.setOnClickListener(this);
		attentionTv.setOnClickListener(this);
		// Must run after `teamLine` and `recordLine` are looked up, since it sets their
		// visibility.
		setTeamAndRecord(0);
		read();
		getTag();
	}
	
	/**
	 * Creates each fragment lazily on its first selection and hides or shows it afterwards, so
	 * each tab's state is kept. `pos` 0 means team; any other value means record. For example,
	 * calls with 0, then 1, then 0: the first adds the team fragment, the second hides it and adds
	 * the record fragment, and the third hides both and shows the team fragment again. Repeating
	 * the current `pos` does nothing.
	 */
	private void setTeamAndRecord(int pos){
		if (nowpos != pos) {
			nowpos = pos;
			mFt = getSupportFragmentManager().beginTransaction();
			if (myTeamFragment != null) {
				mFt.hide(myTeamFragment);
			}
			if (matchRecordFragment != null) {
				mFt.hide(matchRecordFragment);
			}
			
			if (nowpos == 0) {
				if (myTeamFragment == null) {
					myTeamFragment = new OtherTeamFragment();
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
					matchRecordFragment = new OtherTeamMatchRecordFragment();
					mFt.add(R.id.teamframelayout, matchRecordFragment);
				} else {
					mFt.show(matchRecordFragment);
				}
			}
			mFt.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			mFt.commit();
		}
	}
	
	@Override
	public void onClick(View v){
		super.onClick(v);
		switch (v.getId()) {
		case R.id.msg:
			Intent commentintent = new Intent(mContext, PersonpushMessageActivity.class);
			commentintent.putExtra("touid", uid);
			startActivity(commentintent);
			break;
		case R.id.attention:
			if (isAttention) {
				cancelAttention();
			}else {
				addAttention();
			}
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
		case R.id.add_tag:
			if(userInfo!=null){
				Intent tagintent = new Intent(mContext, AddTagActivity.class);
				tagintent.putExtra("userInfo", userInfo);
				// Request code 118 is not checked on return; only the result code matters in
				// `onActivityResult`.
				startActivityForResult(tagintent,118);
			}
			break;
		case R.id.my_match:
			Intent it = new Intent(mContext,MyMatchlistActivity.class);
			it.putExtra("uid", uid);
			it.putExtra("title", getString(R.string.his_match));
			startActivity(it);
			break;
		case R.id.myact_layout:
			Intent intent1 = new Intent(mContext, MyActInvateActivity.class);
			intent1.putExtra("uid", uid);
			startActivity(intent1);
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
			
		case R.id.title_right_two_layout:
			Intent intent = new Intent(mContext, PersonEditActivity.class);
			startActivityForResult(intent, 1000);
			break;
		case R.id.title_right_layout:
			Intent addintent = new Intent(mContext, SearchFriendActivity.class);
			startActivity(addintent);
			break;
		default:
			break;
		}
		
		
	}
	
	private void showSetOrTeam(){
		// Toggles between the bottom panel and the team panel, so both are never visible at once.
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
	
	private void read() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					// The whole result array goes to the handler, which checks the success flag
					// there.
					Object[] result = JsonUtils.getUserInfo(uid,selfuid);
					message.what = 200;
					message.obj = result;
				} catch (Exception e) {
					e.printStackTrace();
					message.what = 500;
				}
				handler.sendMessage(message);
			}
		}).start();
	}
	
	private LinearLayout matchLayout;
	private LinearLayout actionLayout;
	private void getTag() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					// On success, `userTags` is replaced on the worker thread before `GET_SUCCESS`
					// is posted, so `setTag` reads the new list.
					Object[] result = JsonUtils.getTag(uid);
					if ((Boolean) result[0]) {
						message.what = GET_SUCCESS;
						userTags = (List<UserTag>) result[2];
					}else {
						message.what = GET_FAIL;
					}
				} catch (Exception e) {
					e.printStackTrace();
					message.what = GET_NULL;
				}
				handler.sendMessage(message);
			}
		}).start();
	}
	
	private void setTag() {
		// Shows at most four tags: with 6 tags `count` stays 4, and with 2 it becomes 2.
		int count = 4;
		if (userTags.size() <= 4) {
			count = userTags.size();
		}
		
		StringBuilder sBuilder = new StringBuilder();
		for (int i = 0; i < count; i++) {
			// Reads the string resource whose id is `i` above `tag_name01`, so this depends on the
			// four tag format strings having consecutive ids.
			String sTag = getResources().getString(R.string.tag_name01 + i);
			// Each format string is filled with the tag text and its `zhan` value; the joined
			// result is parsed by `Html.fromHtml`, so the formats may contain markup.
			String tag = String.format(sTag, userTags.get(i).tag,userTags.get(i).zhan);
			sBuilder.append(tag);
		}
		
		tagView.setText(Html.fromHtml(sBuilder.toString()));
	}
	
	private void setUserInfoView(){
		mImageLoader.loadImage(mContext, headImg,userInfo.headimg);
		// A `sex` value containing "1" selects the man frame; anything else, including an empty
		// string, selects the woman frame.
		if(userInfo.sex.contains("1")){
			headcirLayout.setBackgroundResource(R.drawable.man_circle);
		}else{
			headcirLayout.setBackgroundResource(R.drawable.woman_circle);
		}
		userNameTv.setText(userInfo.nickname+"("+userInfo.postion+")");
		// Any `isattention` value containing "no" is treated as not following. In that branch the
		// text is left as is, unlike handler case 90, which clears it.
		if(userInfo.isattention.contains("no")){
			isAttention = false;
			attentionTv.setBackgroundResource(R.drawable.add_attention_img);
		}else{
			isAttention = true;
			attentionTv.setBackgroundColor(Color.TRANSPARENT);
			attentionTv.setText("取消关注");
		}
		fansTv.setText("粉丝: "+userInfo.fansCount);
		scoreTv.setText(userInfo.jifen+"");
		idolTv.setText(userInfo.idol);
		// An empty school shows the company under the company label instead.
		if(TextUtils.isEmpty(userInfo.school)){
			schoolTagTv.setText("公司：");
			schoolTv.setText(userInfo.company);
		}else {
			schoolTagTv.setText("学校：");
			schoolTv.setText(userInfo.school);
		}
		signTv.setText(userInfo.signature);
	}
	
	private void addAttention(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = JsonUtils.addAttentionFriend(selfuid, uid);
					msg.what = 99;
				} catch (Exception e) {
					msg.what = 500;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	private void cancelAttention(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = JsonUtils.cancelAttentionFriend(selfuid, uid);
					msg.what = 90;
				} catch (Exception e) {
					msg.what = 500;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only result code 11 triggers a tag refresh, for example after returning from the add-tag
		// screen.
		if(resultCode == RESULT_CODE){
			getTag();
		}
	}
}
