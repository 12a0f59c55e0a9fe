/*
 * Stand-in for the UMeng social SDK: the sign-in through a platform's own app, known by the request
 * code of its activity result. The stand-in's sign-in goes through no other app (see
 * UMSocialService), so there is never a result to take.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

	private final int requestCode;

	UMSsoHandler(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequestCode() {
		return requestCode;
	}

	/** 加入配置 */
	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	/**
	 * Empty; the real handler finishes sign-in here.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
