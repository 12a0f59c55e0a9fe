/*
 * Switches between two MyActFragment tabs, 0 under fq_layout and 1 under cy_layout, and shows an
 * underline under the chosen tab. initData picks up any fragments re-created under the tags "0"
 * and "1", then setNowdata hides both, shows or adds the chosen one, and records nowPostion, which
 * is saved and restored when the activity is re-created.
 */
package com.tormeto.gosport.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.tormeto.gosport.fragment.MyActFragment;

//我参与到活动fragment  我发起的活动fragment的布局
public class MyActInvateActivity extends BaseFragmentActivity implements View.OnClickListener {
	private MyActFragment fqFragment,cyFragment;
	/**
	 * Taken from the "uid" extra in initData.
	 */
	public String uid;

	private LinearLayout cyLayout, fqLayout;
	private View cyline, fqline;
	/**
	 * Starts at -1, so the first setNowdata call always runs.
	 */
	private int nowPostion = -1;

	private android.support.v4.app.FragmentTransaction mFt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_actinvate_layout);
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("活动邀请");
		fqLayout = (LinearLayout) findViewById(R.id.fq_layout);
		fqLayout.setOnClickListener(this);
		cyLayout = (LinearLayout) findViewById(R.id.cy_layout);
		cyLayout.setOnClickListener(this);
		
		fqline = findViewById(R.id.fq_line);
		cyline = findViewById(R.id.cy_line);
		
		uid = getIntent().getStringExtra("uid");
		// A turned screen takes back the tabs that the system re-created (tagged with their position)
		fqFragment = (MyActFragment) getSupportFragmentManager().findFragmentByTag("0");
		cyFragment = (MyActFragment) getSupportFragmentManager().findFragmentByTag("1");
		// Opens on tab 0; after re-creation, onRestoreInstanceState runs later and may switch to
		// the saved tab.
		setNowdata(0);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("nowPostion", nowPostion);
	}

	/**
	 * A turned screen comes back on the tab that was shown.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		setNowdata(savedInstanceState.getInt("nowPostion"));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.fq_layout:
			setNowdata(0);
			break;
		case R.id.cy_layout:
			setNowdata(1);
			break;
		}
	}

	private void setNowdata(int position) {
		// Choosing the tab that is already shown builds no transaction.
		if(nowPostion != position) {
			mFt = getSupportFragmentManager().beginTransaction();
			if (fqFragment != null) {
				mFt.hide(fqFragment);
			}
			if (cyFragment != null) {
				mFt.hide(cyFragment);
			}
			nowPostion = position;
			if (nowPostion == 0) {
				fqline.setVisibility(View.VISIBLE);
				cyline.setVisibility(View.INVISIBLE);
				
				if (fqFragment == null) {
					fqFragment  = new MyActFragment(0);
					// The tag matches the findFragmentByTag lookup in initData, so this fragment
					// is found again after re-creation.
					mFt.add(R.id.match_framelayout, fqFragment, "0");
				} else {
					mFt.show(fqFragment);
				}
			} else {
				fqline.setVisibility(View.INVISIBLE);
				cyline.setVisibility(View.VISIBLE);
				
				if (cyFragment == null) {
					cyFragment = new MyActFragment(1);
					mFt.add(R.id.match_framelayout, cyFragment, "1");
				} else {
					mFt.show(cyFragment);
				}
			}
			mFt.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			mFt.commit();
		}
	}
}
