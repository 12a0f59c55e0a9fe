/*
 * Hosts the five bottom tabs of the home screen in homepage_frame, switched by a RadioGroup.
 * setSelect hides every created tab fragment and shows the chosen one, creating it on first use.
 * Tabs 1 to 4 need a stored uid. Without one, setSelect opens LoginActivity for a result, and
 * onActivityResult either opens the requested tab or checks the shown tab's radio button again.
 */
package com.tormeto.gosport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.tormeto.gosport.activity.LoginActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页。
 * 
 */
public class HomepageFragment extends BaseFragment {

	private View mainView = null;
	private FragmentTransaction mFt;

	private RadioGroup radioGroup = null;

	/**
	 * Five slots in tab order; a null slot is a tab that has not been created yet.
	 */
	private List<Fragment> fraglist = new ArrayList<Fragment>();
	private Fragment tab0Fragment, tab1Fragment, tab2Fragment, tab3Fragment,
			tab4Fragment;
	/**
	 * Starts at -1 so the setSelect(0) in init always runs; tab 0 needs no login, so it is set
	 * from the start.
	 */
	private int nowposition = -1;
	/**
	 * The tab asked for last, even one that was blocked for login, so onActivityResult can open
	 * it.
	 */
	private int lastpos = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mainView = inflater.inflate(R.layout.homepage_layout, null);
		init(mainView);
		return mainView;
	}

	private void init(View v) {
		radioGroup = (RadioGroup) v.findViewById(R.id.radio_group);
		radioGroup.setOnCheckedChangeListener(MyCheckedChangeListener);

		// The tab fields are still null here, so the list starts as five null placeholders.
		fraglist.add(tab0Fragment);
		fraglist.add(tab1Fragment);
		fraglist.add(tab2Fragment);
		fraglist.add(tab3Fragment);
		fraglist.add(tab4Fragment);

		setSelect(0);
	}

	public void setNow() {
		setSelect(0);
		// Checking the radio button calls the listener, which runs setSelect(0) again; that call
		// does nothing because nowposition is already 0.
		radioGroup.check(R.id.tab0);
	}

	private RadioGroup.OnCheckedChangeListener MyCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup arg0, int checkid) {
			switch (checkid) {
			case R.id.tab0:
				setSelect(0);

				break;
			case R.id.tab1:
				setSelect(1);

				break;
			case R.id.tab2:
				setSelect(2);

				break;
			case R.id.tab3:
				setSelect(3);

				break;
			case R.id.tab4:
				setSelect(4);

				break;
			}
		}
	};

	private void setSelect(int pos) {
		if (nowposition != pos) {
			// Set before the login check so a blocked request is remembered.
			lastpos = pos;
			// 判断是否登陆
			if (pos > 0) {
				// Login is judged only by the stored uid preference being null or empty.
				if (TextUtils.isEmpty(Utils.getpreference(mContext, "uid"))) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					// The result goes to onActivityResult: 200 opens the tab, any other checks the shown one again.
					startActivityForResult(intent, 1);
					return;
				}
			}
			nowposition = pos;
			mFt = getActivity().getSupportFragmentManager().beginTransaction();
			for (int i = 0; i < fraglist.size(); i++) {
				if (fraglist.get(i) != null) {
					mFt.hide(fraglist.get(i));
				}
			}
			switch (pos) {
			case 0:
				if (fraglist.get(pos) == null) {
					tab0Fragment = new HomeNewsFragment();
					// Replaces the null placeholder at the same index, keeping five slots in tab
					// order.
					fraglist.remove(pos);
					fraglist.add(pos, tab0Fragment);
					mFt.add(R.id.homepage_frame, fraglist.get(pos));
				} else {
					mFt.show(fraglist.get(pos));
				}
				break;
			case 1:
				if (fraglist.get(pos) == null) {
					tab1Fragment = new HomeMatchFragment();
					fraglist.remove(pos);
					fraglist.add(pos, tab1Fragment);
					mFt.add(R.id.homepage_frame, fraglist.get(pos));
				} else {
					mFt.show(fraglist.get(pos));
				}
				break;
			case 2:
				if (fraglist.get(pos) == null) {
					tab2Fragment = new HomePartnerFragment();
					fraglist.remove(pos);
					fraglist.add(pos, tab2Fragment);
					mFt.add(R.id.homepage_frame, fraglist.get(pos));
				} else {
					mFt.show(fraglist.get(pos));
				}
				break;
			case 3:
				if (fraglist.get(pos) == null) {
					tab3Fragment = new HomePlaceFragment();
					fraglist.remove(pos);
					fraglist.add(pos, tab3Fragment);
					mFt.add(R.id.homepage_frame, fraglist.get(pos));
				} else {
					mFt.show(fraglist.get(pos));
				}
				break;
			case 4:
				if (fraglist.get(pos) == null) {
					tab4Fragment = new HomeCircleFragment();
					fraglist.remove(pos);
					fraglist.add(pos, tab4Fragment);
					mFt.add(R.id.homepage_frame, fraglist.get(pos));
				} else {
					mFt.show(fraglist.get(pos));
				}
				break;
			}
			mFt.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			mFt.commit();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 登录成功后切到之前点选的页
		if (resultCode == 200) {
			setSelect(lastpos);
		} else {
			// Relies on the RadioGroup children being in tab order. Checking the shown tab's
			// button calls setSelect with the same position, which changes nothing.
			radioGroup.check(radioGroup.getChildAt(nowposition).getId());
		}
	}

}
