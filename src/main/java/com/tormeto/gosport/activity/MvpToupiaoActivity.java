/*
 * Shows a match's two rosters side by side and lets the user vote for one player, worded as MVP
 * when the "type" extra is 1 and as best player otherwise. onCreate reads the match, its name and
 * the type from the Intent. initData then fills the header and starts getData on a worker thread,
 * which hands its result to handler on the main thread. handler merges both teams into list
 * through setlist, marks the highest vote count with setlistismvp and draws the rows with
 * setlinearlayoutData. A tap on a vote icon runs tpMVP; on success supportHandler moves the vote
 * locally with notifiyData, redraws, and sets ischange so that onDestroy sends a broadcast.
 */
package com.tormeto.gosport.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeto.gosport.entity.MVPPlayerBean;
import com.tormeto.gosport.entity.MVPplayerlistBean;
import com.tormeto.gosport.entity.MatchListBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MvpToupiaoActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private LayoutInflater inflater = null;

	private List<ImageView> imglist = new ArrayList<ImageView>();
	private int pos = 0;
	private TextView tophintTextView;

	private TextView teamaname;
	private TextView teambname;
	private ImageView teamaimg;
	private ImageView teambimg;
	/**
	 * 1 selects the MVP title, hint text and badge; any other value selects the best-player
	 * wording and icon.
	 */
	private int type = 1;
	private LinearLayout ateamLayout;
	private LinearLayout bteamLayout;
	/**
	 * Read from the "info" extra and dereferenced by initData and by both worker threads for team
	 * names, images, ids and the match id.
	 */
	private MatchListBean topData = null;
	protected LMImageLoader headLoader;
	private String matchname = "";

	private MVPplayerlistBean bean = null;
	/**
	 * Both rosters in one list, team A first and then team B; row indexes are stored as view tags,
	 * so the vote click and notifiyData depend on this order.
	 */
	private List<MVPPlayerBean> list = new ArrayList<MVPPlayerBean>();

	/**
	 * Set only after a vote succeeds and read in onDestroy.
	 */
	public boolean ischange = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mvp_toupiao_layout);
		inflater = LayoutInflater.from(mContext);
		type = getIntent().getIntExtra("type", 1);
		// Team logos fall back to team_default_bg, while player heads use the separate headLoader
		// with default_head_img.
		mImageLoader = new LMImageLoader(mContext, R.drawable.team_default_bg);
		headLoader = new LMImageLoader(mContext, R.drawable.default_head_img);
		topData = (MatchListBean) getIntent().getSerializableExtra("info");
		matchname = getIntent().getStringExtra("matchname");
		// Runs after the extras are read, because initData uses type, matchname and topData.
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);

		tophintTextView = (TextView) findViewById(R.id.mvp_name_tv);
		if (type == 1) {
			setTitleStrText("MVP");
			tophintTextView.setText(matchname + "的MVP");
		} else {
			setTitleStrText("最佳球员");
			tophintTextView.setText(matchname + "的最佳球员");
		}

		teamaname = (TextView) findViewById(R.id.team_name_tv_a);
		teamaname.setText(topData.ateamname);
		teambname = (TextView) findViewById(R.id.team_name_tv_b);
		teambname.setText(topData.bteamname);
		teamaimg = (ImageView) findViewById(R.id.team_head_img_a);
		mImageLoader.loadImage(mContext, teamaimg, topData.ateamimg);
		teambimg = (ImageView) findViewById(R.id.team_head_img_b);
		mImageLoader.loadImage(mContext, teambimg, topData.bteamimg);
		ateamLayout = (LinearLayout) findViewById(R.id.team_list_a);
		bteamLayout = (LinearLayout) findViewById(R.id.team_list_b);

		// handler dismisses this dialog whichever result code arrives.
		showProgressDialog("正在加载数据...");
		getData();
	}

	private void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// what is 200 with the parsed result in obj, or 500 when the call throws.
				Message msg = new Message();
				try {
					msg.obj = JsonUtils.getMvpplayerlist(Utils.getpreference(
							mContext, "uid"), topData.matchid
							+ "");
					msg.what = 200;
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
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				// obj[0] is the success flag, obj[1] the message shown on failure, and obj[2] the
				// bean that holds both rosters.
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					bean = (MVPplayerlistBean) obj[2];
					// setlist returns null only when bean is null, and in that case nothing is
					// drawn.
					list = setlist();
					if (list != null) {
						setlistismvp();
						setlinearlayoutData();
					}
				} else {
					showToast(obj[1] + "");
				}
				break;
			case 500:
				showToast("加载数据失败~~");
				break;
			}
		}
	};

	/**
	 * Appends team A players, flagged isteama with ateamid, then team B players with bteamid, and
	 * returns the list field itself; the team id set here is sent with a vote. For example, 3 A
	 * and 2 B players end up at indexes 0–2 and 3–4.
	 */
	private List<MVPPlayerBean> setlist() {
		if (bean != null) {
			int i = 0;
			for (i = 0; i < bean.aTeamPlayer.size(); i++) {
				MVPPlayerBean mb = bean.aTeamPlayer.get(i);
				mb.isteama = true;
				mb.teamid = topData.ateamid;
				list.add(mb);
			}

			for (i = 0; i < bean.bTeamPlayer.size(); i++) {
				MVPPlayerBean mb = bean.bTeamPlayer.get(i);
				mb.isteama = false;
				mb.teamid = topData.bteamid;
				list.add(mb);
			}
			return list;
		} else {
			return null;
		}

	}

	/**
	 * 设置线性布局layout的数据
	 */
	private void setlinearlayoutData() {
		// Clearing both columns first lets a redraw after a vote replace the rows rather than add
		// to them.
		ateamLayout.removeAllViews();
		bteamLayout.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			View item = inflater.inflate(R.layout.mvp_toupiao_item, null);
			TextView txt = (TextView) item.findViewById(R.id.team_name_tv);
			txt.setText(list.get(i).number + "号");
			txt = (TextView) item.findViewById(R.id.zhiwei_tv);
			txt.setText(list.get(i).postion);
			txt = (TextView) item.findViewById(R.id.count_piao_tv);
			txt.setText(list.get(i).count + "");
			ImageView img = (ImageView) item.findViewById(R.id.zan_img);
			// The row index, which the vote click reads back to find the player.
			img.setTag(i);
			ImageView layout = (ImageView) item.findViewById(R.id.headbg);
			ImageView userimg = (ImageView) item.findViewById(R.id.leader_img);
			// The bean itself is the tag; the click compares the stored "uid" preference with the
			// player's uid to choose between the user's own homepage and another person's.
			userimg.setTag(list.get(i));
			userimg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MVPPlayerBean leader = (MVPPlayerBean) v.getTag();
					if (Utils.getpreference(mContext,
							"uid").equals(leader.uid)) {
						Intent intent = new Intent(mContext,
								PersonHomepageActivity.class);
						mContext.startActivity(intent);
					} else {
						Intent intent = new Intent(mContext,
								OtherPersonHomepageActivity.class);
						intent.putExtra("uid", leader.uid + "");
						mContext.startActivity(intent);
					}
				}
			});
			// An empty headimg hides the frame; otherwise the frame is red for the marked leader
			// and gray for everyone else.
			if ("".equals(list.get(i).headimg)) {
				layout.setVisibility(View.GONE);
			} else {
				headLoader.loadImage(mContext, userimg, list.get(i).headimg);

				if (list.get(i).ismvp) {
					layout.setBackgroundResource(R.drawable.bg_head_kong_red);
				} else {
					layout.setBackgroundResource(R.drawable.bg_head_kuang_gray);
				}
			}
			// isSupport "yes" marks the player this user has voted for.
			if ("yes".equals(list.get(i).isSupport)) {
				img.setBackgroundResource(R.drawable.mvp_tp_icon);
			} else {
				img.setBackgroundResource(R.drawable.mvp_tp_no_icon);
			}
			ImageView mvpimg = (ImageView) item.findViewById(R.id.mvpicon);
			if (type == 1) {
				mvpimg.setBackgroundResource(R.drawable.mvp_text_icon);
			} else {
				mvpimg.setBackgroundResource(R.drawable.very_good_icon);
			}

			if (list.get(i).ismvp) {
				mvpimg.setVisibility(View.VISIBLE);
				// txt was last assigned to count_piao_tv, so only the vote count is colored.
				txt.setTextColor(getResources().getColor(R.color.mvp_orange));
			} else {
				mvpimg.setVisibility(View.GONE);
				txt.setTextColor(getResources().getColor(R.color.mvp_gray));
			}
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					// A vote is sent only when isSupport is exactly "no", so tapping the player
					// already voted for does nothing.
					if ("no".equals(list.get(pos).isSupport)) {

						tpMVP(pos);

					}
				}
			});

			// The isteama flag set in setlist decides the column.
			if (list.get(i).isteama) {
				ateamLayout.addView(item);
			} else {
				bteamLayout.addView(item);
			}
		}
	}

	/**
	 * 找出票数最高的作为mvp
	 */
	public void setlistismvp() {
		if (list.isEmpty()) {
			return;
		}
		// The strict comparison keeps the first of tied counts: counts [2,5,5] mark index 1.
		// Because temp starts at 0, all-zero counts leave index 0 marked.
		int pos = 0;
		int temp = 0;
		for (int i = 0; i < list.size(); i++) {
			if (temp < list.get(i).count) {
				temp = list.get(i).count;
				pos = i;
			}
			// Every flag is cleared during the same pass, so exactly one player ends up marked.
			list.get(i).ismvp = false;
		}
		list.get(pos).ismvp = true;
	}

	/**
	 * arg1 carries the voted index back; only what 200 is handled here.
	 */
	private Handler supportHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					notifiyData(msg.arg1);
					ischange = true;
				} else {
					showToast(obj[1] + "");
				}
				break;
			}
		}
	};

	private void tpMVP(final int pos) {
		showProgressDialogFalse("投票中...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					// Sends the match id, the user's uid, and the chosen player's uid and team id;
					// pos is captured when the tap happens.
					msg.obj = JsonUtils.tpMVP(topData.matchid + "",
							Utils.getpreference(mContext,
									"uid"),
							list.get(pos).uid + "", list.get(pos).teamid + "");
					msg.arg1 = pos;
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				supportHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Withdraws any earlier vote (count minus one, isSupport "no"), then adds the vote at pos. For
	 * example, A at 4 with "yes" and B at 2: voting for B leaves A at 3 and B at 3, and the tie
	 * keeps whichever comes first.
	 */
	private void notifiyData(int pos) {
		for (int i = 0; i < list.size(); i++) {
			if ("yes".equals(list.get(i).isSupport)) {
				list.get(i).count--;
				list.get(i).isSupport = "no";
			}
		}
		list.get(pos).isSupport = "yes";
		list.get(pos).count++;
		setlistismvp();
		setlinearlayoutData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The broadcast is sent only if at least one vote succeeded on this screen.
		if (ischange) {
			Intent intent = new Intent("com.tormeto.gosport.MVPCHANGE");
			sendBroadcast(intent);
		}
	}

}
