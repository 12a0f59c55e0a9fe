/*
 * Stand-in for Tencent XG push: the receiver base of the app's push receiver. It hands the push
 * service's broadcasts (see XGPushManager) to the callbacks: PUSH_MESSAGE to onTextMessage, FEEDBACK
 * to onRegisterResult or onUnregisterResult.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the push broadcasts to the callbacks; no other callback is ever called.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

	static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
			onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"),
					intent.getStringExtra("content"), intent.getStringExtra("custom_content")));
		} else if (ACTION_FEEDBACK.equals(intent.getAction())) {
			String type = intent.getStringExtra("type");
			if ("register".equals(type)) {
				// The error code is always 0 in this stub, unlike the real service, which passes a
				// nonzero code when registration fails.
				onRegisterResult(context, 0, new XGPushRegisterResult(intent.getStringExtra("token")));
			} else if ("unregister".equals(type)) {
				onUnregisterResult(context, 0);
			}
		}
	}

	/** 注册结果，errorCode为0是成功 */
	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	/** 收到推送消息 */
	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
