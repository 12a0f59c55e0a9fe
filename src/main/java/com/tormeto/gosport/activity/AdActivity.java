/*
 * Loads the advertisement whose id arrives in the "adid" intent extra and displays it. A worker
 * thread fetches it through JsonUtils.getAdInfo, stores it in adInfo and posts code 200 or 500 to
 * handler. On 200, the handler sets the title and loads the content into the WebView.
 */
package com.tormeto.gosport.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.tormeto.gosport.entity.AdInfo;
import com.tormeto.gosport.util.JsonUtils;

/**
 * 广告页
 */
public class AdActivity extends BaseFragmentActivity {

	private AdInfo adInfo;
	private WebView webView;
	private String adid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_activity_layout);

		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		
		adid = getIntent().getStringExtra("adid");
		
		webView = (WebView) findViewById(R.id.web);
		getAd();
	}

	/**
	 * Only code 200 is handled, so a failed lookup or an exception (500) leaves the page blank.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				setTitleStrText(adInfo.title);
				setWebViewData(webView,adInfo.content);
				break;
			}
		};
	};

	// 获取广告
	private void getAd() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					Object[] obj = JsonUtils.getAdInfo(adid);
					if ((Boolean) obj[0]) {
						// adInfo is set before sendMessage, so the handler reads the new value.
						adInfo = (AdInfo) obj[2];
						msg.what = 200;
					} else {
						msg.what = 500;
					}
				} catch (Exception e) {
					msg.what = 500;
					e.printStackTrace();
				}

				// Reached on every path, including after an exception.
				handler.sendMessage(msg);
			}
		}).start();

	}

}
