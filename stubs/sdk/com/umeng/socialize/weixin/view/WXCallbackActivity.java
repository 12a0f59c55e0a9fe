/*
 * Stand-in for the UMeng social SDK: the screen that WeChat answers to. There is no WeChat here, so
 * it closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Closes without handling WeChat's reply, unlike the SDK's.
		finish();
	}
}
