/*
 * Hosts the circle home screen: a title bar with a post button, the current user's name and
 * avatar, and a three-tab ViewPager of CircleDetailFragment pages kept in step with a
 * TopIndicator. Choosing a tab in the indicator moves the pager, and swiping the pager updates the
 * indicator through the adapter's page listener. The user profile is fetched on a background
 * thread with the stored uid and shown when the handler receives code 200.
 */
package com.tormeto.gosport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.SendCircleActivity;
import com.tormeto.gosport.entity.UserInfo;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.CircleImageView;
import com.tormeto.gosport.view.TopIndicator;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeCircleFragment extends BaseFragment implements TopIndicator.OnTopIndicatorListener{
	/**
	 * Saved in onAttach and passed to the indicator when a page is selected and to the post
	 * screen's Intent.
	 */
	private Activity mActivity;
	private View mainView = null;
	private ViewPager mViewPager;
	private TopIndicator topIndicator;
	private CircleImageView headImg;
	private TextView nameView;
	private TabPagerAdapter mPagerAdapter;
	private UserInfo userInfo;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mainView = inflater.inflate(R.layout.home_circle_layout, null);
		initData(mainView);
		return mainView;
	}

	@Override
	public void initData(View view) {
		super.initData(view);
		setTitleStrText("圈子");
		setRightLayout(R.drawable.send_circle_btn_selector, false);

		mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
		// The adapter's constructor registers itself on mViewPager, so the pager must be looked up
		// first, as on the line above.
		mPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
		topIndicator = (TopIndicator)view.findViewById(R.id.top_indicator);
		headImg = (CircleImageView)view.findViewById(R.id.user_img);
		nameView = (TextView)view.findViewById(R.id.user_name);
		topIndicator.setOnTopIndicatorListener(this);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setCurrentItem(0);
		// A limit of 3 with only 3 tabs keeps every page alive once it has been created.
		mViewPager.setOffscreenPageLimit(3);
		getUserInfo();
	
	}
	private final int TAB_COUNT = 3;

	private class TabPagerAdapter extends FragmentStatePagerAdapter implements
			ViewPager.OnPageChangeListener {
		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
			mViewPager.setOnPageChangeListener(this);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			topIndicator.setTabsDisplay(mActivity, position);
		}

		@Override
		public Fragment getItem(int position) {
			// Each position gets a new CircleDetailFragment built from its index, 0 to 2.
			return CircleDetailFragment.newInstance(position);
		}

		@Override
		public int getCount() {
			return TAB_COUNT;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			CircleDetailFragment cFragment = (CircleDetailFragment) super
					.instantiateItem(container, position);
			return cFragment;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and recreate its pages whenever the adapter is
			// notified of a change.
			return POSITION_NONE;
		}

	}

	@Override
	public void onIndicatorSelected(int index) {
		mViewPager.setCurrentItem(index); 
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200: // 网络成功
				// userInfo is written on the worker thread before the message is sent. A failed
				// fetch leaves it as it was, and code 500 is ignored here.
				if (null != userInfo) {
					nameView.setText(userInfo.nickname);
					ImageLoader.getInstance().displayImage(userInfo.headimg, headImg);
				}
				break;
			}
		}

		;
	};
	private void getUserInfo() {
		new Thread(new Runnable() {
			public void run() {
				Message msg = handler.obtainMessage();
				// The same stored uid is passed as both arguments to JsonUtils.getUserInfo.
				String uid = Utils.getpreference(mContext, "uid");
				try {
					Object[] obj =  JsonUtils.getUserInfo(uid, uid);
					if((Boolean)obj[0]){
						userInfo = (UserInfo) obj[2];
						msg.what = 200;
					}else{
						msg.what = 500;
					}
				} catch (Exception e) {
					msg.what = 500;
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.title_right_layout:
		Intent intent = new Intent(mActivity, SendCircleActivity.class);
		// Request code 100. onActivityResult only passes the result up, so nothing here reacts to
		// a new post.
		startActivityForResult(intent, 100);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
