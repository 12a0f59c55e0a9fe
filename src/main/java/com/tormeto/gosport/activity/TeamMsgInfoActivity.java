/*
 * Shows one team notice, passed as the "info" extra, in a list header and pages its comments below
 * it, letting the user post a comment or a reply. Comment pages are fetched on a worker thread
 * through JsonUtils and handed to commentHandler, which rebuilds the adapter for the newest page
 * or appends older pages. The adapter calls setData to put the screen into reply mode, and tapping
 * the header leaves it. sendCommentOrReply picks the reply or comment request from that state, and
 * sendHandler inserts the returned entry locally. After any successful post, onDestroy sends the
 * PARTNERLIST broadcast.
 */
package com.tormeto.gosport.activity;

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

import com.tormeto.gosport.adapter.TeamMsgCommentlistAdapter;
import com.tormeto.gosport.entity.ActCommentlistBean;
import com.tormeto.gosport.entity.TeamInfoListBean;
import com.tormeto.gosport.entity.ZsbCommentList;
import com.tormeto.gosport.entity.ZsboardMsglistBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.FaceRelativeLayout;
import com.tormeto.gosport.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队通知
 */
public class TeamMsgInfoActivity extends BaseFragmentActivity implements
		View.OnClickListener, XListView.IXListViewListener, TeamMsgCommentlistAdapter.OnReplyListner
{

	/**
	 * Page size sent to the server; a page holding exactly 8 items is taken to mean more may
	 * follow, so pull-to-load is turned on.
	 */
	private static final int PAGE_NUM = 8;

	private LayoutInflater inflater = null;
	private XListView listView = null;
	private List<ActCommentlistBean> addlist = new ArrayList<ActCommentlistBean>();
	private TeamMsgCommentlistAdapter adapter = null;
	private ZsboardMsglistBean bean = null;
	private EditText msgEditText = null;
	private Button sendButton = null;
	private FaceRelativeLayout bottomLayout = null;
	/**
	 * Reply target set by setData: hfid, nickname and yhbplid stay empty for a top-level comment,
	 * and an empty hfid is what selects the comment request.
	 */
	private String hfid = "";
	private String nickname = "";
	private String yhbplid = "";

	/**
	 * Index in the adapter's list of the comment being replied to; -1 means a new entry is
	 * appended as a top-level comment.
	 */
	private int nowpos = -1;
	// 评论or回复
	private String comment = "";
	private TeamInfoListBean teaminfo = null;
	/**
	 * Set after the first successful post, so that onDestroy broadcasts a refresh.
	 */
	private boolean isHandle = false;
	private TextView nodataTextView = null;
	private LinearLayout xgLayout, signlayout;
	ImageView head, roleimg;
	TextView name, phone, content;
	private String role = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The keyboard starts hidden, and the resize flag makes the list shrink above it
		// instead of being covered by it.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.actinfo_layout);
		mImageLoader = new LMImageLoader(mContext, R.drawable.default_head_img);
		// Both extras are dereferenced without checks by setHeadviewData and by every request, so
		// callers must supply them.
		bean = (ZsboardMsglistBean) getIntent().getSerializableExtra("info");
		teaminfo = (TeamInfoListBean) getIntent().getSerializableExtra(
				"teaminfo");
		role = getIntent().getStringExtra("role");
		inflater = LayoutInflater.from(mContext);
		initData();
	}

	@Override
	public void initData()
	{
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("消息通知");
		listView = (XListView) findViewById(R.id.actlistview);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		sendButton = (Button) findViewById(R.id.sendbtn);
		sendButton.setOnClickListener(this);
		msgEditText = (EditText) findViewById(R.id.sendmsg);
		bottomLayout = (FaceRelativeLayout) findViewById(R.id.faceRelativeLayout);
		msgEditText.setHint("说几句吧");
		// The header is added here, before commentHandler ever calls setAdapter.
		addHeader();
		setHeadviewData();
		showProgressDialog("正在加载数据...");
		// Cursor 0 asks for the newest page, which also creates the adapter on arrival.
		getCommentlist(0);
	}

	private View headView;

	private void addHeader()
	{
		headView = inflater.inflate(R.layout.team_message_info_head, null);
		name = (TextView) headView.findViewById(R.id.leader_name_tv);
		phone = (TextView) headView.findViewById(R.id.leader_phone_tv);
		head = (ImageView) headView.findViewById(R.id.leader_img);
		roleimg = (ImageView) headView.findViewById(R.id.roleimg);
		nodataTextView = (TextView) headView.findViewById(R.id.nodata_tv);
		content = (TextView) headView.findViewById(R.id.content_tv);
		listView.addHeaderView(headView);
		// Tapping the notice header clears every reply field and restores the hint, so the next
		// send is a top-level comment.
		headView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				hfid = "";
				nickname = "";
				msgEditText.setHint("说几句吧");
				nowpos = -1;
				yhbplid = "";
			}
		});
	}

	private void setHeadviewData()
	{
		// Role "2" gets leader_icon and "1" gets fuleader_icon; any other value leaves roleimg
		// without a background.
		if ("2".equals(bean.role))
		{
			roleimg.setBackgroundResource(R.drawable.leader_icon);
		}
		else if ("1".equals(bean.role))
		{
			roleimg.setBackgroundResource(R.drawable.fuleader_icon);
		}
		mImageLoader.loadImage(mContext, head, bean.headimg);
		// For example, nickname "Li" and playernum 7 display as "Li(7)".
		name.setText(bean.nickname + "(" + bean.playernum + ")");
		content.setText(bean.content);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.sendbtn:
			// The face panel is hidden before sending so it does not stay open over the list.
			if (bottomLayout.view.isShown())
			{
				bottomLayout.view.setVisibility(View.GONE);
			}
			sendCommentOrReply();
			break;
		}
	}

	@Override
	public void onRefresh()
	{
		getCommentlist(0);
	}

	@Override
	public void onLoadMore()
	{
		// The cursor is the zsbplid of the last loaded item, so the server returns the page after
		// it. This needs a non-null, non-empty adapter, which holds because pull-load is only
		// enabled after a full first page has created it.
		getCommentlist(adapter.getAll().get(adapter.getAll().size() - 1).zsbplid);
	}

	private Handler commentHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Both indicators and the dialog are cleared first, whatever the outcome.
			listView.stopRefresh();
			listView.stopLoadMore();
			dismissProgressDialog();
			switch (msg.what)
			{
			case 200:
				// The result array holds a Boolean success flag at 0, a server message at 1 and
				// the parsed list at 2.
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0])
				{
					List<ZsbCommentList> list = (List<ZsbCommentList>) obj[2];
					if (list.size() == PAGE_NUM) // 有更多。
					{
						listView.setPullLoadEnable(true);
					}
					else
					{
						listView.setPullLoadEnable(false);
					}
					// arg1 carries the request cursor: 0 replaces the adapter with a fresh one,
					// and any other value appends to the existing list.
					if (msg.arg1 == 0)
					{
						// 加载最新。
						if (list.size() == 0)
						{
							nodataTextView.setVisibility(View.VISIBLE);
						}
						else
						{
							nodataTextView.setVisibility(View.GONE);
						}
						adapter = new TeamMsgCommentlistAdapter(mContext, list);
						adapter.setListner(TeamMsgInfoActivity.this);
						listView.setAdapter(adapter);
					}
					else
					{
						adapter.addList(list);
						adapter.notifyDataSetChanged();
					}

				}
				else
				{
					showToast("" + obj[1]);
				}
				break;
			case 500:
				showToast("获取数据失败，请稍后再试~~");
				break;
			}

		}
	};

	/**
	 * zsbplid is the paging cursor, 0 meaning the newest page.
	 */
	private void getCommentlist(final int zsbplid)
	{
		// The network call runs off the UI thread. Any exception becomes what = 500, and the
		// handler then shows a generic failure toast.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				Message msg = new Message();
				try
				{
					msg.obj = JsonUtils.getZsbCommentlist(bean.zsbid + "",
							teaminfo.teamid + "", PAGE_NUM + "", zsbplid + "");
					// arg1 is only set on success, and the 500 branch never reads it.
					msg.arg1 = zsbplid;
					msg.what = 200;
				} catch (Exception e)
				{
					msg.what = 500;
				}
				commentHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Called by the adapter when a comment's reply action is used; it records who and which
	 * comment to answer and shows "回复" plus the nickname as the hint.
	 */
	@Override
	public void setData(String uid, String nickname, int pos, String yhbplid)
	{
		this.hfid = uid;
		this.nickname = nickname;
		this.nowpos = pos;
		msgEditText.setHint("回复" + nickname);
		this.yhbplid = yhbplid;
	}

	/**
	 * 发送留言or回复
	 */
	private void sendCommentOrReply()
	{
		// Trimming makes whitespace-only input count as empty.
		comment = msgEditText.getText().toString().trim();
		if ("".equals(comment))
		{
			showToast("留言内容不能为空");
		}
		else
		{
			showProgressDialogFalse("正在提交留言~~");
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					Message msg = new Message();
					try
					{
						// An empty hfid sends a new comment on the notice zsbid; otherwise a reply
						// is sent addressed to hfid under comment yhbplid.
						if ("".equals(hfid))
						{
							msg.obj = JsonUtils.sendZhanshubanComment(
									Utils.getpreference(mContext, "uid"), bean.zsbid + "",
									comment, teaminfo.teamid + "");
						}
						else
						{
							msg.obj = JsonUtils.sendZhanshubanReply(
									Utils.getpreference(mContext, "uid"), hfid, yhbplid,
									comment, teaminfo.teamid + "");
						}
						msg.what = 200;
					} catch (Exception e)
					{
						msg.what = 500;
					}
					sendHandler.sendMessage(msg);
				}
			}).start();
		}
	}

	private Handler sendHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			dismissProgressDialog();
			switch (msg.what)
			{
			case 200:
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0])
				{
					isHandle = true;
					ZsbCommentList info = (ZsbCommentList) obj[2];
					msgEditText.setText("");
					// If the first page has not yet produced an adapter, the post still succeeds
					// but the new entry is not shown.
					if (bean != null && adapter != null)
					{
						nodataTextView.setVisibility(View.GONE);
						// The returned entry's headimg is replaced with the stored "headimg"
						// preference, defaulting to "".
						info.headimg = Utils.getpreference(mContext, "headimg",
								"");
						// Reply mode is not reset after sending, so later sends keep replying to
						// the same target until the header is tapped.
						if (nowpos == -1)
						{
							adapter.addList(info);
						}
						else
						{
							adapter.getAll().get(nowpos).hfdata.add(info);
						}
						adapter.notifyDataSetChanged();
					}
				}
				else
				{
					showToast("" + obj[1]);
				}
				break;
			case 500:
				showToast("网络错误，请稍后再试~~");
				break;
			}
		}
	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (isHandle)
		{
			// Sent only if something was posted, so listeners of this action reload only then.
			Intent intent = new Intent("com.tormeto.gosport.PARTNERLIST");
			sendBroadcast(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back first closes an open face panel and only finishes when the panel is already hidden.
		// The method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (bottomLayout.view.isShown())
			{
				bottomLayout.view.setVisibility(View.GONE);
			}
			else
			{
				// 退出本页
				finish();
			}
		}

		return false;
	}
}
