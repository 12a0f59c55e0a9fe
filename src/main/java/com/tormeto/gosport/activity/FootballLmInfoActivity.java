/*
 * Hosts three switchable tabs (match, news and data) over one frame for the league passed in the
 * intent as a serialized LmListInfo. onCreate reads info before initData, because initData sets
 * the title from it and then opens tab 0. Clicks on the three tab layouts go to setNowData, the
 * only place where fragments are created, hidden or shown and where the underline indicator moves.
 * Each fragment is built on its first visit and only shown again afterwards, so it keeps its state
 * across tab switches.
 */
package com.tormeto.gosport.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.tormeto.gosport.entity.LmListInfo;
import com.tormeto.gosport.fragment.FootballLmInfoDataFragment;
import com.tormeto.gosport.fragment.LmInfoMatchFragment;
import com.tormeto.gosport.fragment.LmInfoNewsFragment;

public class FootballLmInfoActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private LinearLayout matchLayout;
	private LinearLayout newsLayout;
	private LinearLayout dataLayout;
	private View matchline;
	private View newsline;
	private View dataline;
	/**
	 * Starts at -1 so that the first setNowData(0) passes the guard.
	 */
	private int nowPostion = -1;
	/**
	 * Holds only the latest transaction; every switch begins and commits a fresh one.
	 */
	private FragmentTransaction mFt;
	private LmInfoMatchFragment lmInfoMatchFragment = null;
	private LmInfoNewsFragment lmInfoNewsFragment = null;
	private FootballLmInfoDataFragment footballLmInfoDataFragment = null;
	public LmListInfo info = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.league_match_info_layout);
		info = (LmListInfo) getIntent().getSerializableExtra("info");
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText(info.name + "");
		matchLayout = (LinearLayout) findViewById(R.id.match_layout);
		newsLayout = (LinearLayout) findViewById(R.id.news_layout);
		dataLayout = (LinearLayout) findViewById(R.id.data_layout);
		matchLayout.setOnClickListener(this);
		newsLayout.setOnClickListener(this);
		dataLayout.setOnClickListener(this);
		matchline = findViewById(R.id.match_line);
		newsline = findViewById(R.id.news_line);
		dataline = findViewById(R.id.data_line);
		setNowData(0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.match_layout:
			setNowData(0);
			break;
		case R.id.news_layout:
			setNowData(1);
			break;
		case R.id.data_layout:
			setNowData(2);
			break;
		}
	}

	private void setNowData(int position) {
		// Choosing the tab that is already current builds no transaction at all.
		if (nowPostion != position) {
			nowPostion = position;
			mFt = getSupportFragmentManager().beginTransaction();
			// Hides every fragment created so far before showing or adding the chosen one, so
			// after commit only the chosen one is visible.
			if (lmInfoMatchFragment != null) {
				mFt.hide(lmInfoMatchFragment);
			}
			if (lmInfoNewsFragment != null) {
				mFt.hide(lmInfoNewsFragment);
			}
			if (footballLmInfoDataFragment != null) {
				mFt.hide(footballLmInfoDataFragment);
			}
			if (nowPostion == 0) {
				matchline.setVisibility(View.VISIBLE);
				newsline.setVisibility(View.INVISIBLE);
				dataline.setVisibility(View.INVISIBLE);
				if (lmInfoMatchFragment == null) {
					lmInfoMatchFragment = new LmInfoMatchFragment();
					mFt.add(R.id.lminfo_framelayout, lmInfoMatchFragment);
				} else {
					mFt.show(lmInfoMatchFragment);
				}
			} else if (nowPostion == 1) {
				matchline.setVisibility(View.INVISIBLE);
				newsline.setVisibility(View.VISIBLE);
				dataline.setVisibility(View.INVISIBLE);
				if (lmInfoNewsFragment == null) {
					lmInfoNewsFragment = new LmInfoNewsFragment();
					// The news fragment is the only one given arguments; it receives the league id
					// from info.
					Bundle b = new Bundle();
					b.putInt("matchleagueid", info.matchleagueid);
					lmInfoNewsFragment.setArguments(b);
					mFt.add(R.id.lminfo_framelayout, lmInfoNewsFragment);
				} else {
					mFt.show(lmInfoNewsFragment);
				}
			} else {
				matchline.setVisibility(View.INVISIBLE);
				newsline.setVisibility(View.INVISIBLE);
				dataline.setVisibility(View.VISIBLE);
				if (footballLmInfoDataFragment == null) {
					footballLmInfoDataFragment = new FootballLmInfoDataFragment();
					mFt.add(R.id.lminfo_framelayout,
							footballLmInfoDataFragment);
				} else {
					mFt.show(footballLmInfoDataFragment);
				}
			}
			mFt.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			mFt.commit();
		}
	}

}
