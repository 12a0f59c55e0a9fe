/*
 * Shows one basketball match's details: the header with both teams, score, time, support bar, MVP
 * and player rows, followed by a paged list of comments that the user can add to. getMatchInfo,
 * getCommentlist, support and sendMsg each run a JsonUtils call on a new thread and post a Message
 * to their own Handler, which updates the views on the main thread. A successful match-info load
 * fills the header, installs a fresh empty adapter and requests the first comment page.
 * Pull-to-refresh and an MVPCHANGE broadcast both restart that chain. The shared bean field stays
 * null until the first load succeeds, and header clicks wait for it.
 */
package com.tormeto.gosport.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.tormeto.gosport.adapter.MatchCommentlistAdapter;
import com.tormeto.gosport.entity.LmListInfo;
import com.tormeto.gosport.entity.MatchCommentInfoBean;
import com.tormeto.gosport.entity.MatchCommentlistBean;
import com.tormeto.gosport.entity.MatchInfoBean;
import com.tormeto.gosport.entity.MatchListBean;
import com.tormeto.gosport.entity.TeamInfoListBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.FaceRelativeLayout;
import com.tormeto.gosport.view.RoundAngleImageView;
import com.tormeto.gosport.view.XListView;
import com.tormeto.gosport.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 
* <p>Title: MatchInfoBasketballActivity.java</p>
* <p>Description: 比赛详情页</p>
 */
public class MatchInfoBasketballActivity extends BaseFragmentActivity implements
		OnClickListener, IXListViewListener {
	private XListView listView = null;
	private List<MatchCommentlistBean> list = new ArrayList<MatchCommentlistBean>();
	private MatchCommentlistAdapter adapter = null;
	private LayoutInflater inflater = null;
	private LinearLayout tpLayout = null;
	private FrameLayout mvpFrameLayout = null;
	private TextView nomvpTextView = null;
	private TextView nodataTextView = null;

	private MatchInfoBean bean = null;
	private MatchListBean info = null;
	private EditText msgEditText = null;
	private Button sendButton = null;
	private LmListInfo listInfo = null;

	private FaceRelativeLayout bottomLayout = null;
	protected LMImageLoader headLoader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.match_info_layout);
		// Two loaders with different placeholders are used: mImageLoader for team logos and
		// headLoader for player head images.
		mImageLoader = new LMImageLoader(mContext,
				R.drawable.team_default_bg);
		headLoader = new LMImageLoader(mContext,
				R.drawable.default_head_img);
		info = (MatchListBean) getIntent().getSerializableExtra("info");
		listInfo = (LmListInfo) getIntent().getSerializableExtra("listinfo");
		inflater = LayoutInflater.from(mContext);
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("" + listInfo.name);
		
		listView = (XListView) findViewById(R.id.matchlistview);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		msgEditText = (EditText) findViewById(R.id.sendmsg);
		bottomLayout = (FaceRelativeLayout) findViewById(R.id.faceRelativeLayout);
		msgEditText.setHint("说几句吧");
		sendButton = (Button) findViewById(R.id.sendbtn);
		sendButton.setOnClickListener(this);
		registerMonitor();
		addHeaderView();
		showProgressDialog("正在加载数据...");
		getMatchInfo();
	}
	/**
	 * The receiver registered here is unregistered in onDestroy. Every MVPCHANGE broadcast reloads
	 * the whole match, so a finished MVP vote shows up in the header.
	 */
	private void registerMonitor() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tormeto.gosport.MVPCHANGE");
		registerReceiver(mReceiver, filter);
	}
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.tormeto.gosport.MVPCHANGE")) {
				getMatchInfo();
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}
	/**
	 * Only looks up the header views and wires their clicks. Their contents are filled later by
	 * setHeadviewData, once bean has loaded.
	 */
	private void addHeaderView() {
		View headView = inflater.inflate(
				R.layout.match_basketball_info_head_layout, null);
		teamaLayout = (LinearLayout) headView.findViewById(R.id.winner_layout);
		teambLayout = (LinearLayout) headView.findViewById(R.id.loser_layout);
		tpLayout = (LinearLayout) headView.findViewById(R.id.tplayout);
		ateamimg = (RoundAngleImageView) headView.findViewById(R.id.teama_img);
		ateamimg.setOnClickListener(this);
		bteamimg = (RoundAngleImageView) headView.findViewById(R.id.teamb_img);
		bteamimg.setOnClickListener(this);
		azanimg = (ImageView) headView.findViewById(R.id.img_zan_a);
		azanimg.setOnClickListener(this);
		bzanimg = (ImageView) headView.findViewById(R.id.img_zan_b);
		bzanimg.setOnClickListener(this);
		ateamname = (TextView) headView.findViewById(R.id.teama_name);
		bteamname = (TextView) headView.findViewById(R.id.teamb_name);
		teamAnameTextView = (TextView) headView.findViewById(R.id.team_name_a);
		teamBnameTextView = (TextView) headView.findViewById(R.id.team_name_b);
		score = (TextView) headView.findViewById(R.id.score_tv);
		time = (TextView) headView.findViewById(R.id.time_tv);
		azancount = (TextView) headView.findViewById(R.id.piaoshu_a);
		bzancount = (TextView) headView.findViewById(R.id.piaoshu_b);
		azanview = headView.findViewById(R.id.view_a);
		bzanview = headView.findViewById(R.id.view_b);
		rightImg = (ImageView) headView.findViewById(R.id.right_img);
		mvpName = (TextView) headView.findViewById(R.id.team_name_tv);
		mvpPosition = (TextView) headView.findViewById(R.id.zhiwei_tv);
		mvpHeadImg = (ImageView) headView.findViewById(R.id.leader_img);
		toupiaoState = (TextView) headView.findViewById(R.id.toupiao_state);
		mvpheadbg = (ImageView) headView.findViewById(R.id.leadheadbg);
		commentcount = (TextView) headView.findViewById(R.id.commentcount);
		mvpFrameLayout = (FrameLayout) headView.findViewById(R.id.mvpframelayout);
		nomvpTextView = (TextView) headView.findViewById(R.id.nomvp);
		nodataTextView = (TextView) headView.findViewById(R.id.nodata_tv);
		tpLayout.setOnClickListener(this);
		listView.addHeaderView(headView);
	}
	private RoundAngleImageView ateamimg;
	private RoundAngleImageView bteamimg;
	private ImageView azanimg;
	private ImageView mvpHeadImg;
	private ImageView bzanimg;
	private ImageView rightImg;
	private TextView commentcount;
	private TextView ateamname;
	private TextView bteamname;
	private TextView teamAnameTextView;
	private TextView teamBnameTextView;
	private TextView score;
	private TextView time;
	private TextView azancount;
	private TextView toupiaoState;
	private TextView bzancount;
	private View azanview;
	private View bzanview;
	private TextView mvpName;
	private TextView mvpPosition;
	private ImageView mvpheadbg;
	private LinearLayout teamaLayout;
	private LinearLayout teambLayout;
	/**
	 * Needs a non-null bean, with topData and bottomData set and mvpData either null or filled. It
	 * can run again on every refresh.
	 */
	private void setHeadviewData() {
		mImageLoader.loadImage(mContext, bteamimg, bean.topData.bteamimg);
		mImageLoader.loadImage(mContext, ateamimg, bean.topData.ateamimg);
		ateamname.setText(bean.topData.ateamname);
		bteamname.setText(bean.topData.bteamname);
		teamAnameTextView.setText(bean.topData.ateamname);
		teamBnameTextView.setText(bean.topData.bteamname);
		score.setText(bean.topData.ateamscore+"  -  "+bean.topData.bteamscore);
		time.setText(Utils.getDateFordate(bean.topData.date)+" "+Utils.getTimeFordate(bean.topData.date));
		setZanview();
		// With no MVP, a placeholder text replaces the MVP frame.
		if (bean.mvpData==null) {
			nomvpTextView.setVisibility(View.VISIBLE);
			mvpFrameLayout.setVisibility(View.GONE);
		}else {
			nomvpTextView.setVisibility(View.GONE);
			mvpFrameLayout.setVisibility(View.VISIBLE);
			mvpName.setText(bean.mvpData.nickname);
			mvpPosition.setText(bean.mvpData.postion);
			// An empty head image URL hides the frame image rather than loading a placeholder.
			if ("".equals(bean.mvpData.headimg)) {
				mvpheadbg.setVisibility(View.GONE);
			}else {
				headLoader.loadImage(mContext, mvpHeadImg,
						bean.mvpData.headimg);
			}
		}
		// An mvpsupportoff of 0 means voting is still open. The same test in onClick decides
		// whether tapping the vote row opens the voting screen.
		if (bean.topData.mvpsupportoff==0) {
			toupiaoState.setText("投票进行中");
			toupiaoState.setTextColor(getResources().getColor(R.color.mvp_orange));
			rightImg.setBackgroundResource(R.drawable.my_attention_tean_arrow);
		}else {
			toupiaoState.setTextColor(getResources().getColor(R.color.mvp_gray));
			rightImg.setBackgroundResource(R.drawable.right_arrow_icon);
			toupiaoState.setText("投票已结束");
		}
		// Clearing the player rows first keeps a refresh from appending a second copy of each
		// team.
		teamaLayout.removeAllViews();
		teambLayout.removeAllViews();
		for (int i = 0; i < bean.bottomData.ateam.size(); i++) {
			View aView = inflater
					.inflate(R.layout.match_count_player_item, null);
			TextView name = (TextView) aView.findViewById(R.id.team_name_tv);
			name.setText(bean.bottomData.ateam.get(i).nickname);
			TextView positionTextView = (TextView) aView
					.findViewById(R.id.zhiwei_tv);
			positionTextView.setText(bean.bottomData.ateam.get(i).postion);
			TextView goal = (TextView) aView.findViewById(R.id.goal_tv);
			goal.setText("" + bean.bottomData.ateam.get(i).goal);
			TextView assist = (TextView) aView.findViewById(R.id.assist_tv);
			assist.setText("" + bean.bottomData.ateam.get(i).assists);
			ImageView layout = (ImageView) aView.findViewById(R.id.headbg);
			ImageView head = (ImageView) aView.findViewById(R.id.leader_img);
			if ("".equals(bean.bottomData.ateam.get(i).headimg)) {
				layout.setVisibility(View.GONE);
			}else {
				headLoader.loadImage(mContext, head,
						bean.bottomData.ateam.get(i).headimg);
				// For rows that have a head image, the first player in each team list gets a red
				// frame and the rest get gray ones.
				if (i == 0) {
					layout.setBackgroundResource(R.drawable.bg_head_kong_red);
				}else {
					layout.setBackgroundResource(R.drawable.bg_head_kuang_gray);
				}
			}
			// The row index is stored as the tag. The click handler reads the bean field at click
			// time, so after a refresh it looks the player up in the newest lists.
			head.setTag(i);
			head.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					// If the player's uid equals the stored "uid" preference, the user's own
					// homepage opens. Otherwise the other-person page opens with that uid as an
					// extra.
					if (Utils.getpreference(mContext, "uid").equals(bean.bottomData.ateam.get(pos).uid)) {
						Intent intent = new Intent(mContext,PersonHomepageActivity.class);
						mContext.startActivity(intent);
					}else {
						Intent intent = new Intent(mContext,OtherPersonHomepageActivity.class);
						intent.putExtra("uid", ""+bean.bottomData.ateam.get(pos).uid);
						mContext.startActivity(intent);
					}
				}
			});
			teamaLayout.addView(aView);
		}
		for (int i = 0; i < bean.bottomData.bteam.size(); i++) {
			View bView = inflater
					.inflate(R.layout.match_count_player_item, null);
			TextView name = (TextView) bView.findViewById(R.id.team_name_tv);
			name.setText(bean.bottomData.bteam.get(i).nickname);
			TextView positionTextView = (TextView) bView
					.findViewById(R.id.zhiwei_tv);
			positionTextView.setText(bean.bottomData.bteam.get(i).postion);
			TextView goal = (TextView) bView.findViewById(R.id.goal_tv);
			goal.setText("" + bean.bottomData.bteam.get(i).goal);
			TextView assist = (TextView) bView.findViewById(R.id.assist_tv);
			assist.setText("" + bean.bottomData.bteam.get(i).assists);
			ImageView layout = (ImageView) bView.findViewById(R.id.headbg);
			ImageView head = (ImageView) bView.findViewById(R.id.leader_img);
			if ("".equals(bean.bottomData.bteam.get(i).headimg)) {
				layout.setVisibility(View.GONE);
			}else {
				headLoader.loadImage(mContext, head,
						bean.bottomData.bteam.get(i).headimg);
				if (i == 0) {
					layout.setBackgroundResource(R.drawable.bg_head_kong_red);
				}else {
					layout.setBackgroundResource(R.drawable.bg_head_kuang_gray);
				}
			}
			head.setTag(i);
			head.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					if (Utils.getpreference(mContext, "uid").equals(bean.bottomData.bteam.get(pos).uid)) {
						Intent intent = new Intent(mContext,PersonHomepageActivity.class);
						mContext.startActivity(intent);
					}else {
						Intent intent = new Intent(mContext,OtherPersonHomepageActivity.class);
						intent.putExtra("uid", ""+bean.bottomData.bteam.get(pos).uid);
						mContext.startActivity(intent);
					}
				}
			});
			teambLayout.addView(bView);
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Until match info has loaded, bean is null and every header tap is ignored. Only the send
		// button works then, since sending a comment needs info and not bean.
		if(bean==null&&v.getId()!=R.id.sendbtn) return;
		switch (v.getId()) {
		case R.id.sendbtn:// 发送留言
			sendMsg();
			break;
		case R.id.teama_img:
			// The team A and team B branches pass the same "teamInfo" extra. One goes through a
			// Bundle and the other uses putExtra directly.
			Intent intent = new Intent(mContext,TeamInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("teamInfo", new TeamInfoListBean(bean.topData.ateamid));
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.teamb_img:
			Intent intent1 = new Intent(mContext,TeamInfoActivity.class);
			intent1.putExtra("teamInfo", new TeamInfoListBean(bean.topData.bteamid));
			startActivity(intent1);
			break;
		case R.id.img_zan_a:
			support(0);
			break;
		case R.id.img_zan_b:
			support(1);
			break;
		case R.id.tplayout:
			// The vote screen opens only while voting is open. Otherwise the tap does nothing.
			if (bean.topData.mvpsupportoff==0) {
				Intent intent2 = new Intent(mContext,MvpToupiaoActivity.class);
				intent2.putExtra("type", 1);
				intent2.putExtra("matchname", ""+listInfo.name);
				intent2.putExtra("info", bean.topData);
				startActivity(intent2);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Each bar's weight is the other team's share of the total support. For example, with
	 * ateamsupport 3 and bteamsupport 1, azanview gets weight 1/4 = 0.25 and bzanview gets 3/4 =
	 * 0.75. Both bars are 4 pixels high.
	 */
	private void setZanview() {
		azancount.setText(""+bean.topData.ateamsupport);
		bzancount.setText(""+bean.topData.bteamsupport);
		LayoutParams parm = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 4);
		parm.weight = (float) bean.topData.bteamsupport
				/ (bean.topData.ateamsupport+bean.topData.bteamsupport);
		azanview.setLayoutParams(parm);
		
		LayoutParams parm1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 4);
		parm1.weight = (float) bean.topData.ateamsupport
				/(bean.topData.ateamsupport+bean.topData.bteamsupport);
		parm1.leftMargin = 10;
		bzanview.setLayoutParams(parm1);
	}
	/**
	 * Type 0 votes for "ateam" and any other value votes for "bteam". The type travels to
	 * supportHandler in arg1 so it knows which count to bump.
	 */
	private void support(final int type) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					if (type==0) {
						msg.obj = JsonUtils.supportTeam(""+info.matchid,"ateam");
					}else {
						msg.obj = JsonUtils.supportTeam(""+info.matchid,"bteam");
					}
					msg.arg1 = type;
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				supportHandler.sendMessage(msg);
			}
		}).start();
	}
	private Handler supportHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				// On success, the local count goes up by one and the bar is redrawn without
				// fetching the match again. On failure, obj[1] holds the message to show.
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					if (msg.arg1==0) {
						bean.topData.ateamsupport = bean.topData.ateamsupport+1;
					}else {
						bean.topData.bteamsupport = bean.topData.bteamsupport + 1;
					}
					setZanview();
				} else {
					showToast(obj[1] + "");
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * The text is trimmed, so input made only of spaces counts as empty and is rejected before any
	 * thread starts.
	 */
	private void sendMsg() {
		final String comment = msgEditText.getText().toString().trim();
		if ("".equals(comment)) {
			showToast("留言内容不能为空");
		} else {
			showProgressDialogFalse("正在提交留言~~");
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					try {
						msg.obj = JsonUtils.sendMatchComment("" + info.matchid,
								Utils.getpreference(mContext, "uid"), comment);
						msg.what = 200;
					} catch (Exception e) {
						msg.what = 500;
					}
					sendHandler.sendMessage(msg);
				}
			}).start();
		}
	}

	private Handler sendHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					MatchCommentlistBean minfo = (MatchCommentlistBean) obj[2];
					msgEditText.setText("");
					// Strips the surrounding parentheses from the shown count and adds one. For
					// example, "(5)" becomes "5", then 6, then "(6)". This relies on the text
					// always having the "(n)" form that the comment-list handler writes.
					String s = commentcount.getText().toString().substring(1, commentcount.getText().toString().length()-1);
					int total = Integer.parseInt(s) + 1;
					commentcount.setText("("+total+")");
					// The adapter exists only after match info has loaded, so the new comment is
					// added to the list only when bean is set. The count and input box are updated
					// either way.
					if (bean != null) {
						adapter.addList(minfo);
						nodataTextView.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
					}
				} else {
					showToast(obj[1] + "");
				}
				break;
			default:
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler matchInfoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			listView.stopRefresh();
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					bean = (MatchInfoBean) obj[2];
					setHeadviewData();
					adapter = new MatchCommentlistAdapter(mContext, new ArrayList<MatchCommentlistBean>());
					listView.setAdapter(adapter);
					getCommentlist(0);
				} else {
					showToast(obj[1] + "");
				}
				break;
			case 500:
				showToast("获取数据失败，请稍后再试~~");
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onRefresh() {
		getMatchInfo();
	}

	@Override
	public void onLoadMore() {
		// Uses the matchmsgid of the last comment shown as the cursor for the next page. This is
		// reachable only after a full page has enabled pull-up loading, which implies the list is
		// not empty.
		getCommentlist(adapter.getAll().get(adapter.getAll().size() - 1).matchmsgid);
	}

	private void getMatchInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = JsonUtils.getMatchInfo(info.matchid);
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				matchInfoHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Requests up to 10 comments after the given cursor, with 0 meaning the first page. The cursor
	 * is copied into arg1 so the handler can tell a first page from a later one.
	 */
	private void getCommentlist(final int matchmsgid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = JsonUtils.getMatchCommentlist(Utils
							.getpreference(mContext, "uid"), "" + info.matchid, matchmsgid,
							10);
					msg.what = 200;
					msg.arg1 = matchmsgid;
				} catch (Exception e) {
					msg.what = 500;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			listView.stopRefresh();
			listView.stopLoadMore();
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					MatchCommentInfoBean bean = (MatchCommentInfoBean) obj[2];
					commentcount.setText("("+bean.totalCount+")");
					List<MatchCommentlistBean> list = bean.msg;
					// The "no data" label is decided only on the first page. An empty later page
					// leaves it as it is.
					if (msg.arg1 == 0) {
						if (list.size() == 0) {
							nodataTextView.setVisibility(View.VISIBLE);
						}else {
							nodataTextView.setVisibility(View.GONE);
						}
					}
					adapter.addList(list);
					adapter.notifyDataSetChanged();
					// A page of exactly 10 suggests more may follow, so pull-up loading stays on.
					// A shorter page turns it off. If the total is an exact multiple of 10, one
					// more request returns an empty page.
					if (list.size() == 10) {
						listView.setPullLoadEnable(true);
					} else {
						listView.setPullLoadEnable(false);
					}
				} else {
					showToast(obj[1] + "");
				}
				break;
			case 500:
				showToast("获取数据失败，请检查您的网络~~");
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bottomLayout.view.isShown()) {
				bottomLayout.view.setVisibility(View.GONE);
			}else {
				finish();
			}
		}
		return false;
	}
}
