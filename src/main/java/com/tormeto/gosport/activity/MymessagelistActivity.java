/*
 * Hosts two message tabs as fragments in one container, switched by tapping their headers.
 * setNowdata hides both, then adds the chosen fragment on first use or shows the existing one, and
 * moves the underline to that header.
 */
package com.tormeto.gosport.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.tormeto.gosport.fragment.MyJointeamMessageFragment;
import com.tormeto.gosport.fragment.MyMessagelistFragment;

public class MymessagelistActivity  extends BaseFragmentActivity{
	/**
	 * Starts at -1 so setNowdata(0) from initData always runs.
	 */
	private int nowPostion=-1;
	private FragmentTransaction mFt;
	private MyMessagelistFragment fragment;
	private MyJointeamMessageFragment fragment2;
	private LinearLayout fqLayout;
	private LinearLayout cyLayout;
	private View fqline,cyline;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_message_list_layout);
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn,false);
		setTitleStrText("我的消息");
		fqLayout=(LinearLayout) findViewById(R.id.my_layout);
		fqLayout.setOnClickListener(this);
		cyLayout=(LinearLayout) findViewById(R.id.sec_layout);
		cyLayout.setOnClickListener(this);
		fqline=findViewById(R.id.foot_line);	
		cyline=findViewById(R.id.basket_line);
		// The first tab is shown when the screen opens.
		setNowdata(0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.my_layout:
			setNowdata(0);
			break;
		case R.id.sec_layout:
			setNowdata(1);
			break;
		default:
			break;
		}
	}
	
	private void setNowdata(int pos){
		if(nowPostion!=pos){
			// A new transaction is begun for each switch; hiding both fragments before showing one
			// keeps a single tab visible.
			mFt=getSupportFragmentManager().beginTransaction();					    
			if(fragment!=null){
				mFt.hide(fragment);				    
			}	
			if(fragment2!=null){
				mFt.hide(fragment2);				    
			}	
			nowPostion=pos;
			if(nowPostion==0){
				fqline.setVisibility(View.VISIBLE);
				cyline.setVisibility(View.INVISIBLE);
				if(fragment==null){
					fragment=new MyMessagelistFragment();		
					mFt.add(R.id.message_framelayout, fragment);
				}else{
					mFt.show(fragment);
				}
			}else{				
				fqline.setVisibility(View.INVISIBLE);
				cyline.setVisibility(View.VISIBLE);
				if(fragment2==null){
					fragment2=new MyJointeamMessageFragment();		
					mFt.add(R.id.message_framelayout, fragment2);
				}else{
					mFt.show(fragment2);
				}		
			}
			mFt.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			mFt.commit();
		}
	}

}
