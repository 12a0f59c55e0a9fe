/*
 * Shows a league's data page as a header view inside a pull-to-refresh list, holding a standings
 * table and short MVP, top scorer and top assist lists. Initialisation builds the header and then
 * fetches the league data on a background thread, using the league id held by the hosting
 * FootballLmInfoActivity. The result comes back as a Message to dataHandler, which fills the
 * header through setHeadviewData. Each "more" row opens FootballDataActivity with a type code and
 * whatever bean info holds, which is null until a load has succeeded.
 */
package com.tormeto.gosport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeto.gosport.activity.FootballDataActivity;
import com.tormeto.gosport.activity.FootballLmInfoActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.LminfoFootballDataBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.view.RoundAngleImageView;
import com.tormeto.gosport.view.XListView;

/**
 * 足球联赛详情数据列表
 * 
 */
public class FootballLmInfoDataFragment extends BaseFragment implements
		XListView.IXListViewListener {
	private View mainView = null;
	private XListView listView = null;
	private LayoutInflater inflater = null;
	private View headView = null;
	/**
	 * Last bean delivered by a successful load. It stays null until then and is replaced on each
	 * refresh that returns a non-null bean.
	 */
	private LminfoFootballDataBean info = null;
	private LinearLayout scoreLayout;
	private LinearLayout scoremoreLayout;
	private LinearLayout mvpmoreLayout;
	private LinearLayout tsmoreLayout;
	private LinearLayout zgmoreLayout;
	private LinearLayout mvpLayout;
	private LinearLayout tsLayout;
	private LinearLayout zgLayout;
	/**
	 * Two loaders with different placeholders: team_default_bg for team logos and default_head_img
	 * for player heads.
	 */
	protected LMImageLoader mImageLoader;
	protected LMImageLoader userImageLoader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mainView = inflater.inflate(R.layout.lminfo_match_list_layout, null);
		init(mainView);
		return mainView;
	}

	public void init(View view) {
		mImageLoader = new LMImageLoader(mContext,
				R.drawable.team_default_bg);
		userImageLoader = new LMImageLoader(mContext,
				R.drawable.default_head_img);

		inflater = LayoutInflater.from(mContext);
		listView = (XListView) view.findViewById(R.id.lmmatchlistview);
		// Only pull-to-refresh is used. Paging is off, and onLoadMore just stops the footer.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		// With no adapter set, the header view added next is all the list shows.
		listView.setAdapter(null);
		addHeadView();
		// dataHandler dismisses this dialog on both success and failure.
		showProgressDialog("正在加载数据...");
		getLminfoData();
	}

	private void addHeadView() {
		headView = inflater.inflate(R.layout.football_lminfo_data_layout, null);
		listView.addHeaderView(headView);
		scoreLayout = (LinearLayout) headView.findViewById(R.id.scorelayout);
		mvpLayout = (LinearLayout) headView.findViewById(R.id.mvplayout);
		tsLayout = (LinearLayout) headView.findViewById(R.id.tslayout);
		zgLayout = (LinearLayout) headView.findViewById(R.id.zglayout);
		scoremoreLayout = (LinearLayout) headView.findViewById(R.id.score_more);
		// Clicks on the four "more" rows come to this fragment's onClick, which maps each one to a
		// type code.
		scoremoreLayout.setOnClickListener(this);
		mvpmoreLayout = (LinearLayout) headView.findViewById(R.id.mvp_more);
		mvpmoreLayout.setOnClickListener(this);
		tsmoreLayout = (LinearLayout) headView.findViewById(R.id.ts_more);
		tsmoreLayout.setOnClickListener(this);
		zgmoreLayout = (LinearLayout) headView.findViewById(R.id.zg_more);
		zgmoreLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.score_more:
			toLookAll(0);
			break;
		case R.id.mvp_more:
			toLookAll(1);
			break;
		case R.id.ts_more:
			toLookAll(2);
			break;
		case R.id.zg_more:
			toLookAll(3);
			break;
		default:
			break;
		}
	}

	/**
	 * Type codes are 0 standings, 1 MVP, 2 scorers and 3 assists, sent as a string, so tapping
	 * mvp_more puts "1" under "type". The name comes from the host activity's info, while the
	 * "info" extra is this fragment's loaded bean.
	 */
	private void toLookAll(int type) // 0积分榜1MVP2射手3助攻
	{
		Intent intent = new Intent(mContext, FootballDataActivity.class);
		intent.putExtra("type", "" + type);
		intent.putExtra("name", ((FootballLmInfoActivity) getActivity()).info.name);
		intent.putExtra("info",info);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		getLminfoData();
	}

	@Override
	public void onLoadMore() {
		listView.stopLoadMore();
	}

	private void getLminfoData() {
		// Runs the network call off the main thread and hands the outcome to dataHandler. The host
		// activity is read inside the thread; if getActivity() returns null there, the exception
		// is caught and reported as a failure.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = JsonUtils
							.getLminfoData(""
									+ ((FootballLmInfoActivity) getActivity()).info.matchleagueid);
					// 200 only means the call returned. Whether the server reported success is
					// carried in obj[0].
					msg.what = 200;
				} catch (Exception e) {
					// Any exception, from the network or from parsing, becomes code 500 and leaves
					// obj unset.
					msg.what = 500;
				}
				dataHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Handler() binds to the looper of the thread that builds the fragment, so handleMessage runs
	 * there and may touch views.
	 */
	private Handler dataHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Both codes end the spinner and the pull-to-refresh state before branching.
			dismissProgressDialog();
			listView.stopRefresh();
			switch (msg.what) {
			case 200: // 网络成功
			{
				// Expected layout: obj[0] is the Boolean success flag, obj[1] is the message shown
				// when the flag is false, and obj[2] is the LminfoFootballDataBean.
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					info = (LminfoFootballDataBean) obj[2];
					// A null bean leaves the previous header content untouched.
					if (null != info) {
						setHeadviewData();
					}
				} else {
					showToast("" + obj[1]);
				}
				break;
			}
			case 500: // 网络失败
				showToast("获取数据失败，请检查您的网络~~");
				break;
			}
		}

		;
	};

	private void setHeadviewData() {
		// Clearing first makes a refresh replace the rows instead of appending duplicates.
		scoreLayout.removeAllViews();
		mvpLayout.removeAllViews();
		tsLayout.removeAllViews();
		zgLayout.removeAllViews();

		// Only the first group of standings is drawn. Its first row alone shows the group title,
		// built from the first entry of strs plus 组.
		for (int i = 0; i < info.jifenbang.get(0).size(); i++) {
			// 积分榜
			View sbView = inflater.inflate(
					R.layout.football_lminfo_scoreborad_item, null);
			TextView groupname = (TextView) sbView.findViewById(R.id.group_tv);
			if (i == 0) {
				groupname.setVisibility(View.VISIBLE);
				groupname.setText(info.strs.get(0) + "组");
			} else {
				groupname.setVisibility(View.GONE);
			}
			TextView rate = (TextView) sbView.findViewById(R.id.pm_tv);
			TextView spf = (TextView) sbView.findViewById(R.id.win);
			// Win, draw and loss joined with slashes, so 3, 1 and 0 give "3/1/0".
			String spfstr = info.jifenbang.get(0).get(i).shen + "/"
					+ info.jifenbang.get(0).get(i).ping + "/"
					+ info.jifenbang.get(0).get(i).fu;
			spf.setText(spfstr);
			// Rank is the list position plus one, so index 0 shows 1.
			rate.setText((i + 1) + "");
			TextView score = (TextView) sbView.findViewById(R.id.fail);
			score.setText(info.jifenbang.get(0).get(i).jsq + "");
			TextView jf = (TextView) sbView.findViewById(R.id.state);
			jf.setText(info.jifenbang.get(0).get(i).jifen + "");
			TextView name = (TextView) sbView.findViewById(R.id.team_name);
			name.setText(info.jifenbang.get(0).get(i).name + "");
			RoundAngleImageView teamhead = (RoundAngleImageView) sbView
					.findViewById(R.id.team_logo);
			mImageLoader.loadImage(mContext, teamhead,
					info.jifenbang.get(0).get(i).img);
			scoreLayout.addView(sbView);
		}

		int mpcount = 0;
		// The MVP list is capped at 3 rows, and the scorer and assist lists below are capped at 5.
		// With 2 MVP entries, mpcount is 2.
		if (info.mvpData.size() > 3)
			mpcount = 3;
		else
			mpcount = info.mvpData.size();
		for (int i = 0; i < mpcount; i++) {
			View mvpView = inflater.inflate(R.layout.lminfo_mvp_item, null);
			TextView rate = (TextView) mvpView.findViewById(R.id.pm_tv);
			rate.setText((i + 1) + "");
			TextView teamname = (TextView) mvpView.findViewById(R.id.team_name);
			teamname.setText(info.mvpData.get(i).teamname + "");
			ImageView playerhead = (ImageView) mvpView
					.findViewById(R.id.player_img);
			ImageView playerbg = (ImageView) mvpView.findViewById(R.id.headbg);
			// An empty head image URL hides the frame image and loads nothing into player_img.
			if ("".equals(info.mvpData.get(i).headimg)) {
				playerbg.setVisibility(View.GONE);
			} else {
				userImageLoader.loadImage(mContext, playerhead,
						info.mvpData.get(i).headimg);
			}
			TextView name = (TextView) mvpView.findViewById(R.id.player_name);
			name.setText(info.mvpData.get(i).nickname + "");
			TextView position = (TextView) mvpView
					.findViewById(R.id.player_position);
			position.setText(info.mvpData.get(i).postion + "");
			TextView count = (TextView) mvpView.findViewById(R.id.count);
			count.setText(info.mvpData.get(i).mvpcount + "");
			mvpLayout.addView(mvpView);
		}
		int sccount = 0;
		if (info.totalscorelist.size() > 5)
			sccount = 5;
		else
			sccount = info.totalscorelist.size();
		// Uses the same row layout as the MVP list, showing totalscore as the count.
		for (int i = 0; i < sccount; i++) {
			View mvpView = inflater.inflate(R.layout.lminfo_mvp_item, null);
			TextView rate = (TextView) mvpView.findViewById(R.id.pm_tv);
			rate.setText((i + 1) + "");
			TextView teamname = (TextView) mvpView.findViewById(R.id.team_name);
			teamname.setText(info.totalscorelist.get(i).teamname + "");
			ImageView playerhead = (ImageView) mvpView
					.findViewById(R.id.player_img);
			ImageView playerbg = (ImageView) mvpView.findViewById(R.id.headbg);
			if ("".equals(info.totalscorelist.get(i).headimg)) {
				playerbg.setVisibility(View.GONE);
			} else {
				userImageLoader.loadImage(mContext, playerhead,
						info.totalscorelist.get(i).headimg);
			}
			TextView name = (TextView) mvpView.findViewById(R.id.player_name);
			name.setText(info.totalscorelist.get(i).nickname + "");
			TextView position = (TextView) mvpView
					.findViewById(R.id.player_position);
			position.setText(info.totalscorelist.get(i).postion + "");
			TextView count = (TextView) mvpView.findViewById(R.id.count);
			count.setText(info.totalscorelist.get(i).totalscore + "");
			tsLayout.addView(mvpView);
		}
		int ascount = 0;
		if (info.totalassistslist.size() > 5)
			ascount = 5;
		else
			ascount = info.totalassistslist.size();
		// Same again for assists, showing totalassists as the count.
		for (int i = 0; i < ascount; i++) {
			View mvpView = inflater.inflate(R.layout.lminfo_mvp_item, null);
			TextView rate = (TextView) mvpView.findViewById(R.id.pm_tv);
			rate.setText((i + 1) + "");
			TextView teamname = (TextView) mvpView.findViewById(R.id.team_name);
			teamname.setText(info.totalassistslist.get(i).teamname + "");
			ImageView playerhead = (ImageView) mvpView
					.findViewById(R.id.player_img);
			ImageView playerbg = (ImageView) mvpView.findViewById(R.id.headbg);
			if ("".equals(info.totalassistslist.get(i).headimg)) {
				playerbg.setVisibility(View.GONE);
			} else {
				userImageLoader.loadImage(mContext, playerhead,
						info.totalassistslist.get(i).headimg);
			}
			TextView name = (TextView) mvpView.findViewById(R.id.player_name);
			name.setText(info.totalassistslist.get(i).nickname + "");
			TextView position = (TextView) mvpView
					.findViewById(R.id.player_position);
			position.setText(info.totalassistslist.get(i).postion + "");
			TextView count = (TextView) mvpView.findViewById(R.id.count);
			count.setText(info.totalassistslist.get(i).totalassists + "");
			zgLayout.addView(mvpView);
		}
	}
}
