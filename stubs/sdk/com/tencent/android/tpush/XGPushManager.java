/*
 * Stand-in for Tencent XG push (the push service). registerPush keeps the registration (account and
 * token) in the app's SharedPreferences file "xg_push" (keys "account", "token") and answers with a
 * FEEDBACK broadcast that XGPushBaseReceiver hands to onRegisterResult with the token;
 * unregisterPush clears the file and answers onUnregisterResult.
 * A push is delivered as the service delivers it: a broadcast of action
 * "com.tencent.android.tpush.action.PUSH_MESSAGE", sent to the app's package, with the string extras
 * "title", "content" and "custom_content"; XGPushBaseReceiver hands it to onTextMessage.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class XGPushManager {

	static final String PREFERENCE_NAME = "xg_push";

	private static final Map<Integer, XGPushNotificationBuilder> builders = new HashMap<Integer, XGPushNotificationBuilder>();

	/**
	 * 注册推送并绑定帐号（""只注册设备），同一设备沿用已有的token
	 */
	public static void registerPush(Context context, String account) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		String token = sp.getString("token", UUID.randomUUID().toString().replace("-", ""));
		sp.edit().putString("account", account).putString("token", token).commit();
		feedback(context, "register", token);
	}

	/**
	 * 反注册，清除帐号和token
	 */
	public static void unregisterPush(Context context) {
		context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
		feedback(context, "unregister", null);
	}

	/**
	 * 设置编号为id的通知样式
	 */
	public static void setPushNotificationBuilder(Context context, int id, XGPushNotificationBuilder builder) {
		// Only kept, since this stub shows no notifications; the real service draws its
		// notifications with the registered builders.
		builders.put(id, builder);
	}

	private static void feedback(Context context, String type, String token) {
		Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(context.getPackageName());
		context.sendBroadcast(intent.putExtra("type", type).putExtra("token", token));
	}
}
