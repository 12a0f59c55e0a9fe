/*
 * Stand-in for Tencent XG push: a notification style with the app's own layout, given by the ids of
 * its icon, title, text and time views.
 */
package com.tencent.android.tpush;

public class XGCustomPushNotificationBuilder extends XGPushNotificationBuilder {

	private int layoutIconDrawableId;
	private int layoutTitleId;
	private int layoutTextId;
	private int layoutTimeId;

	public void setLayoutIconDrawableId(int id) {
		layoutIconDrawableId = id;
	}

	public void setLayoutTitleId(int id) {
		layoutTitleId = id;
	}

	public void setLayoutTextId(int id) {
		layoutTextId = id;
	}

	public void setLayoutTimeId(int id) {
		layoutTimeId = id;
	}
}
