/*
 * Gives read-only access to the bundled city database. openDatabase copies the raw resource to the
 * app's database path the first time and then opens that file, and getDatabase returns it until
 * closeDatabase. openDatabase must run first, or getDatabase returns null.
 */
package com.tormeto.gosport.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tormeto.gosport.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 城市区县数据库：res/raw/city（表city、district），第一次用时拷到应用的databases目录
 */
public class DBManager {

	private static final String DB_NAME = "city.db";

	private Context context;
	private SQLiteDatabase database;

	public DBManager(Context context) {
		this.context = context;
	}

	public void openDatabase() {
		File file = context.getDatabasePath(DB_NAME);
		// The copy happens only once; a file that is already there is opened as it is.
		if (!file.exists()) {
			try {
				copyDatabase(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Opened read-only, so the copied data is not changed.
		database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void closeDatabase() {
		if (database != null) {
			database.close();
		}
	}

	private void copyDatabase(File file) throws IOException {
		// The databases folder may not exist yet on a fresh install.
		file.getParentFile().mkdirs();
		InputStream in = context.getResources().openRawResource(R.raw.city);
		FileOutputStream out = new FileOutputStream(file);
		byte[] buf = new byte[4096];
		int len;
		// Copies in 4 KB chunks until read reports the end of the stream.
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		out.close();
		in.close();
	}
}
