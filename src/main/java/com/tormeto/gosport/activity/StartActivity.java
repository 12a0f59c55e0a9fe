/*
 * Splash screen that records the screen size in MyApplication, reads whether this is the first
 * launch and asks the server for a start-page image on a background thread. handler gets 200 with
 * the image URL or 500 on failure or exception. It shows either that image or a bundled
 * background, then posts 101 two seconds later. Code 101 opens GuideActivity on first launch and
 * MainActivity otherwise. downLoadImg shows a copy cached on external storage when one exists, and
 * otherwise starts DownLoadService with the URL.
 */
package com.tormeto.gosport.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.tormeto.gosport.application.MyApplication;
import com.tormeto.gosport.util.DownLoadService;
import com.tormeto.gosport.util.JsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class StartActivity extends Activity {

	private boolean isFirstIn = false;
	private static final String SHAREDPREFERENCES_NAME = "first_pref";
	private ImageView bgView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_layout);
		bgView = (ImageView) findViewById(R.id.img_bg);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Pixel width and height kept in static fields of MyApplication for use by other screens.
		MyApplication.screen_w = dm.widthPixels;
		MyApplication.screen_h = dm.heightPixels;
		// Defaults to true when "first_pref" has no "isFirstIn" key; nothing in this class writes
		// that key.
		isFirstIn = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE)
				.getBoolean("isFirstIn", true);

		getStartPage();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				downLoadImg((String) msg.obj);
				// Both the 200 and 500 paths schedule 101, so the splash stays for about 2000 ms
				// after the server answers before navigating.
				handler.sendEmptyMessageDelayed(101, 2000);
				break;

			case 101:
				if (!isFirstIn) {
					goHome();
				} else {
					goGuide();
				}
				break;

			case 500:
				bgView.setBackgroundResource(R.drawable.start_bg_img);
				handler.sendEmptyMessageDelayed(101, 2000);
				break;
			}
		}
	};

	/**
	 * 进入首页
	 */
	private void goHome() {
		Intent intent = new Intent(StartActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 引导页
	 */
	private void goGuide() {
		Intent intent = new Intent(StartActivity.this, GuideActivity.class);
		startActivity(intent);
		finish();
	}

	private void getStartPage() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Object[] obj;
				Message msg = handler.obtainMessage();
				try {
					obj = JsonUtils.getStartPage();
					// On success obj[1] is the image URL handed to downLoadImg; any exception also
					// maps to 500 so the splash still moves on.
					if ((Boolean) obj[0]) {
						msg.what = 200;
						msg.obj = obj[1];
					} else {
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

	private void downLoadImg(String url) {
		// A null or empty URL shows login_bg instead.
		if (TextUtils.isEmpty(url)) {
			bgView.setBackgroundResource(R.drawable.login_bg);
		} else {
			// The file name is everything after the last "/", so ".../img/a.png" is cached as
			// GoSport/start/a.png; without any "/", lastIndexOf gives -1 and the whole string is
			// used.
			String imgName = url.substring(url.lastIndexOf("/") + 1,
					url.length());
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				File filepath = new File(Environment
						.getExternalStorageDirectory()
						+ "/GoSport/start/"
						+ imgName);
				// On a cache miss this only starts the service with the URL; nothing here shows
				// the downloaded image.
				if (!filepath.exists()) {
					Intent intent = new Intent(this, DownLoadService.class);
					intent.putExtra("url", url);
					startService(intent);
				} else {
					bgView.setImageBitmap(getLoacalBitmap(filepath
							.getAbsolutePath()));
				}
			}
		}
	}

	/**
	 * Decodes the file at the given path; returns null when the file is missing or BitmapFactory
	 * cannot decode the data.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap = null;
		try {
			FileInputStream fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
