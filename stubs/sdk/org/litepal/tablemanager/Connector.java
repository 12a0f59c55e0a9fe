/*
 * Stand-in for LitePal (org.litepal): one SQLite database, "gosport.db", whose tables are made on
 * first use from the model classes (see DataSupport).
 */
package org.litepal.tablemanager;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;

public class Connector {

	private static SQLiteOpenHelper helper;

	public static synchronized SQLiteDatabase getDatabase() {
		if (helper == null) {
			// Fixed name and version; LitePal reads litepal.xml.
			helper = new SQLiteOpenHelper(LitePalApplication.getContext(), "gosport.db", null, 1) {

				@Override
				public void onCreate(SQLiteDatabase db) {
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return helper.getWritableDatabase();
	}
}
