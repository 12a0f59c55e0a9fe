/*
 * Handles callbacks from the Tencent XG push library. The results of registering, unregistering,
 * and setting or deleting tags are turned into text and logged. Each pass-through text message is
 * posted as a notification built from a custom layout, and tapping it opens MainActivity. The
 * helper that configures a custom XG notification builder does not take part in the text-message
 * path, which builds its notification with NotificationCompat.
 */
package com.tormeto.gosport.receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.tormeto.gosport.activity.MainActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.util.Utils;
import com.tencent.android.tpush.XGCustomPushNotificationBuilder;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 自定义 接收消息的广播
 * @ClassName: MessageReceiver
 */
public class MessageReceiver extends XGPushBaseReceiver {
	public static final String LogTag = "MessageReceiver";

	private Intent intent = new Intent("com.lhxm.blueberry.activity.UPDATE_LISTVIEW");

	private void show(Context context, String text) {
	}
	

	/**
	 * #function：通知
	 * @Title: initCustomPushNotificationBuilder
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) private void initCustomPushNotificationBuilder(Context context,String title,String content) {
		// The notification plays the alarm ringtone and uses default vibration, and FLAG_NO_CLEAR
		// keeps it from being removed by a clear-all action.
		XGCustomPushNotificationBuilder build = new XGCustomPushNotificationBuilder();
		build.setSound(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM)).setDefaults(Notification.DEFAULT_VIBRATE)
				.setFlags(Notification.FLAG_NO_CLEAR); // 设置通知清除方式
		build.setLayoutTextId(R.id.content);// 设置自定义view中文本view的id
		build.setLayoutTitleId(R.id.title);// 设置自定义view中标题view的id
		build.setTitle(title);
		build.setLayoutIconDrawableId(R.drawable.ic_launcher);// 设置自定义view中图标view的id
		build.setIcon(R.drawable.ic_launcher);
		build.setLayoutTimeId(R.id.time);// 设置自定义view中时间view的id
		// Stores the configured builder with XG under id 1.
		XGPushManager.setPushNotificationBuilder(context, 1, build);
	}

	// 注册
	@Override public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
		// Both the context and the result are required; if either is null, nothing is logged.
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// Error code 0 means success; any other value is added to the logged text.
		if (errorCode == 0) {
			text = message + "注册成功";
			message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		Log.d(LogTag, text);
		show(context, text);
	}

	@Override public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		System.out.println("=========XGPushBaseReceiver=====1111==="+text);
		Log.d(LogTag, text);
		show(context, text);

	}

	@Override public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		// This method and onDeleteTagResult log the tag name in quotes, and add the error code
		// when it is not 0.
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);
		show(context, text);

	}

	@Override public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);
		show(context, text);

	}

	@Override public void onTextMessage(Context context, XGPushTextMessage message) {
		String text = "收到消息:" + message.toString();
		String customContent = message.getCustomContent();
		// The notification uses a custom RemoteViews layout; its title, time and content views are
		// filled below, with the content taken from the message's custom content.
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification);
		mBuilder.setContent(remoteViews);
		mBuilder.setAutoCancel(true);
		mBuilder.setTicker("有新消息啦");
		mBuilder.setSmallIcon(R.drawable.ic_launcher);
		remoteViews.setTextViewText(R.id.title, "运动GO");
		remoteViews.setTextViewText(R.id.time, Utils.getCurrentTime());
		// Concatenating with an empty string turns a null custom content into the text "null"
		// rather than passing null.
		remoteViews.setTextViewText(R.id.content, customContent + "");
		Intent intent = new Intent(context, MainActivity.class);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every message and
		// updates it instead of creating another.
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(pIntent);
		mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
		mBuilder.setNumber(1);
		// Ongoing keeps the notification from being swiped away, and auto-cancel removes it once
		// it is tapped.
		mBuilder.setOngoing(true);
		Notification notification = mBuilder.build();
		// The fixed id 1 makes each new message replace the previous notification instead of
		// adding another.
		nm.notify(1, notification);
	}

	@Override public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
	}

	@Override public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
	}
}
