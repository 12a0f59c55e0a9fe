/*
 * Shows the match screen, with football and basketball tabs that swap two LmlistFragment instances
 * inside match_framelayout, plus a search button that opens MatchSearchActivity. Each list
 * fragment is created the first time its tab is chosen and is afterwards only hidden or shown, so
 * it is not rebuilt when the user switches tabs.
 */
package com.tormeto.gosport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tormeto.gosport.activity.MatchSearchActivity;
import com.tormeto.gosport.activity.R;

/**
 * 比赛页面
 * 
 */
public class HomeMatchFragment extends BaseFragment {

	private View mainView = null;
	private FragmentTransaction mFt = null;
	private LmlistFragment footFragment;
	private LmlistFragment basketFragment;
	private LinearLayout footballLayout;
	private LinearLayout basketballLayout;
	/**
	 * Starts at -1 so that the initial setNowdata(0) is not skipped by the same-position check.
	 */
	private int nowPostion = -1; // 当前选中位置
	private View footline;
	private View basketline;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mainView = inflater.inflate(R.layout.home_match_layout, null);
		initData(mainView);
		return mainView;
	}

	@Override
	public void initData(View view) {
		super.initData(view);
		setTitleStrText("比赛");
		setRightLayout(R.drawable.search_btn_selector, false);

		footballLayout = (LinearLayout) view.findViewById(R.id.football_layout);
		footballLayout.setOnClickListener(this);

		basketballLayout = (LinearLayout) view
				.findViewById(R.id.basketball_layout);
		basketballLayout.setOnClickListener(this);

		footline = view.findViewById(R.id.foot_line);
		basketline = view.findViewById(R.id.basket_line);

		setNowdata(0);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.football_layout:
			setNowdata(0);
			break;

		case R.id.basketball_layout:
			setNowdata(1);
			break;
		case R.id.title_right_layout: {
			Intent intent;
			intent = new Intent(mContext, MatchSearchActivity.class);
			mContext.startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	// position=0足球,1篮球
	private void setNowdata(int position) {
		// Re-tapping the current tab returns early, so no transaction is built or committed.
		if (nowPostion == position)
			return;
		// Uses the activity's fragment manager rather than a child manager to place the lists.
		mFt = getActivity().getSupportFragmentManager().beginTransaction();
		// Hiding both first means only the selected fragment stays visible after the add or show
		// below.
		if (footFragment != null) {
			mFt.hide(footFragment);
		}
		if (basketFragment != null) {
			mFt.hide(basketFragment);
		}
		nowPostion = position;
		if (nowPostion == 0) {
			footline.setVisibility(View.VISIBLE);
			basketline.setVisibility(View.INVISIBLE);
			if (footFragment == null) {
				// Football passes 1 to LmlistFragment, while basketball passes 0.
				footFragment = new LmlistFragment(1);
				mFt.add(R.id.match_framelayout, footFragment);
			} else
				mFt.show(footFragment);
		} else {
			footline.setVisibility(View.INVISIBLE);
			basketline.setVisibility(View.VISIBLE);
			if (basketFragment == null) {
				basketFragment = new LmlistFragment(0);
				mFt.add(R.id.match_framelayout, basketFragment);
			} else {
				mFt.show(basketFragment);
			}
		}
		mFt.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		mFt.commit();
	}

}
