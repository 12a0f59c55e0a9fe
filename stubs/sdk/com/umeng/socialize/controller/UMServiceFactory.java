/*
 * Stand-in for the UMeng social SDK (the sign-in and share service). Sign-in to a platform completes
 * only with the account (the openid) that a test or the start has set with setSignInAccount;
 * without one it reports an error.
 */
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class UMServiceFactory {

	private static final Map<SHARE_MEDIA, String> accounts = new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class);

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}

	/**
	 * 设定平台上登录的帐号（openid），null取消
	 */
	public static void setSignInAccount(SHARE_MEDIA platform, String openid) {
		if (openid == null) {
			accounts.remove(platform);
		} else {
			accounts.put(platform, openid);
		}
	}

	static String getSignInAccount(SHARE_MEDIA platform) {
		return accounts.get(platform);
	}
}
