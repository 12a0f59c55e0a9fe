/*
 * Hosts three collection tabs, each backed by a fragment in one container, switched by tapping a
 * header. setNowdata creates each fragment the first time its tab is chosen and afterwards only
 * hides and shows them, so each keeps its state between switches. The intent's "type" extra
 * chooses the tab that opens first.
 */
package com.tormeto.gosport.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.tormeto.gosport.fragment.MycollectActFragment;
import com.tormeto.gosport.fragment.MycollectCgFragment;
import com.tormeto.gosport.fragment.MycollectMatchFragment;

public class MycollectActivity extends BaseFragmentActivity implements OnClickListener{
	/**
	 * Starts at -1 so the first setNowdata call, with any position, always builds the initial tab.
	 */
	private int nowPostion=-1;
	private FragmentTransaction mFt;
	private MycollectActFragment actFragment;
	private MycollectCgFragment cgFragment;
	private MycollectMatchFragment matchFragment;
	private LinearLayout actLayout;
	private LinearLayout matchLayout;
	private LinearLayout cgLayout;	
	private View actline,cgline,matchline;
	private int type=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collect_layout);
		// 0 opens the first tab, 1 the match tab, and any other value the third tab, following the
		// branches in setNowdata.
		type=getIntent().getIntExtra("type", 0);
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn,false);
		setTitleStrText("我的收藏");
		actLayout=(LinearLayout) findViewById(R.id.act_layout);
		actLayout.setOnClickListener(this);
		matchLayout=(LinearLayout) findViewById(R.id.match_layout);
		matchLayout.setOnClickListener(this);
		cgLayout=(LinearLayout) findViewById(R.id.cg_layout);
		cgLayout.setOnClickListener(this);
		actline=findViewById(R.id.act_line);	
		matchline=findViewById(R.id.match_line);	
		cgline=findViewById(R.id.cg_line);
		
		setNowdata(type);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.match_layout:
			setNowdata(1);
			break;
		case R.id.act_layout:
			setNowdata(0);
			break;
		case R.id.cg_layout:
			setNowdata(2);
			break;

		default:
			break;
		}
	}
	
	private void setNowdata(int position){
		// Tapping the tab already shown does nothing.
		if(nowPostion!=position){
			nowPostion=position;
			mFt=getSupportFragmentManager().beginTransaction();	
			// Every existing fragment is hidden first, so only the chosen one is visible after the
			// commit.
			if(actFragment!=null){
				mFt.hide(actFragment);				    
			}
			if(cgFragment!=null){
				mFt.hide(cgFragment);				    
			}
			if(matchFragment!=null){
				mFt.hide(matchFragment);				    
			}
			if(nowPostion==0){		
				actline.setVisibility(View.VISIBLE);
				matchline.setVisibility(View.INVISIBLE);
				cgline.setVisibility(View.INVISIBLE);
				// The first visit adds the fragment to the container; later visits reuse the same
				// instance with show.
				if(actFragment==null){
					actFragment=new MycollectActFragment();				
					mFt.add(R.id.collect_framelayout, actFragment);
				}else{
					mFt.show(actFragment);
				}
			}else if(nowPostion==1){
				actline.setVisibility(View.INVISIBLE);
				matchline.setVisibility(View.VISIBLE);
				cgline.setVisibility(View.INVISIBLE);				
				if(matchFragment==null){
					matchFragment=new MycollectMatchFragment();				
					mFt.add(R.id.collect_framelayout, matchFragment);
				}else{
					mFt.show(matchFragment);
				}
			}else{
				actline.setVisibility(View.INVISIBLE);
				matchline.setVisibility(View.INVISIBLE);
				cgline.setVisibility(View.VISIBLE);				
				if(cgFragment==null){
					cgFragment=new MycollectCgFragment();
					mFt.add(R.id.collect_framelayout,cgFragment);
				}else{
					mFt.show(cgFragment);
				}
			}
			// One transaction per switch, with a fade.
			mFt.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			mFt.commit();
		}
	}
}
