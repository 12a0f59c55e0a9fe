/*
 * Hosts three tabs (match, news and data) for the league passed as the serialized "info" extra.
 * Clicks on the tab layouts call setNowData, which hides every fragment created so far and moves
 * the underline to the chosen tab. It then adds that tab's fragment to lminfo_framelayout on first
 * use, or shows the existing one. Each fragment is therefore created once and kept alive while
 * hidden.
 */
package com.tormeto.gosport.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.tormeto.gosport.entity.LmListInfo;
import com.tormeto.gosport.fragment.LmInfoDataFragment;
import com.tormeto.gosport.fragment.LmInfoMatchBasketballFragment;
import com.tormeto.gosport.fragment.LmInfoNewsFragment;

public class BasketballLmInfoActivity extends BaseFragmentActivity implements View.OnClickListener
{
	private LinearLayout matchLayout,newsLayout,dataLayout;
	private View matchline,newsline,dataline;
	//当前展示
	private int nowPostion = -1;
	private FragmentTransaction mFt;
	private LmInfoMatchBasketballFragment lmInfoMatchFragment=null;
	private LmInfoNewsFragment lmInfoNewsFragment=null;
	private LmInfoDataFragment lmInfoDataFragment=null;
	/**
	 * Null when the extra is missing, in which case the title is left unset.
	 */
	public LmListInfo info=null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.league_match_info_layout);
		info=(LmListInfo)getIntent().getSerializableExtra("info");
		initData();
	}
	@Override
	public void initData()
	{
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		if(info!=null)
			setTitleStrText(""+info.name);
		matchLayout=(LinearLayout) findViewById(R.id.match_layout);
		newsLayout=(LinearLayout) findViewById(R.id.news_layout);
		dataLayout=(LinearLayout) findViewById(R.id.data_layout);
		matchLayout.setOnClickListener(this);
		newsLayout.setOnClickListener(this);
		dataLayout.setOnClickListener(this);
		matchline=findViewById(R.id.match_line);
		newsline=findViewById(R.id.news_line);
		dataline=findViewById(R.id.data_line);
		setNowData(0);
	}
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch(v.getId())
		{
			case R.id.match_layout:
				setNowData(0);
				break;
			case R.id.news_layout:
				setNowData(1);
				break;
			case R.id.data_layout:
				setNowData(2);
				break;
			default:
				break;
		}
	}
	// 展示不同数据
	private void setNowData(int position)
	{
		// Re-selecting the current tab does nothing, so no empty transaction is committed.
		if (nowPostion != position)
		{
			nowPostion = position;
			// A fresh transaction per switch; hiding every existing fragment first leaves only the
			// chosen one visible after commit.
			mFt = getSupportFragmentManager().beginTransaction();
			if (lmInfoMatchFragment != null)
			{
				mFt.hide(lmInfoMatchFragment);
			}
			if (lmInfoNewsFragment != null)
			{
				mFt.hide(lmInfoNewsFragment);
			}
			if (lmInfoDataFragment!= null)
			{
				mFt.hide(lmInfoDataFragment);
			}
			if(nowPostion==0)
			{
				matchline.setVisibility(View.VISIBLE);
				newsline.setVisibility(View.INVISIBLE);
				dataline.setVisibility(View.INVISIBLE);
				if (lmInfoMatchFragment == null)
				{
					lmInfoMatchFragment = new LmInfoMatchBasketballFragment();
					mFt.add(R.id.lminfo_framelayout, lmInfoMatchFragment);
				}
				else
				{
					mFt.show(lmInfoMatchFragment);
				}
			}
			else
			if(nowPostion==1)
			{
				matchline.setVisibility(View.INVISIBLE);
				newsline.setVisibility(View.VISIBLE);
				dataline.setVisibility(View.INVISIBLE);
				if (lmInfoNewsFragment == null)
				{
					lmInfoNewsFragment = new LmInfoNewsFragment();
					Bundle b=new Bundle();
					// Only the news fragment receives arguments: matchleagueid taken from info,
					// which must be non-null before this tab is opened.
					b.putInt("matchleagueid", info.matchleagueid);
					lmInfoNewsFragment.setArguments(b);
					mFt.add(R.id.lminfo_framelayout, lmInfoNewsFragment);
				}
				else
				{
					mFt.show(lmInfoNewsFragment);
				}
			}
			else
			{
				// Any position other than 0 or 1 selects the data tab.
				matchline.setVisibility(View.INVISIBLE);
				newsline.setVisibility(View.INVISIBLE);
				dataline.setVisibility(View.VISIBLE);
				if (lmInfoDataFragment == null) 
				{
					lmInfoDataFragment = new LmInfoDataFragment();
					mFt.add(R.id.lminfo_framelayout, lmInfoDataFragment);
				}
				else
				{
					mFt.show(lmInfoDataFragment);
				}
			}
			// The fade applies to the hide, show and add operations in this transaction.
			mFt.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			// 提交事务
			mFt.commit();
		}
	}
	
}
