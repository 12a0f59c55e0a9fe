/*
 * Fills one of four ranking screens from a serialized bean and a "type" string, both read from the
 * launching intent. onCreate reads the extras and builds two image loaders, then initData binds
 * the containers and header rows and calls setData. setData picks a single branch by type. "0"
 * renders grouped tables into scoreLayout; "1", "2" and every other value render player rows from
 * mvpData, totalscorelist or totalassistslist into their own container, and each branch reveals
 * only its matching header. Rows are inflated one per entry and appended in list order, so an
 * entry's index becomes its displayed rank.
 */
package com.tormeto.gosport.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeto.gosport.entity.LminfoFootballDataBean;
import com.tormeto.gosport.util.LMImageLoader;

public class FootballDataActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private LayoutInflater inflater = null;
	protected LMImageLoader userImageLoader;
	private LminfoFootballDataBean info = null;
	private String type;

	private LinearLayout scoreLayout;
	private LinearLayout mvpLayout;
	private LinearLayout tsLayout;
	private LinearLayout zgLayout;

	private LinearLayout jfheadLayout;
	private LinearLayout mvpheadLayout;
	private LinearLayout scheadLayout;
	private LinearLayout assistheadLayout;

	private LinearLayout projectLayout;
	private LinearLayout sexLayout;
	private LinearLayout timeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.football_data_info_layout);
		inflater = LayoutInflater.from(mContext);
		// A missing extra leaves type null, which matches none of the literal checks in setData
		// and so takes the final branch.
		this.type = getIntent().getStringExtra("type");
		info = (LminfoFootballDataBean) getIntent().getSerializableExtra("info");
		// The inherited mImageLoader uses team_default_bg and is used only for team logos;
		// userImageLoader uses default_head_img and is used only for player heads.
		mImageLoader = new LMImageLoader(mContext, R.drawable.team_default_bg);
		userImageLoader = new LMImageLoader(mContext,
				R.drawable.default_head_img);
		// Runs last because setData needs info, type, inflater and both loaders to be set already.
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		// Appending "" always hands setText a String, so a missing name shows as the text "null".
		setTitleStrText(getIntent().getStringExtra("name") + "");
		scoreLayout = (LinearLayout) findViewById(R.id.scorelayout);
		mvpLayout = (LinearLayout) findViewById(R.id.mvplayout);
		tsLayout = (LinearLayout) findViewById(R.id.tslayout);
		zgLayout = (LinearLayout) findViewById(R.id.zglayout);

		jfheadLayout = (LinearLayout) findViewById(R.id.jfheadlayout);
		mvpheadLayout = (LinearLayout) findViewById(R.id.mvpheadlayout);
		scheadLayout = (LinearLayout) findViewById(R.id.scoreheadlayout);
		assistheadLayout = (LinearLayout) findViewById(R.id.assistheadlayout);

		// Must follow every findViewById above, since setData makes visible and fills these views.
		setData();
	}

	private void setData() {
		// With the literal first, a null type cannot throw here and simply falls through to the
		// next check.
		if("0".equals(type)){
			jfheadLayout.setVisibility(View.VISIBLE);
			// The outer loop walks groups j and the inner loop walks rows i within group j.
			// info.strs must have an entry at every index of jifenbang, because the label for
			// group j is strs.get(j).
			for (int j = 0; j < info.jifenbang.size(); j++) {
				for (int i = 0; i < info.jifenbang.get(j).size(); i++) {
					// With a null parent, the item's root layout_ attributes are not applied, and
					// addView later gives the row the container's default params.
					View sbView = inflater.inflate(
							R.layout.football_lminfo_scoreborad_item, null);
					TextView groupname = (TextView) sbView
							.findViewById(R.id.group_tv);
					// Only a group's first row shows the label. For example, a group of four rows
					// shows strs.get(j) + "组" on row 0, and rows 1 to 3 use GONE so the label
					// takes no space.
					if (i == 0) {
						groupname.setVisibility(View.VISIBLE);
						groupname.setText(info.strs.get(j) + "组");
					} else {
						groupname.setVisibility(View.GONE);
					}
					TextView rate = (TextView) sbView.findViewById(R.id.pm_tv);
					TextView spf = (TextView) sbView.findViewById(R.id.win);
					// Joins the three fields with slashes, so values 3, 1 and 2 display as
					// "3/1/2".
					String spfstr = info.jifenbang.get(j).get(i).shen + "/"
							+ info.jifenbang.get(j).get(i).ping + "/"
							+ info.jifenbang.get(j).get(i).fu;
					spf.setText(spfstr);
					TextView score = (TextView) sbView.findViewById(R.id.fail);
					score.setText(info.jifenbang.get(j).get(i).jsq + "");
					// The rank restarts at 1 in every group because i resets. The + "" sends the
					// int to setText(CharSequence) rather than setText(int), which would read it
					// as a resource id.
					rate.setText((i + 1) + "");
					TextView jf = (TextView) sbView.findViewById(R.id.state);
					jf.setText(info.jifenbang.get(j).get(i).jifen + "");
					TextView name = (TextView) sbView
							.findViewById(R.id.team_name);
					name.setText(info.jifenbang.get(j).get(i).name + "");
					ImageView teamhead = (ImageView) sbView
							.findViewById(R.id.team_logo);
					mImageLoader.loadImage(mContext, teamhead,
							info.jifenbang.get(j).get(i).img);
					scoreLayout.addView(sbView);
				}
			}
		}else if("1".equals(type)){
			mvpheadLayout.setVisibility(View.VISIBLE);
			// The rank is i + 1 in list order, so mvpData must already be in ranked order.
			for (int i = 0; i < info.mvpData.size(); i++) {
				View mvpView = inflater.inflate(R.layout.lminfo_mvp_item, null);
				TextView rate = (TextView) mvpView.findViewById(R.id.pm_tv);
				rate.setText((i + 1) + "");
				TextView teamname = (TextView) mvpView
						.findViewById(R.id.team_name);
				teamname.setText(info.mvpData.get(i).teamname + "");
				ImageView playerhead = (ImageView) mvpView
						.findViewById(R.id.player_img);
				ImageView playerbg = (ImageView) mvpView
						.findViewById(R.id.headbg);
				// An empty headimg hides the frame and skips loading. A null headimg is not equal
				// to "" and so still goes to the loader.
				if ("".equals(info.mvpData.get(i).headimg)) {
					playerbg.setVisibility(View.GONE);
				} else {
					userImageLoader.loadImage(mContext, playerhead,
							info.mvpData.get(i).headimg);
				}
				TextView name = (TextView) mvpView
						.findViewById(R.id.player_name);
				name.setText(info.mvpData.get(i).nickname + "");
				TextView position = (TextView) mvpView
						.findViewById(R.id.player_position);
				position.setText(info.mvpData.get(i).postion + "");
				TextView count = (TextView) mvpView.findViewById(R.id.count);
				count.setText(info.mvpData.get(i).mvpcount + "");
				mvpLayout.addView(mvpView);
			}
		}else if("2".equals(type)){
			scheadLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < info.totalscorelist.size(); i++) {
				// Reuses the MVP item layout. Only the count's source field and the target
				// container differ from the branch above.
				View mvpView = inflater.inflate(R.layout.lminfo_mvp_item, null);
				TextView rate = (TextView) mvpView.findViewById(R.id.pm_tv);
				rate.setText((i + 1) + "");
				TextView teamname = (TextView) mvpView
						.findViewById(R.id.team_name);
				teamname.setText(info.totalscorelist.get(i).teamname + "");
				ImageView playerhead = (ImageView) mvpView
						.findViewById(R.id.player_img);
				ImageView playerbg = (ImageView) mvpView
						.findViewById(R.id.headbg);
				if ("".equals(info.totalscorelist.get(i).headimg)) {
					playerbg.setVisibility(View.GONE);
				} else {
					userImageLoader.loadImage(mContext, playerhead,
							info.totalscorelist.get(i).headimg);
				}
				TextView name = (TextView) mvpView
						.findViewById(R.id.player_name);
				name.setText(info.totalscorelist.get(i).nickname + "");
				TextView position = (TextView) mvpView
						.findViewById(R.id.player_position);
				position.setText(info.totalscorelist.get(i).postion + "");
				TextView count = (TextView) mvpView.findViewById(R.id.count);
				count.setText(info.totalscorelist.get(i).totalscore + "");
				tsLayout.addView(mvpView);
			}
		}else{
			assistheadLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < info.totalassistslist.size(); i++) {
				View mvpView = inflater.inflate(R.layout.lminfo_mvp_item, null);
				TextView rate = (TextView) mvpView.findViewById(R.id.pm_tv);
				rate.setText((i + 1) + "");
				TextView teamname = (TextView) mvpView
						.findViewById(R.id.team_name);
				teamname.setText(info.totalassistslist.get(i).teamname + "");
				ImageView playerhead = (ImageView) mvpView
						.findViewById(R.id.player_img);
				ImageView playerbg = (ImageView) mvpView
						.findViewById(R.id.headbg);
				if ("".equals(info.totalassistslist.get(i).headimg)) {
					playerbg.setVisibility(View.GONE);
				} else {
					userImageLoader.loadImage(mContext, playerhead,
							info.totalassistslist.get(i).headimg);
				}
				TextView name = (TextView) mvpView
						.findViewById(R.id.player_name);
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
}
