/*
 * Builds the home screen as five tab fragments sharing one frame, switched by a RadioGroup. init
 * collects any fragments the fragment manager already holds under tags "0" to "4" and then selects
 * tab 0; later checks on the group map each button id to a position and call setSelect. setSelect
 * hides every existing fragment, then shows the fragment at the chosen position or creates it on
 * first use. New fragments are added under their position as the tag so a later init can find them
 * again. Throughout, the fraglist index equals the tab position.
 */
package com.tormeto.gosport.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.tormeto.gosport.fragment.HomeCircleFragment;
import com.tormeto.gosport.fragment.HomeMatchFragment;
import com.tormeto.gosport.fragment.HomeNewsFragment;
import com.tormeto.gosport.fragment.HomePartnerFragment;
import com.tormeto.gosport.fragment.HomePlaceFragment;

import java.util.ArrayList;
import java.util.List;

public class HomepageActivity extends BaseFragmentActivity {
	private RadioGroup radioGroup = null;
	private FragmentTransaction mFt;
	private Fragment tab0Fragment;
	private Fragment tab1Fragment;
	private Fragment tab2Fragment;
	private Fragment tab3Fragment;
	private Fragment tab4Fragment;
	private List<Fragment> fraglist = new ArrayList<Fragment>();
	/**
	 * Starts at -1 so that the first setSelect(0) from init passes the guard.
	 */
	private int nowposition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage_layout);
		init();
	}

	private void init() {
		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		radioGroup.setOnCheckedChangeListener(MyCheckedChangeListener);
		// The list starts as the five tabs that the system re-created (tagged with their position)
		// or as null slots; index equals tab position.
		fraglist.add(getSupportFragmentManager().findFragmentByTag("0"));
		fraglist.add(getSupportFragmentManager().findFragmentByTag("1"));
		fraglist.add(getSupportFragmentManager().findFragmentByTag("2"));
		fraglist.add(getSupportFragmentManager().findFragmentByTag("3"));
		fraglist.add(getSupportFragmentManager().findFragmentByTag("4"));
		setSelect(0);
	}

	// 重写groupid改变时的监听事件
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
		// Re-selecting the current tab does nothing.
		if (nowposition != pos) {
			nowposition = pos;
			mFt = getSupportFragmentManager().beginTransaction();
			// Hides every non-null slot so that only the fragment shown or added below is visible
			// after commit.
			for (int i = 0; i < fraglist.size(); i++) {
				if (fraglist.get(i) != null) {
					mFt.hide(fraglist.get(i));
				}
			}
			switch (pos) {
			case 0:
				if (fraglist.get(pos) == null) {
					tab0Fragment = new HomeNewsFragment();
					// Removing and then inserting at the same index replaces the null slot without
					// shifting the others. For example, [f0, null, null, null, null] for pos 1
					// becomes [f0, f1, null, null, null].
					fraglist.remove(pos);
					fraglist.add(pos, tab0Fragment);
					// The tag "" + pos, such as "0", is exactly what init looks up, so a
					// re-created activity reuses this fragment instead of adding a second one.
					mFt.add(R.id.homepage_frame, fraglist.get(pos), "" + pos);
				} else {
					mFt.show(fraglist.get(pos));
				}
				break;
			case 1:
				if (fraglist.get(pos) == null) {
					tab1Fragment = new HomeMatchFragment();
					fraglist.remove(pos);
					fraglist.add(pos, tab1Fragment);
					mFt.add(R.id.homepage_frame, fraglist.get(pos), "" + pos);
				} else {
					mFt.show(fraglist.get(pos));
				}
				break;
			case 2:
				if (fraglist.get(pos) == null) {
					tab2Fragment = new HomePartnerFragment();
					fraglist.remove(pos);
					fraglist.add(pos, tab2Fragment);
					mFt.add(R.id.homepage_frame, fraglist.get(pos), "" + pos);
				} else {
					mFt.show(fraglist.get(pos));
				}
				break;
			case 3:
				if (fraglist.get(pos) == null) {
					tab3Fragment = new HomePlaceFragment();
					fraglist.remove(pos);
					fraglist.add(pos, tab3Fragment);
					mFt.add(R.id.homepage_frame, fraglist.get(pos), "" + pos);
				} else {
					mFt.show(fraglist.get(pos));
				}
				break;
			case 4:
				if (fraglist.get(pos) == null) {
					tab4Fragment = new HomeCircleFragment();
					fraglist.remove(pos);
					fraglist.add(pos, tab4Fragment);
					mFt.add(R.id.homepage_frame, fraglist.get(pos), "" + pos);
				} else {
					mFt.show(fraglist.get(pos));
				}
				break;
			// A position outside 0 to 4 leaves every fragment hidden and shows none, yet still
			// updates nowposition.
			default:
				break;
			}
			mFt.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			mFt.commit();
		}
	}

}
