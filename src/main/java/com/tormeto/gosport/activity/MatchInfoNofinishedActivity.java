/*
 * Shows a match that has not been played yet: a header with both teams, their vote counts and bar,
 * and the comment count, above a paged comment list, plus a box for posting a comment. onCreate
 * reads the match ("info") and the league ("listinfo") from the intent and builds the header.
 * getMatchInfo then loads the match on a worker thread, and matchInfoHandler stores bean, fills
 * the header, installs an empty adapter and requests the first comment page. Voting, posting and
 * paging follow the same pattern: a thread calls JsonUtils, posts what=200 or 500, and a Handler
 * on the UI thread updates views. Each handler reads obj as Object[] holding a success flag at
 * [0], an error text at [1] and the payload at [2].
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.List;

public class MatchInfoNofinishedActivity extends BaseFragmentActivity implements View.OnClickListener,
		XListView.IXListViewListener {
	/*-----------------------------------------------------------------------------------------------*/
	/* 全局变量 START */
	/*-----------------------------------------------------------------------------------------------*/

	private XListView listView = null;
	private List<MatchCommentlistBean> list = new ArrayList<MatchCommentlistBean>();

	private MatchCommentlistAdapter adapter = null;

	private LayoutInflater inflater = null;
	private RoundAngleImageView ateamimg;
	private ImageView azanimg;
	private TextView ateamname;
	private TextView nodataTextView = null;
	/**
	 * Null until matchInfoHandler gets a successful reply; onClick and sendHandler check it before
	 * touching the header data or the adapter.
	 */
	private MatchInfoBean bean = null;
	/**
	 * Match passed in by the caller; its matchid keys every request made here.
	 */
	private MatchListBean info = null;
	private RoundAngleImageView bteamimg;
	private ImageView bzanimg;
	private TextView bteamname;
	private TextView score;
	private TextView time;
	private TextView azancount;
	private TextView bzancount;
	private View azanview;
	private View bzanview;
	private TextView commentcount;
	private TextView matchname;
	private TextView matchaddress;
	private EditText msgEditText;
	private Button sendButton = null;
	/**
	 * League passed in as "listinfo"; its name is used for both the title and the header's match
	 * name.
	 */
	private LmListInfo listInfo = null;
	protected LMImageLoader headLoader;
	private FaceRelativeLayout bottomLayout = null;

	/*-----------------------------------------------------------------------------------------------*/
	/* 全局变量 END */
	/*-----------------------------------------------------------------------------------------------*/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden on entry and resizes the window when it opens, so the comment
		// bar stays visible above it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.match_info_layout);
		mImageLoader = new LMImageLoader(mContext, R.drawable.team_default_bg);// 初始化球队图片
		headLoader = new LMImageLoader(mContext, R.drawable.default_head_img);// 初始化头像
		info = (MatchListBean) getIntent().getSerializableExtra("info");
		listInfo = (LmListInfo) getIntent().getSerializableExtra("listinfo");
		inflater = LayoutInflater.from(mContext);
		initData();
	}

	@Override
	public void initData() {
		super.initData();

		/* 标题栏 */
		setLeftLayout(R.drawable.back_btn, false);
		// The intent must carry "listinfo", or this dereference throws.
		setTitleStrText("" + listInfo.name);

		listView = (XListView) findViewById(R.id.matchlistview);
		// Loading more stays off until a comment page comes back full (see handler).
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		msgEditText = (EditText) findViewById(R.id.sendmsg);
		bottomLayout = (FaceRelativeLayout) findViewById(R.id.faceRelativeLayout);
		msgEditText.setHint("说几句吧");
		sendButton = (Button) findViewById(R.id.sendbtn);
		sendButton.setOnClickListener(this);

		// The header is added here, before matchInfoHandler calls setAdapter; older ListView
		// versions reject headers added after an adapter is set.
		addHeaderView();

		showProgressDialog("正在加载数据...");
		getMatchInfo();
	}

	// / <summary>
	/// 添加ListView头部视图
	/// </summary>
	private void addHeaderView() {
		/* 头部视图 */
		View headView = inflater.inflate(R.layout.match_nofinished_info_head_layout, null);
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
		score = (TextView) headView.findViewById(R.id.score_tv);
		time = (TextView) headView.findViewById(R.id.time_tv);
		azancount = (TextView) headView.findViewById(R.id.piaoshu_a);
		bzancount = (TextView) headView.findViewById(R.id.piaoshu_b);
		azanview = headView.findViewById(R.id.view_a);
		bzanview = headView.findViewById(R.id.view_b);
		commentcount = (TextView) headView.findViewById(R.id.commentcount);
		matchname = (TextView) headView.findViewById(R.id.match_name);
		matchaddress = (TextView) headView.findViewById(R.id.match_address);
		nodataTextView = (TextView) headView.findViewById(R.id.nodata_tv);
		listView.addHeaderView(headView);
	}

	private void setHeadviewData() {
		mImageLoader.loadImage(mContext, bteamimg, bean.topData.bteamimg);
		mImageLoader.loadImage(mContext, ateamimg, bean.topData.ateamimg);
		ateamname.setText(bean.topData.ateamname);
		bteamname.setText(bean.topData.bteamname);
		// The score is always shown as a fixed 0 - 0, not read from the match data.
		score.setText("0  -  0");
		matchname.setText("" + listInfo.name);
		matchaddress.setText("" + info.matchlocation);
		time.setText(Utils.getDateFordate(bean.topData.date) + " "
				+ Utils.getTimeFordate(bean.topData.date));
		setZanview();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Until match info has loaded, only the send button works; team and vote taps are ignored
		// because they would dereference bean.
		if (bean == null && v.getId() != R.id.sendbtn) return;

		switch (v.getId()) {

		case R.id.sendbtn:
			sendMsg();
			break;
		case R.id.teama_img:
			Intent intent = new Intent(mContext, TeamInfoActivity.class);
			Bundle bundle = new Bundle();
			// Team A goes through a Bundle and team B through putExtra, but both end up as the
			// "teamInfo" extra, so TeamInfoActivity receives them the same way.
			bundle.putSerializable("teamInfo", new TeamInfoListBean(
					bean.topData.ateamid));
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.teamb_img:
			Intent intent1 = new Intent(mContext, TeamInfoActivity.class);
			intent1.putExtra("teamInfo", new TeamInfoListBean(
					bean.topData.bteamid));
			startActivity(intent1);
			break;
		case R.id.img_zan_a:
			support(0);
			break;
		case R.id.img_zan_b:
			support(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the vote counts and sizes the two 4px-high bars by cross-assigned weights. With a=3 and
	 * b=1 votes, azanview gets weight 0.25 and bzanview gets 0.75. With zero votes on both sides
	 * the float division gives NaN weights rather than throwing.
	 */
	private void setZanview() {
		azancount.setText("" + bean.topData.ateamsupport);
		bzancount.setText("" + bean.topData.bteamsupport);
		LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 4);
		parm.weight = (float) bean.topData.bteamsupport
				/ (bean.topData.ateamsupport + bean.topData.bteamsupport);
		azanview.setLayoutParams(parm);
		LinearLayout.LayoutParams parm1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 4);
		parm1.weight = (float) bean.topData.ateamsupport
				/ (bean.topData.ateamsupport + bean.topData.bteamsupport);
		parm1.leftMargin = 10;
		bzanview.setLayoutParams(parm1);
	}

	/**
	 * Side 0 votes for "ateam" and any other value for "bteam"; arg1 carries the side back so the
	 * handler knows which count to raise.
	 */
	private void support(final int type) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					if (type == 0) {
						msg.obj = JsonUtils.supportTeam(info.matchid + "", "ateam");
					} else {
						msg.obj = JsonUtils.supportTeam(info.matchid + "", "bteam");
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

	/**
	 * On success it adds one to the local count and redraws the bars, with no refetch. A failed
	 * request (500) falls to default and shows nothing.
	 */
	private Handler supportHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();

			switch (msg.what) {
			case 200: {
				/* 数据接口返回对象 */
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					if (msg.arg1 == 0) {
						bean.topData.ateamsupport = bean.topData.ateamsupport + 1;
					}else{
						bean.topData.bteamsupport = bean.topData.bteamsupport + 1;
					}
					setZanview();
				} else {
					showToast("" + obj[1]);
				}
			}
				break;
			default:
				break;
			}
		};
	};

	private void sendMsg() {
		// 提交留言
		final String comment = msgEditText.getText().toString().trim();
		// Because of trim, a comment made only of spaces also counts as empty.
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

	@SuppressLint("HandlerLeak")
	private Handler matchInfoHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			// Ends the pull-to-refresh animation, since onRefresh also lands here.
			listView.stopRefresh();

			switch (msg.what) {
			case 200: {
				/* 数据接口返回对象 */
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					bean = (MatchInfoBean) obj[2];
					setHeadviewData();
					// A fresh empty adapter on every load, so a refresh drops all earlier pages
					// before page 0 is requested again.
					adapter = new MatchCommentlistAdapter(mContext,
							new ArrayList<MatchCommentlistBean>());
					listView.setAdapter(adapter);
					getCommentlist(0);
				} else {
					showToast("" + obj[1]);
				}
			}
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes the face panel if it is showing; only a second press finishes the
			// activity.
			if (bottomLayout.view.isShown()) {
				bottomLayout.view.setVisibility(View.GONE);
			}else
			{
				finish();
			}
		}

		return false;
	}

	/**
	 * Fetches up to 10 comments. A cursor of 0 means the first page; otherwise it is the
	 * matchmsgid of the last comment already loaded. arg1 echoes the cursor so the handler can
	 * tell a first page from a later one.
	 */
	private void getCommentlist(final int matchmsgid) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = JsonUtils.getMatchCommentlist(Utils.getpreference(mContext, "uid"), ""
							+ info.matchid, matchmsgid, 10);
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
		public void handleMessage(Message msg) {
			listView.stopRefresh();
			listView.stopLoadMore();

			switch (msg.what) {
			// 正常加载数据
			case 200: {
				// 数据接口返回对象
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {

					MatchCommentInfoBean bean = (MatchCommentInfoBean) obj[2];
					commentcount.setText("(" + bean.totalCount + ")");
					// 更新列表数据
					List<MatchCommentlistBean> list = bean.msg;
					// The empty-state text is decided only on the first page; an empty later page
					// leaves it unchanged.
					if (msg.arg1 == 0) {
						if (list.size() == 0) {
							nodataTextView.setVisibility(View.VISIBLE);
						} else {
							nodataTextView.setVisibility(View.GONE);
						}
					}
					adapter.addList(list);
					adapter.notifyDataSetChanged();
					// A full page of exactly 10 suggests more may exist. A page of 7, for example,
					// turns loading more off.
					if (list.size() == 10) {
						listView.setPullLoadEnable(true);
					} else {
						listView.setPullLoadEnable(false);
					}
				} else {// 提示错误信息
					showToast("" + obj[1]);
				}
			}
				break;
			// 加载数据失败
			case 500:
				showToast("获取数据失败，请检查您的网络~~");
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
		// Uses the last loaded comment's id as the cursor. This is reached only after a full page
		// has enabled loading more, so the adapter is not empty here.
		getCommentlist(adapter.getAll().get(adapter.getAll().size() - 1).matchmsgid);
	}

	private Handler sendHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();

			switch (msg.what) {
			case 200: {
				/* 数据接口返回对象 */
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					MatchCommentlistBean minfo = (MatchCommentlistBean) obj[2];
					msgEditText.setText("");
					// Reads the count back from its "(n)" text by dropping the first and last
					// characters: "(12)" becomes "12", and the label then shows "(13)". This needs
					// the label to have been set by the comment-list handler first.
					String s = commentcount.getText().toString().substring(1,
							commentcount.getText().toString().length() - 1);
					int total = Integer.parseInt(s) + 1;
					commentcount.setText("(" + total + ")");
					// A null bean means no adapter exists yet, so the new comment appears in the
					// list only after match info has loaded.
					if (null != bean) {
						adapter.addList(minfo);
						nodataTextView.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
					}

				} else {
					showToast("" + obj[1]);
				}
			}
				break;

			default:
				break;
			}
		};
	};

}
