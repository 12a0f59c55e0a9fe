/*
 * Stand-in for the Baidu map SDK (the map renderer): there is nothing to set up.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
