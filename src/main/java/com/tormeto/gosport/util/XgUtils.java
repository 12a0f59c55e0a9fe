package com.tormeto.gosport.util;

import android.content.Context;

import com.tencent.android.tpush.XGPushManager;

/**
 * 信鸽推送的注册和反注册
 */
public class XgUtils {

	/**
	 * 注册推送，绑定登录用户的uid
	 */
	public static void registXG(Context c) {
		XGPushManager.registerPush(c, Utils.getpreference(c, "uid"));
	}

	/**
	 * 退出时反注册
	 */
	public static void unRegistXG(Context c) {
		XGPushManager.unregisterPush(c);
	}
}
