/*
 * Shows the detail screen for one sports-partner activity, passed in as the "info" extra. A header
 * holds the activity's details and the rows of responder and check-in avatars, and a paged comment
 * list sits below it. Each network action runs a JsonUtils call on a new Thread and posts a
 * Message to its own Handler on the main thread: what 200 carries an Object[] of success flag,
 * server message and payload, and 500 means the call threw. A detail fetch recreates the adapter,
 * fills the header and only then requests the first comment page. Reply state set by the adapter
 * decides whether sending posts a comment or a reply, and isHandle makes onDestroy broadcast a
 * partner-list refresh.
 */
package com.tormeto.gosport.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.adapter.ActCommentlistAdapter;
import com.tormeto.gosport.adapter.ActCommentlistAdapter.OnReplyListner;
import com.tormeto.gosport.entity.ActCommentlistBean;
import com.tormeto.gosport.entity.YpartnerlistBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.CircleImageView;
import com.tormeto.gosport.view.FaceRelativeLayout;
import com.tormeto.gosport.view.XListView;
import com.tormeto.gosport.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class ActinfoActivity extends BaseFragmentActivity implements
		OnClickListener, IXListViewListener, OnReplyListner {
	private LayoutInflater inflater = null;
	private XListView listView = null;
	private List<ActCommentlistBean> addlist = new ArrayList<ActCommentlistBean>();
	private ActCommentlistAdapter adapter = null;
	/**
	 * Activity shown on screen: it starts as the intent extra and is replaced by the server copy
	 * after each successful detail fetch.
	 */
	private YpartnerlistBean bean = null;
	private EditText msgEditText = null;
	private Button sendButton = null;
	private FaceRelativeLayout bottomLayout = null;
	
	/**
	 * Reply target set by setData: hfid is the user being answered, yhbplid the comment id and
	 * nowpos that comment's adapter position. An empty hfid with nowpos -1 means a top-level
	 * comment.
	 */
	private String hfid = "";
	private String nickname = "";
	private String yhbplid = "";
	private int nowpos=-1;
	private String comment = "";
	/**
	 * Set after any successful respond, sign, open/close or post, so that onDestroy asks the
	 * partner list to reload.
	 */
	private boolean isHandle = false;
	private TextView nodataTextView=null;
	private int cc=0;//防止评论品论数刷新不了 自己加上去
	/**
	 * Flips bean.collect and the icon only after the server confirms. Any value other than "yes"
	 * counts as not collected, so a confirmed toggle always lands on "yes" or "no".
	 */
	private Handler collectHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			case 200:
				// Every handler expects this array layout: [0] Boolean success, [1] message shown
				// on failure, [2] optional payload.
				Object[] obj = (Object[]) msg.obj;
				boolean issus = (Boolean) obj[0];
				if (issus) {
					if ("yes".equals(bean.collect)) {
						bean.collect = "no";
						Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
						collect.setBackgroundResource(R.drawable.collect_no_icon);
					} else {
						bean.collect = "yes";
						Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
						collect.setBackgroundResource(R.drawable.collect_icon);
					}
				} else {
					Toast.makeText(mContext, obj[1]+"", Toast.LENGTH_SHORT).show();
				}
				break;
			case 500:
				Toast.makeText(mContext, "网络错误，收藏失败",
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Serves both the first load and pull-to-refresh, so it stops the refresh indicator before
	 * checking the result, including on failure.
	 */
	private Handler infoHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			listView.stopRefresh();
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				boolean issus = (Boolean) obj[0];
				if (issus) {
					// The server's bean replaces the local one, but its commentcount is
					// overwritten with cc. For example, if 5 comments were shown and one was
					// posted here, cc is 6 and stays 6 across the reload.
					cc=bean.commentcount;
					if (obj[2] != null) {
						bean = (YpartnerlistBean) obj[2];
						bean.commentcount=cc;
						// A fresh empty adapter is set before page 0 is requested, so the new
						// pages never mix with the previous load.
						adapter = new ActCommentlistAdapter(mContext,
								new ArrayList<ActCommentlistBean>());
						adapter.setListner(ActinfoActivity.this);
						listView.setAdapter(adapter);
						setHeadviewData();  
						getCommentlist(0);
					}
				} else {
					showToast(obj[1]+"");
				}
				break;

			case 500:
				showToast("获取数据失败，请稍后再试~~");
				break;
			}
		};
	};
	private LinearLayout xgLayout = null;
	TextView commentcount = null;
	CircleImageView head;
	Button xgbtn = null;

	TextView age;
	RelativeLayout headbg;
	TextView xgcount;
	TextView name;
	TextView title;
	TextView acttime;
	private TextView actcontent;
	private View headView = null;

	/**
	 * On success marks the user as responded. The respond button's listener checks isrespons, so a
	 * second tap makes no request.
	 */
	@SuppressLint("HandlerLeak")
	private Handler xgHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				boolean issus = (Boolean) obj[0];
				if (issus) {
					bean.isrespons = "yes";
					xgbtn.setText("已响应");
					isHandle = true;
				} else {
					showToast(obj[1]+"");
				}
				break;

			case 500:
				showToast("网络错误，请稍后再试~~");
				break;
			}
		}

	};
	private LinearLayout signlayout = null;

	@SuppressLint("HandlerLeak")
	private Handler signHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				boolean issus = (Boolean) obj[0];
				if (issus) {
					bean.issignal = "yes";
					signbtn.setText("已签到");
					isHandle = true;

				} else {
					showToast(obj[1]+"");
				}
				break;

			case 500:
				showToast("网络错误，请稍后再试~~");
				break;
			}
		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler openHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				boolean issus = (Boolean) obj[0];
				if (issus) {
					if(bean.issignaloff.equals("0"))
					{
						bean.issignaloff="1";
						openbtn.setText("开启活动");
					}else
					{
						bean.issignaloff="0";
						openbtn.setText("关闭活动");
					}
					isHandle = true;
				} else {
					showToast(obj[1]+"");
				}
				break;

			case 500:
				showToast("网络错误，请稍后再试~~");
				break;
			}
		}
	};

	/**
	 * Handles every comment page. Load-more stays enabled only when a full page arrives: with
	 * PAGE_NUM 8, a page of 8 allows another pull, while a page of 5 ends paging.
	 */
	private Handler commentHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			listView.stopRefresh();
			listView.stopLoadMore();
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				boolean issus = (Boolean) obj[0];
				if (issus) {
					List<ActCommentlistBean> list = (List<ActCommentlistBean>) obj[2];
					if (list.size() == PAGE_NUM) {
						listView.setPullLoadEnable(true);
					} else {
						listView.setPullLoadEnable(false);
					}
					// arg1 is the cursor id sent with the request. Only the first page (id 0)
					// decides whether the empty-list text shows.
					if(msg.arg1==0)
					{
						if(list.size()==0)
						{
							nodataTextView.setVisibility(View.VISIBLE);
						}
						else
						{
							nodataTextView.setVisibility(View.GONE);
						}
					}
					// Pages are appended, never replaced; the adapter is recreated in
					// infoHandler on each refresh, which is what clears older pages.
					adapter.addList(list);
					adapter.notifyDataSetChanged();
				} else {
					showToast(obj[1]+"");
				}
				break;

			case 500:
				showToast("获取数据失败，请稍后再试~~");
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resize mode keeps the bottom input bar above the soft keyboard, and the keyboard stays
		// hidden until the field gets focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.actinfo_layout);
		mImageLoader = new LMImageLoader(mContext, R.drawable.default_head_img);
		// bean must be set before initData, because getInfo reads bean.yhbid on its background
		// thread.
		bean = (YpartnerlistBean) getIntent().getSerializableExtra("info");
		inflater = LayoutInflater.from(mContext);
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("活动详情"); 
		listView = (XListView) findViewById(R.id.actlistview);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		sendButton = (Button) findViewById(R.id.sendbtn);
		sendButton.setOnClickListener(this);
		msgEditText = (EditText) findViewById(R.id.sendmsg);
		bottomLayout = (FaceRelativeLayout) findViewById(R.id.faceRelativeLayout);
		msgEditText.setHint("说几句吧");
		// The header exists before any adapter is set; the adapter is set later, in infoHandler.
		addHeader();
		showProgressDialog("正在加载数据...");
		getInfo();
	}

	private void addHeader() {
		// Binds the header views once. collect, openbtn and signcount are looked up through the
		// activity's findViewById rather than the header's.
		headView = inflater.inflate(R.layout.actinfo_head_layout, null);
		name = (TextView) headView.findViewById(R.id.name);
		age = (TextView) headView.findViewById(R.id.age);
		title = (TextView) headView.findViewById(R.id.theme);
		acttime = (TextView) headView.findViewById(R.id.acttime);
		actcontent = (TextView) headView.findViewById(R.id.actcontent);
		xgbtn = (Button) headView.findViewById(R.id.xg_btn);
		xgbtn.setOnClickListener(this);
		head = (CircleImageView) headView.findViewById(R.id.headimg);
		headbg = (RelativeLayout) headView.findViewById(R.id.headbg_layout);
		xgcount = (TextView) headView.findViewById(R.id.xgcount);
		commentcount = (TextView) headView.findViewById(R.id.commentcount);
		nodataTextView=(TextView) headView.findViewById(R.id.nodata_tv);
		signbtn=(Button) headView.findViewById(R.id.sign_btn);
		signbtn.setOnClickListener(this);
		listView.addHeaderView(headView);
		xgLayout = (LinearLayout) headView.findViewById(R.id.xg_layout);
		signlayout = (LinearLayout) headView.findViewById(R.id.sign_layout);
		collect=(ImageView) findViewById(R.id.collect_img);
		openbtn=(Button) findViewById(R.id.open_btn);
		openbtn.setOnClickListener(this);
		signcount=(TextView) findViewById(R.id.signcount);
		// Tapping the header cancels a pending reply, so the next send posts a top-level comment.
		headView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hfid = "";
				nickname = "";
				msgEditText.setHint("说几句吧");
				nowpos=-1;
				yhbplid = "";
			}
		});
	}
	TextView signcount;
	Button openbtn=null;
	ImageView collect=null;
	Button signbtn=null;
	/**
	 * Runs after every detail load. The owner sees only the open/close button, while other users
	 * see the respond, sign and collect controls, depending on the open flag and the date.
	 */
	private void setHeadviewData() {
		// 填充数据
		if (bean.usex.equals("1")) {
			headbg.setBackgroundResource(R.drawable.head_man_circle);
		} else {
			headbg.setBackgroundResource(R.drawable.head_woman_circle);
		}
		mImageLoader.loadImage(mContext, head, bean.headimg);
		head.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The user's own avatar opens their own homepage without extras. Any other avatar
				// passes its uid to the other-user page.
				if(Utils.getpreference(mContext, "uid").equals(bean.uid))
				{
					Intent intent = new Intent(mContext,
							PersonHomepageActivity.class);
					mContext.startActivity(intent);
				}else
				{
					Intent intent = new Intent(mContext,
							OtherPersonHomepageActivity.class);
					intent.putExtra("uid", bean.uid + "");
					mContext.startActivity(intent);
				}
			}
		});
		
		name.setText(bean.nickname);
		title.setText(""+ getTypeStr(bean.type,bean.location));
		if(bean.uid.equals(Utils.getpreference(mContext, "uid")))
		{
			xgbtn.setVisibility(View.GONE);
			signbtn.setVisibility(View.GONE);
			collect.setVisibility(View.GONE);
			openbtn.setVisibility(View.VISIBLE);
			if(bean.issignaloff.equals("0"))
			{
				openbtn.setText("关闭活动");
			}
			else
			{
				openbtn.setText("开启活动");
			}
		}
		else
		{
			// For other users, respond and sign depend on the Utils date checks against bean.date.
			// INVISIBLE keeps the buttons' space in the layout while they are hidden.
			if(bean.issignaloff.equals("0"))
			{
				//2。如果是今天且已响应，则显示签到按钮，如果签到了就显示已签到
				if(Utils.compareTwodateisequal(bean.date)&&bean.isrespons.equals("yes"))
				{
					signbtn.setVisibility(View.VISIBLE);
					if(bean.issignal.equals("no"))
					{
						signbtn.setText("未签到");
						signbtn.setOnClickListener(this);
					}else
					{
						signbtn.setText("已签到");
					}
				}else
				{
					signbtn.setVisibility(View.INVISIBLE);
				}
				//1如果活动时间的年月日小于当前时间的年月日。响应按钮不显示
				if(Utils.compareTwodatebefore(bean.date))
				{
					xgbtn.setVisibility(View.VISIBLE);
					if (bean.isrespons.equals("no")) {
						xgbtn.setText("未响应");
					} else {
						xgbtn.setText("已响应");
					}
					// This listener replaces the activity-wide one set in addHeader, so a tap
					// calls xgPartner only while isrespons is "no".
					xgbtn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (bean.isrespons.equals("no")) {
								xgPartner();
							}
						}
					});
				}else
				{
					xgbtn.setVisibility(View.INVISIBLE);
				}
			}
			else
			{
				xgbtn.setVisibility(View.INVISIBLE);
				signbtn.setVisibility(View.INVISIBLE);
			}
			collect.setOnClickListener(this);
			if(bean.collect.equals("no"))
			{
				collect.setBackgroundResource(R.drawable.collect_no_icon);
			}else
			{
				collect.setBackgroundResource(R.drawable.collect_icon);
			}
			openbtn.setVisibility(View.GONE);
		}
		acttime.setText(bean.date+" "+Utils.getWeekWithdate(bean.date));
		actcontent.setText(bean.desc);
		xgcount.setText("" + bean.responscount);
		commentcount.setText("" + bean.commentcount);
		// Null signaldata counts as zero people.
		signcount.setText("("+(bean.signaldata == null ? 0 : bean.signaldata.size())+"人)");
		setXglayout();
		setSignlayout();
	}

	/**
	 * Rebuilds the responder avatar row from scratch so a refresh never duplicates avatars. Each
	 * avatar stores its index as a tag for the click handler.
	 */
	private void setXglayout() {
		xgLayout.removeAllViews();
		if (bean.responsdata != null) {
			for (int i = 0; i < bean.responsdata.size(); i++) {
				View item = inflater.inflate(R.layout.xg_item_layout, null);
				CircleImageView headimg = (CircleImageView) item
						.findViewById(R.id.headimg);
				mImageLoader
						.loadImage(mContext,
								headimg, bean.responsdata.get(i).headimg);
				RelativeLayout hb = (RelativeLayout) item
						.findViewById(R.id.headbg_layout);
				if (bean.responsdata.get(i).sex.equals("1")) {
					hb.setBackgroundResource(R.drawable.head_man_circle);
				} else {
					hb.setBackgroundResource(R.drawable.head_woman_circle);
				}
				
				headimg.setTag(i);
				headimg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tag index is looked up in the current bean's responsdata at click
						// time. The row is rebuilt whenever bean is replaced, so the indexes stay
						// aligned.
						int pos = (Integer) v.getTag();
						if(Utils.getpreference(mContext, "uid").equals(bean.responsdata.get(pos).uid))
						{
							Intent intent = new Intent(mContext,
									PersonHomepageActivity.class);
							mContext.startActivity(intent);
						}else
						{
							Intent intent = new Intent(mContext,
									OtherPersonHomepageActivity.class);
							intent.putExtra("uid", bean.responsdata.get(pos).uid
									+ "");
							mContext.startActivity(intent);
						}
					}
				});
				xgLayout.addView(item);
			}
		}
	}

	/**
	 * Same as setXglayout, but for the users who checked in, read from bean.signaldata.
	 */
	private void setSignlayout() {
		signlayout.removeAllViews();
		if (bean.signaldata != null) {
			for (int i = 0; i < bean.signaldata.size(); i++) {
				View item = inflater.inflate(R.layout.xg_item_layout, null);
				CircleImageView headimg = (CircleImageView) item
						.findViewById(R.id.headimg);
				mImageLoader
						.loadImage(mContext,
								headimg, bean.signaldata.get(i).headimg);
				RelativeLayout hb = (RelativeLayout) item
						.findViewById(R.id.headbg_layout);
				if (bean.signaldata.get(i).sex.equals("1")) {
					hb.setBackgroundResource(R.drawable.head_man_circle);
				} else {
					hb.setBackgroundResource(R.drawable.head_woman_circle);
				}
				
				headimg.setTag(i);
				headimg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						int pos = (Integer) v.getTag();
						if(Utils.getpreference(mContext, "uid").equals(bean.signaldata.get(pos).uid))
						{
							Intent intent = new Intent(mContext,
									PersonHomepageActivity.class);
							mContext.startActivity(intent);
						}else
						{
							Intent intent = new Intent(mContext,
									OtherPersonHomepageActivity.class);
							intent.putExtra("uid", bean.signaldata.get(pos).uid
									+ "");
							mContext.startActivity(intent);
						}
					}
				});
				signlayout.addView(item);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.sign_btn:
			if(bean.issignal.equals("no"))
			{
				sign();
			}else
			{
				showToast("您已经签到了~~");
			}
			break;
		case R.id.collect_img:
			collect();
			break;
		case R.id.open_btn:
			open();
			break;
		case R.id.sendbtn:
			// Hides the panel held by bottomLayout before sending so the list is visible again.
			if (bottomLayout.view.isShown()) {
				bottomLayout.view.setVisibility(View.GONE);
			}
			sendCommentOrReply();
			break;

		default:
			break;
		}

	}

	/**
	 * Picks cancel or collect from bean.collect at the moment the thread runs. The outcome toggles
	 * the flag in collectHandler.
	 */
	private void collect() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					Object[] obj=null;
					if("yes".equals(bean.collect))
					{
						obj = JsonUtils.cancleCollect(Utils.getpreference(
								mContext, "uid"), "0", bean.yhbid + "");
					}else
					{
						obj = JsonUtils.collect(Utils.getpreference(
							mContext, "uid"), "0", bean.yhbid + "");
					}
					msg.obj = obj;
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				collectHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Requests details for bean.yhbid as the current user. infoHandler then chains the first
	 * comment page, so comments always follow details.
	 */
	private void getInfo() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					Object[] obj = JsonUtils.getPartnerInfo(Utils
							.getpreference(mContext, "uid"), bean.yhbid + "");
					msg.obj = obj;
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				infoHandler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onRefresh() {
		getInfo();
	}

	@Override
	public void onLoadMore() {
		getCommentlist(adapter.getAll().get(adapter.getAll().size() - 1).yhbplid);
	}

	/**
	 * Appends a type label after the location. An unmatched type code yields the location alone;
	 * for example, type 2 with location "X" gives "X约篮球".
	 */
	public String getTypeStr(int type,String location) {
		StringBuilder builder = new StringBuilder();
		builder.append(location);
		switch (type) {
		case 0:
			builder.append("随便玩玩");
			break;
		case 1:
			builder.append("约足球");
			break;
		case 2:
			builder.append("约篮球");
			break;
		case 3:
			builder.append("约跑步");
			break;
		case 4:
			builder.append("约台球");
			break;
		case 5:
			builder.append("约健身房");
			break;
		}
		return builder.toString();
	}
	/**
	 * Sends the respond request. xgHandler dismisses the progress dialog shown here on either
	 * outcome.
	 */
	private void xgPartner() {
		showProgressDialogFalse("正在响应...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					Object[] obj = JsonUtils.xgPartner(Utils.getpreference(
							mContext, "uid"), bean.yhbid + "");
					msg.obj = obj;
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				xgHandler.sendMessage(msg);
			}

		}).start();

	}
	
	/**
	 * Sends the check-in request. signHandler dismisses the dialog and marks the user as checked
	 * in on success.
	 */
	private void sign() {
		showProgressDialogFalse("正在签到...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					Object[] obj = JsonUtils.signPartner(Utils.getpreference(
							mContext, "uid"), bean.yhbid + "");
					msg.obj = obj;
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				signHandler.sendMessage(msg);
			}

		}).start();

	}
	/**
	 * Toggles the activity's open state on the server. openHandler flips issignaloff only after
	 * the server confirms.
	 */
	private void open() {
		showProgressDialogFalse("正在请求...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					Object[] obj = JsonUtils.openPartner(Utils.getpreference(
							mContext, "uid"), bean.yhbid + "");
					msg.obj = obj;
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				openHandler.sendMessage(msg);
			}

		}).start();

	}
	/**
	 * Comment page size, and the page length that keeps load-more enabled.
	 */
	private static final int PAGE_NUM = 8;

	/**
	 * A yhbplid of 0 requests the first page. The same id is copied into arg1 so commentHandler
	 * can tell the first page from later ones.
	 */
	private void getCommentlist(final int yhbplid) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					Object[] obj = JsonUtils.getPartnerCommentlist(bean.yhbid,
							PAGE_NUM, yhbplid, Utils.getpreference(mContext,
									"uid"));
					msg.obj = obj;
					msg.arg1= yhbplid;
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				commentHandler.sendMessage(msg);
			}

		}).start();

	}

	@Override
	public void setData(String uid, String nickname, int pos,String yhbplid) {
		hfid = uid;
		this.nickname = nickname;
		nowpos=pos;
		msgEditText.setHint("回复" + nickname);
		this.yhbplid = yhbplid;
	}

	/**
	 * Trims the input and rejects it if empty. A non-empty hfid sends a reply to comment yhbplid
	 * addressed to hfid; otherwise it posts a comment on the activity. comment is a field so the
	 * worker thread reads the trimmed text.
	 */
	private void sendCommentOrReply() {
		comment = msgEditText.getText().toString().trim();
		if ("".equals(comment)) {
			showToast("留言内容不能为空");
		} else {
			showProgressDialogFalse("正在提交留言~~");
			new Thread(new Runnable() {

				@Override
				public void run() {
					Message msg = new Message();
					try {
						Object[] obj = null;
						if ("".equals(hfid)) {
							obj = JsonUtils.partnerComment(Utils
									.getpreference(mContext, "uid"), bean.yhbid
									+ "", comment);
						} else {
							obj = JsonUtils.partnerReply(Utils.getpreference(
									mContext, "uid"), yhbplid + "", comment,
									hfid);
						}
						msg.obj = obj;
						msg.what = 200;
					} catch (Exception e) {
						msg.what = 500;
					}
					sendHandler.sendMessage(msg);
				}

			}).start();
		}
	}

	/**
	 * Only top-level comments raise the count: cc goes from 3 to 4, for example, and is copied
	 * into bean.commentcount; replies leave it unchanged. The new comment takes the user's avatar
	 * from preferences, then is appended to the list or to the hfdata of the comment at nowpos.
	 */
	private Handler sendHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				boolean issus = (Boolean) obj[0];
				if (issus) {
					isHandle = true;
					if("".equals(hfid)){
						cc++;
						bean.commentcount = cc;
					}
					ActCommentlistBean info = (ActCommentlistBean) obj[2];
					msgEditText.setText("");
					commentcount.setText(bean.commentcount+"");
					if (bean != null && adapter != null) {
						nodataTextView.setVisibility(View.GONE);
						info.headimg = Utils.getpreference(mContext, "headimg", "");
						if (nowpos == -1) {
							adapter.addList(info);
						} else {
							adapter.getAll().get(nowpos).hfdata.add(info);
						}
						adapter.notifyDataSetChanged();
					}
				} else {
					showToast(obj[1]+"");
				}
				break;

			case 500:
				showToast("网络错误，请稍后再试~~");
				break;
			}
		};

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isHandle) {
			Intent intent = new Intent("com.tormeto.gosport.PARTNERLIST");  
			sendBroadcast(intent);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if (bottomLayout.view.isShown()) {
				bottomLayout.view.setVisibility(View.GONE);
			}else
			{
				this.finish();
			}
		}
		
		return false;
	}
}
