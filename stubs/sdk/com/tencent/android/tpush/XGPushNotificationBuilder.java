/*
 * Stand-in for Tencent XG push: a notification style, registered by id with
 * XGPushManager.setPushNotificationBuilder.
 */
package com.tencent.android.tpush;

import android.net.Uri;

/**
 * Setters only store values; no notification is built from them, unlike the real builder.
 */
public abstract class XGPushNotificationBuilder {

	protected Uri sound;
	protected int defaults;
	protected int flags;
	protected String title;
	protected int icon;

	public XGPushNotificationBuilder setSound(Uri sound) {
		this.sound = sound;
		return this;
	}

	/** Notification.DEFAULT_* */
	public XGPushNotificationBuilder setDefaults(int defaults) {
		this.defaults = defaults;
		return this;
	}

	/** Notification.FLAG_* */
	public XGPushNotificationBuilder setFlags(int flags) {
		this.flags = flags;
		return this;
	}

	public XGPushNotificationBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public XGPushNotificationBuilder setIcon(int icon) {
		this.icon = icon;
		return this;
	}
}
