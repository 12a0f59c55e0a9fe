/*
 * Shows the challenge messages as two tabs that share one frame container, each tab backed by its
 * own LmlistFragment. Clicking my_layout selects tab 0 and sec_layout selects tab 1, and both go
 * through setNowdata. setNowdata hides whichever fragments exist, moves the underline to the
 * chosen tab, then adds or shows that tab's fragment in a single faded transaction.
 */
package com.tormeto.gosport.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.tormeto.gosport.fragment.LmlistFragment;

/**
 * 邀战信息列表，两个标签页各对应一个 LmlistFragment
 *
 */
public class YaozhanlistActivity extends BaseFragmentActivity implements View.OnClickListener{

	private LinearLayout myLayout,secLayout;
	private View footline,basketline;
	/**
	 * The value -1 means no tab has been shown yet, so the setNowdata(0) call from initData always
	 * builds the first transaction.
	 */
	private int nowPostion=-1;
	private LmlistFragment basketFragment,footFragment;
	private FragmentTransaction mFt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yaozhan_message_list_layout);
		initData();
	}
	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("邀战信息");
		
		myLayout=(LinearLayout) findViewById(R.id.my_layout);
		myLayout.setOnClickListener(this);
		secLayout=(LinearLayout) findViewById(R.id.sec_layout);
		secLayout.setOnClickListener(this);
		
		footline=findViewById(R.id.foot_line);
		basketline=findViewById(R.id.basket_line);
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
		}
	}
	/**
	 * Clicking the tab that is already current does nothing. Each fragment is created on its first
	 * selection and after that is only hidden and shown, so its state survives tab switches. Tab 0
	 * is built as LmlistFragment(1) and tab 1 as LmlistFragment(0).
	 */
	private void setNowdata(int postion) {
		if(nowPostion!=postion){
			mFt=getSupportFragmentManager().beginTransaction();
			// Both fragments are hidden before one is shown, so only the selected fragment is ever
			// visible in match_framelayout.
			if (footFragment!=null) {
				mFt.hide(footFragment);
			}
			if(basketFragment!=null){
				mFt.hide(basketFragment);
			}
			nowPostion=postion;
			if(nowPostion==0){
				footline.setVisibility(View.VISIBLE);
				basketline.setVisibility(View.INVISIBLE);
				if (footFragment==null) {
					footFragment=new LmlistFragment(1);
					mFt.add(R.id.match_framelayout, footFragment);
				}else{
					mFt.show(footFragment);
				}
			}else{
				footline.setVisibility(View.INVISIBLE);
				basketline.setVisibility(View.VISIBLE);
				if (basketFragment==null) {
					basketFragment=new LmlistFragment(0);
					mFt.add(R.id.match_framelayout, basketFragment);
				}else{
					mFt.show(basketFragment);
				}
			}
			mFt.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			mFt.commit();
		}
	}
	
}
