/*
 * Shows challenge information in two tabs that share the yz_framelayout container:
 * MyYaozhanInfoFragment under my_layout and RecYaozhanInfoFragment under sec_layout. setNowdata
 * creates each fragment on its first selection and afterwards only hides and shows it, so a
 * fragment stays alive across tab switches. The "role" and "teaminfo" extras are kept in public
 * fields. Each tab also switches its underline view.
 */
package com.tormeto.gosport.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.tormeto.gosport.entity.TeamInfoListBean;
import com.tormeto.gosport.fragment.MyYaozhanInfoFragment;
import com.tormeto.gosport.fragment.RecYaozhanInfoFragment;

/**
 * 我的邀战信息
 */

public class TeamYaozhanInfoActivity extends BaseFragmentActivity implements View.OnClickListener
{

	private FragmentTransaction mFt;
	private LinearLayout fqLayout, cyLayout;
	// 当前选中的按钮
	private int nowPostion = -1;
	private MyYaozhanInfoFragment fragment;
	private RecYaozhanInfoFragment fragment2;
	private View fqline, cyline;
	public String role;
	public TeamInfoListBean listbean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yaozhan_message_list_layout);
		role = getIntent().getStringExtra("role");
		listbean = (TeamInfoListBean) getIntent().getSerializableExtra(
				"teaminfo");
		initData();
	}

	@Override
	public void initData()
	{
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("邀战信息");
		fqLayout = (LinearLayout) findViewById(R.id.my_layout);
		fqLayout.setOnClickListener(this);
		cyLayout = (LinearLayout) findViewById(R.id.sec_layout);
		cyLayout.setOnClickListener(this);
		fqline = findViewById(R.id.foot_line);
		cyline = findViewById(R.id.basket_line);
		setNowdata(0);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.my_layout:
			setNowdata(0);
			break;
		case R.id.sec_layout:
			setNowdata(1);
			break;
		}
	}

	private void setNowdata(int position)
	{
		// Selecting the tab that is already shown does nothing.
		if (nowPostion != position)
		{
			// Each switch runs one transaction: both existing fragments are hidden, then the
			// chosen one is added the first time or shown later.
			mFt = getSupportFragmentManager().beginTransaction();
			if (fragment != null)
			{
				mFt.hide(fragment);
			}
			if (fragment2 != null)
			{
				mFt.hide(fragment2);
			}
			nowPostion = position;
			if (nowPostion == 0)
			{
				fqline.setVisibility(View.VISIBLE);
				cyline.setVisibility(View.INVISIBLE);
				if (fragment == null)
				{
					fragment = new MyYaozhanInfoFragment();
					mFt.add(R.id.yz_framelayout, fragment);
				}
				else
				{
					mFt.show(fragment);
				}
			}
			else
			{
				fqline.setVisibility(View.INVISIBLE);
				cyline.setVisibility(View.VISIBLE);
				if (fragment2 == null)
				{
					fragment2 = new RecYaozhanInfoFragment();
					mFt.add(R.id.yz_framelayout, fragment2);
				}
				else
				{
					mFt.show(fragment2);
				}
			}
			// The switch uses the standard fade transition.
			mFt.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			mFt.commit();
		}
	}

}
