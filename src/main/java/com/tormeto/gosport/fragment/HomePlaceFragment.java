/*
 * Builds the venue page with a football tab and a basketball tab, each a VenuelistFragment in
 * place_framelayout. setNowdata hides both lists, moves the underline, then creates the chosen
 * list on its first selection or shows it again. The two title buttons open the venue search and
 * add-venue screens.
 */
package com.tormeto.gosport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tormeto.gosport.activity.AddVenueActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.SearchVenueActivity;

/**
 * 首页-场地。
 * 
 */
public class HomePlaceFragment extends BaseFragment {

	private View mainView = null;
	private LinearLayout footballLayout, basketballLayout;
	private View footline, basketline;
	private FragmentTransaction mFt;
	private VenuelistFragment footFragment, basketFragment;

	/**
	 * Starts at -1 so the setNowdata(0) in initData always runs.
	 */
	private int nowPostion = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mainView = inflater.inflate(R.layout.home_place_layout, null);
		initData(mainView);
		return mainView;
	}

	public void initData(View v) {
		super.initData(v);
		setTitleStrText("场地");
		setRightTwoLayout(R.drawable.search_btn_selector, false);
		setRightLayout(R.drawable.invate_btn_selector, false);
		footballLayout = (LinearLayout) v.findViewById(R.id.football_layout);
		footballLayout.setOnClickListener(this);
		basketballLayout = (LinearLayout) v
				.findViewById(R.id.basketball_layout);
		basketballLayout.setOnClickListener(this);
		footline = v.findViewById(R.id.foot_line);
		basketline = v.findViewById(R.id.basket_line);

		setNowdata(0);
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.football_layout:
			setNowdata(0);
			break;
		case R.id.basketball_layout:
			setNowdata(1);
			break;
		case R.id.title_right_two_layout:
			Intent intent1 = new Intent(mContext, SearchVenueActivity.class);
			startActivity(intent1);
			break;
		case R.id.title_right_layout:
			Intent intent = new Intent(mContext, AddVenueActivity.class);
			startActivity(intent);
			break;
		}
	}

	private void setNowdata(int pos) {
		if (nowPostion != pos) {
			// Uses the activity's fragment manager, not the child one. The lists get no tags, so
			// they can be reached only through footFragment and basketFragment.
			mFt = getActivity().getSupportFragmentManager().beginTransaction();
			if (footFragment != null) {
				mFt.hide(footFragment);
			}
			if (basketFragment != null) {
				mFt.hide(basketFragment);
			}
			nowPostion = pos;
			if (nowPostion == 0) {
				footline.setVisibility(View.VISIBLE);
				basketline.setVisibility(View.INVISIBLE);
				if (footFragment == null) {
					// Tab 0 passes 1 to VenuelistFragment and tab 1 passes 0.
					footFragment = new VenuelistFragment(1);
					mFt.add(R.id.place_framelayout, footFragment);
				} else {
					mFt.show(footFragment);
				}
			} else {
				footline.setVisibility(View.INVISIBLE);
				basketline.setVisibility(View.VISIBLE);
				if (basketFragment == null) {
					basketFragment = new VenuelistFragment(0);
					mFt.add(R.id.place_framelayout, basketFragment);
				} else {
					mFt.show(basketFragment);
				}
			}
			mFt.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			// Plain commit, which throws if it runs after the activity has saved its state.
			mFt.commit();
		}
	}

}
