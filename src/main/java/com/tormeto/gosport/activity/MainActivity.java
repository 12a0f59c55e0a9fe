/*
 * Hosts the home screen with a right-side sliding menu and sets up shared state at start: the
 * display size in MyApplication, the LitePal database and a background FaceConversionUtil file
 * load. It fetches the area list on a worker thread and, on success, replaces the stored CityInfo
 * rows. A receiver for the logout broadcast reopens LoginActivity with flag 1 and finishes this
 * activity. Back must be pressed twice within two seconds before the process exits.
 */
package com.tormeto.gosport.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.Toast;

import com.tormeto.gosport.application.MyApplication;
import com.tormeto.gosport.entity.CityInfo;
import com.tormeto.gosport.fragment.HomepageFragment;
import com.tormeto.gosport.fragment.MenuFragment;
import com.tormeto.gosport.slidingmenu.lib.SlidingMenu;
import com.tormeto.gosport.slidingmenu.lib.app.SlidingFragmentActivity;
import com.tormeto.gosport.util.FaceConversionUtil;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.XgUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class MainActivity extends SlidingFragmentActivity
{

	public SlidingMenu menu;
	public MenuFragment menuFragment;
	public HomepageFragment homepageFragment;
	public FragmentManager mFm = null;
	private FragmentTransaction ft = null;
	/**
	 * Static, so the back-press state is shared by all instances; hasTask becomes true once the
	 * reset task has run.
	 */
	private static Boolean isExit = false;
	private static Boolean hasTask = false;
	private Timer tExit;
	private TimerTask task;
	private List<CityInfo> cityInfos = new ArrayList<CityInfo>();
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Opens or creates the LitePal database before saveData writes to it.
		Connector.getDatabase();
		setBehindContentView(R.layout.menu_main);
		MyApplication.widthPixels = getWindowManager().getDefaultDisplay()
				.getWidth();
		MyApplication.heightPixels = getWindowManager().getDefaultDisplay()
				.getHeight();

		menu = getSlidingMenu();
		// Customize the SlidingMenu
		menu.setMode(SlidingMenu.RIGHT);
		menu.setSecondaryShadowDrawable(R.drawable.shadow);
		// Integer division comes first: a 1080 px wide display gives 1080 / 32 = 33, then 33 * 22
		// = 726 px.
		menu.setBehindOffset(getWindowManager().getDefaultDisplay().getWidth()
				/ 32 * 22);
		menu.setFadeEnabled(false);
		menu.setFadeDegree(0.40f);
		menu.setBehindScrollScale(0.0f);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		mFm = getSupportFragmentManager();

		initView();

		tExit = new Timer();
		// Runs two seconds after the first back press and clears isExit, so the next press shows
		// the toast again.
		task = new TimerTask() {
			@Override
			public void run() {
				isExit = false;
				hasTask = true;
			}
		};

		new Thread(new Runnable() {
			@Override
			public void run() {
				FaceConversionUtil.getInstace().getFileText(getApplication());
			}
		}).start();

		XgUtils.registXG(this);
		registerMonitor();

	}
	
	/**
	 * 注册监听广播
	 */
	private void registerMonitor(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tormeto.gosport.LOGINOUT");
		registerReceiver(mReceiver, filter);
	}

	/**
	 * After a logout this activity finishes; LoginActivity starts a new MainActivity once the user
	 * logs in again, because flag is 1.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("com.tormeto.gosport.LOGINOUT")) {
				Intent logintent=new Intent(MainActivity.this,LoginActivity.class);
				logintent.putExtra("flag", 1);
				startActivity(logintent);
				finish();
			}

		}

	};

	private void initView() {

		menu.showContent();
		menuFragment = new MenuFragment();
		homepageFragment = new HomepageFragment();

		// The home fragment is added to the content frame, and the menu fragment replaces anything
		// in the menu frame.
		ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.content_frame, homepageFragment);
		ft.replace(R.id.menu_frame, menuFragment);
		ft.commit();
		
		getAreaList();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// First press: toast and schedule the reset. Another press before the reset runs calls
			// System.exit. hasTask keeps the single TimerTask from being scheduled a second time.
			if (!isExit) {
				isExit = true;
				Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_SHORT)
						.show();
				if (!hasTask) {
					tExit.schedule(task, 2000);
				}
			} else {
				System.exit(0);
			}
		}
		return false;

	}
	
	/**
	 * 获取地区列表
	 */
	private void getAreaList(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					Object[] obj = JsonUtils.getArealist();
					if((Boolean) obj[0]){
						// On success obj[2] holds the area list as CityInfo entities.
						cityInfos = (List<CityInfo>) obj[2];
						msg.what = 200;
					}else{
						msg.what = 500;
					}
				} catch (Exception e) {
					msg.what = 501;
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// A null or empty list leaves the stored rows unchanged.
				if (cityInfos != null && cityInfos.size() > 0) {
					saveData();
				}
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * 保存地区列表
	 */
	private void saveData(){
		// Deleting all rows before saving keeps the table the same as the latest list, with no
		// duplicates.
		DataSupport.deleteAll(CityInfo.class);
		DataSupport.saveAll(cityInfos);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception from unregistering is swallowed so that onDestroy completes.
		try {
			if (mReceiver != null) {
				unregisterReceiver(mReceiver);
			}
		} catch (Exception e) {

		}
	}

}
