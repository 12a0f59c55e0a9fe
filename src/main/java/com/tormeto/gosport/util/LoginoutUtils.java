/*
 * Logs the user out by deleting each stored profile preference key and then calling
 * XgUtils.unRegistXG. Any exception is swallowed, so keys after a failing step may remain.
 */
package com.tormeto.gosport.util;

import android.content.Context;

public class LoginoutUtils {

	/***
	 * 退出
	 */
	public static void loginout(Context context) {
		try {
			Utils.deltepreference(context, "uid");
			Utils.deltepreference(context, "nickname");
			Utils.deltepreference(context, "sex");
			Utils.deltepreference(context, "headimg");
			Utils.deltepreference(context, "idol");
			Utils.deltepreference(context, "signature");
			Utils.deltepreference(context, "school");
			Utils.deltepreference(context, "company");
			Utils.deltepreference(context, "postion");
			Utils.deltepreference(context, "borndate");
			Utils.deltepreference(context, "tag");
			Utils.deltepreference(context, "tel");
			XgUtils.unRegistXG(context);
		} catch (Exception e) {
       
		}
	}
}
