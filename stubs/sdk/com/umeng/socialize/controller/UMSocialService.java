/*
 * Stand-in for the UMeng social SDK: sign-in (doOauthVerify, getPlatformInfo) with the account set
 * through UMServiceFactory.setSignInAccount, and share (setShareContent, openShare). Nothing leaves
 * the device: a share is written to the log and reported done. Callbacks come on the main thread.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Every result comes from the accounts set through UMServiceFactory, posted to the main looper or
 * given by the share dialog. Unlike the real SDK, sign-in opens no platform app or web page.
 */
public class UMSocialService {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<SHARE_MEDIA, String[]> contents = new EnumMap<SHARE_MEDIA, String[]>(SHARE_MEDIA.class);

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	/**
	 * 授权：成功时Bundle的"uid"是平台的openid
	 */
	public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				listener.onStart(platform);
				String openid = UMServiceFactory.getSignInAccount(platform);
				// This stub never calls onCancel, while the real SDK calls it when the user backs
				// out of sign-in.
				if (openid == null) {
					listener.onError(new SocializeException(platform + "上没有登录的帐号"), platform);
					return;
				}
				Bundle value = new Bundle();
				value.putString("uid", openid);
				listener.onComplete(value, platform);
			}
		});
	}

	/**
	 * 平台上的用户信息：status为200时info有"uid"、"profile_image_url"（没有头像为""）
	 */
	public void getPlatformInfo(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				listener.onStart();
				String openid = UMServiceFactory.getSignInAccount(platform);
				if (openid == null) {
					listener.onComplete(500, null);
					return;
				}
				Map<String, Object> info = new HashMap<String, Object>();
				info.put("uid", openid);
				info.put("profile_image_url", "");
				listener.onComplete(200, info);
			}
		});
	}

	/**
	 * 设置分享到platform的文字、图片地址、标题和链接
	 */
	public void setShareContent(SHARE_MEDIA platform, String text, String image, String title, String targetUrl) {
		contents.put(platform, new String[] { text, image, title, targetUrl });
	}

	/**
	 * 打开分享面板，列出设了内容的平台；选中一个即分享，结果交给listener（200成功）。
	 * forceLogin为true时平台要有登录的帐号
	 */
	public void openShare(Activity activity, final boolean forceLogin, final SocializeListeners.SnsPostListener listener) {
		final SHARE_MEDIA[] platforms = contents.keySet().toArray(new SHARE_MEDIA[0]);
		String[] names = new String[platforms.length];
		for (int i = 0; i < platforms.length; i++) {
			names[i] = platforms[i].getName();
		}
		new AlertDialog.Builder(activity).setTitle("分享到").setItems(names, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				SHARE_MEDIA platform = platforms[which];
				if (forceLogin && UMServiceFactory.getSignInAccount(platform) == null) {
					listener.onComplete(platform, 500);
					return;
				}
				String[] c = contents.get(platform);
				Log.i("UMSocialService", "分享到" + platform.getName() + "：" + c[2] + " " + c[0] + " " + c[1] + " " + c[3]);
				listener.onComplete(platform, 200);
			}
		}).setNegativeButton("取消", null).show();
	}
}
