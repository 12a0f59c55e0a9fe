/*
 * Shows one challenge: a team header with its leader and deputy, the match place and time, and a
 * grid of players. The data comes only from the YaozhanInfoBean in the intent's "info" extra, with
 * no network call. getInfo reads it on a worker thread and posts what 200, or 500 if reading
 * fails, to infoHandler, which fills the header on the main thread. The "type" extra picks the
 * layout: 2 shows our side's reply row and controls, and any other value hides them. A pull-down
 * refresh simply reads the extra again.
 */
package com.tormeto.gosport.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeto.gosport.adapter.YaozhanInfoPlayersAdapter;
import com.tormeto.gosport.entity.TeamPlayer;
import com.tormeto.gosport.entity.YaozhanInfoBean;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.MyGridView;
import com.tormeto.gosport.view.RoundAngleImageView;
import com.tormeto.gosport.view.XListView;

/**
 * 邀战信息
 */
public class YaozhaninfoActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {
	private LayoutInflater inflater = null;
	private XListView listView = null;
	private View headView;

	TextView teamname, teamintro;
	RoundAngleImageView teamhead;
	TextView leadername, leadertel;
	ImageView leaderhead;
	TextView funame, futel;
	ImageView fuhead;
	TextView address, time;
	TextView isfaqi, stateone, statetwo, statethree;
	LinearLayout myLayout, handleLayout;
	ImageView myhead, mystate;
	TextView myname, tongyi, jujue;
	MyGridView playerGridView;

	/**
	 * Defaults to 1 when the extra is absent, which picks the view where the other side's reply is
	 * shown.
	 */
	private int type = 1;
	private YaozhanInfoBean bean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.yaozhan_info_list_layout);
		mImageLoader = new LMImageLoader(mContext, R.drawable.default_head_img);
		type = getIntent().getIntExtra("type", 1);
		inflater = LayoutInflater.from(mContext);
		initData();
	}

	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("邀战信息");
		listView = (XListView) findViewById(R.id.yaozhaninfolist);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		addHeader();
		// The dialog is dismissed in infoHandler whether reading the extra succeeds or fails.
		showProgressDialog("正在加载数据...");
		getInfo();
	}

	private void addHeader() {
		headView = inflater.inflate(R.layout.yaozhan_info_layout, null);
		teamname = (TextView) headView.findViewById(R.id.team_name);
		teamintro = (TextView) headView.findViewById(R.id.team_intro);
		teamhead = (RoundAngleImageView) headView.findViewById(R.id.team_img);
		leadername = (TextView) headView.findViewById(R.id.leader_name_tv);
		leadertel = (TextView) headView.findViewById(R.id.leader_phone_tv);
		leaderhead = (ImageView) headView.findViewById(R.id.leader_img);
		funame = (TextView) headView.findViewById(R.id.fu_leader_name_tv);
		futel = (TextView) headView.findViewById(R.id.fu_leader_phone_tv);
		fuhead = (ImageView) headView.findViewById(R.id.fu_leader_img);
		address = (TextView) headView.findViewById(R.id.address);
		time = (TextView) headView.findViewById(R.id.time_tv);
		isfaqi = (TextView) headView.findViewById(R.id.ismy);
		stateone = (TextView) headView.findViewById(R.id.tongyi);
		statetwo = (TextView) headView.findViewById(R.id.jujue);
		statethree = (TextView) headView.findViewById(R.id.wait);
		myLayout = (LinearLayout) headView.findViewById(R.id.my_layout);
		myhead = (ImageView) headView.findViewById(R.id.my_head_img);
		mystate = (ImageView) headView.findViewById(R.id.my_state_img);
		myname = (TextView) headView.findViewById(R.id.myname);
		handleLayout = (LinearLayout) headView.findViewById(R.id.handle_layout);
		tongyi = (TextView) headView.findViewById(R.id.tongyi_tv);
		jujue = (TextView) headView.findViewById(R.id.jujue_tv);
		playerGridView = (MyGridView) headView.findViewById(R.id.player_gridView);
		// Only type 2 keeps the own-side layout and the handle buttons visible.
		if (type == 2) {
			isfaqi.setText("我方应战状态");
		} else {
			myLayout.setVisibility(View.GONE);
			handleLayout.setVisibility(View.GONE);
			isfaqi.setText("对方应战状态");
		}
		listView.addHeaderView(headView);
	}

	private void setHeadviewData() {
		YaozhanInfoPlayersAdapter adapter = new YaozhanInfoPlayersAdapter(mContext, bean.playerdata);
		teamname.setText(bean.name);
		teamintro.setText(bean.desc);
		// The team picture uses its own loader so a team placeholder shows in place of the head
		// placeholder.
		new LMImageLoader(mContext, R.drawable.team_default_bg).loadImage(mContext, teamhead, bean.img);
		// Role "2" fills the leader fields and role "1" the deputy fields; if several players
		// share a role, the last one wins, and all players still appear in the grid.
		for (TeamPlayer player : bean.playerdata) {
			if ("2".equals(player.role)) {
				leadername.setText(player.nickname);
				leadertel.setText(player.tel);
				mImageLoader.loadImage(mContext, leaderhead, player.headimg);
			} else if ("1".equals(player.role)) {
				funame.setText(player.nickname);
				futel.setText(player.tel);
				mImageLoader.loadImage(mContext, fuhead, player.headimg);
			}
		}
		address.setText("对战地点：" + bean.cdname);
		time.setText("对战时间：" + Utils.getStandereddate(bean.matchdate));
		playerGridView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// No view ids are handled here, so clicks only reach the base class handler.
		switch (v.getId()) {
		default:
			break;
		}
	}

	private void getInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					// bean is set on the worker thread and read in the handler only after the
					// message arrives; a failed read posts 500 and leaves bean unchanged.
					bean = (YaozhanInfoBean) getIntent().getSerializableExtra("info");
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				infoHandler.sendMessage(msg);
			}
		}).start();
	}

	private Handler infoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			listView.stopRefresh();
			switch (msg.what) {
			case 200:
				// ListView wraps its header views around whatever adapter is set, here null, so
				// the header shows with no rows beneath it.
				listView.setAdapter(null);
				// Runs only after bean is set, since every field it reads comes from bean.
				setHeadviewData();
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
		getInfo();
	}

	@Override
	public void onLoadMore() {
	}

}
