/*
 * Stand-in for the UMeng social SDK: sign-in through the QQ app (see UMSsoHandler), for the QQ app id
 * and key of the app.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

	/**
	 * appId and appKey are ignored, unlike the real handler.
	 */
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(5702);
	}
}
