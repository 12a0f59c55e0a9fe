/*
 * Started service that downloads one file, given in the "url" extra, on a worker thread into
 * GoSport/start on external storage, then stops itself. The saved file takes the last path segment
 * of the URL as its name.
 */
package com.tormeto.gosport.util;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载启动页图片（extra "url"）到GoSport/start/文件名，StartActivity下次启动时显示
 */
public class DownLoadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Read on the calling thread before the worker starts.
		final String url = intent.getStringExtra("url");
		new Thread(new Runnable() {

			@Override
			public void run() {
				download(url);
				// Stops the service once this download ends, whether it worked or failed.
				stopSelf();
			}
		}).start();
		// The system does not recreate the service after killing it.
		return START_NOT_STICKY;
	}

	/** 先写到.tmp，下载完整了再改名，免得StartActivity拿到半张图 */
	private void download(String url) {
		File folder = new File(Environment.getExternalStorageDirectory() + "/GoSport/start/");
		folder.mkdirs();
		// E.g. a URL ending in /img/a.jpg gives a.jpg, with the temp file a.jpg.tmp.
		File file = new File(folder, url.substring(url.lastIndexOf("/") + 1));
		File tmp = new File(folder, file.getName() + ".tmp");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(tmp);
			byte[] buf = new byte[1024 * 4];
			int numread;
			while ((numread = is.read(buf)) > 0) {
				fos.write(buf, 0, numread);
			}
			fos.close();
			is.close();
			// The rename happens only after the whole stream is written.
			tmp.renameTo(file);
		} catch (Exception e) {
			Log.e("DownLoadService", "下载失败 " + url, e);
			// Any failure removes the partial temp file; a complete file saved earlier is left in
			// place.
			tmp.delete();
		}
	}
}
