/*
 * Stand-in for LitePal (org.litepal, an ORM over the platform's SQLite): the application that hands
 * its context to the database.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

	private static Context sContext;

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = getApplicationContext();
	}

	/**
	 * Null before onCreate here; LitePal throws instead.
	 */
	public static Context getContext() {
		return sContext;
	}
}
