/*
 * Downloads an update package over HTTP on a worker thread, writes it to a fixed file on external
 * storage, shows progress in an ongoing foreground notification, then opens the system installer.
 * The download URL and the expected total size are kept in the UPDATE shared preferences, so a
 * restarted service can resume with a Range request. The worker thread only posts messages. The
 * Handler updates the notification, launches the install, and on the stop message clears the saved
 * state and stops the service. The canceled flag is shared by both threads and decides whether
 * onDestroy starts the service again.
 */
package com.tormeto.gosport.serivce;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.tormeto.gosport.activity.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadApkService extends Service {
	/* 下载包安装路径 */
	private static final String savePath = "/sdcard/yundonggoupdateApkDemo/";

	private static final String saveFileName = savePath + "sport.apk";

	/* 进度条与通知UI刷新的handler和msg常量 */
	private final int INSTALL_APK = 1;

	private final int UPDATE_DOWNLOAD_PROGRESS = 2;

	private final int STOP_DOWNLOAD = 3;

	private int mDownloadProgress = 0;

	private static final int NOTIFY_ID = 0;

	private String apkUrl = "";

	private String type = "1";

	private Context mContext = this;

	/**
	 * Set by completion or by the stop message. While it is false, the worker loop keeps reading
	 * and onDestroy restarts the service. startDownload sets it back to false.
	 */
	private boolean canceled;

	private NotificationManager mNotificationManager;

	private Thread downLoadThread;

	Notification mNotification;

	SharedPreferences sp;

	SharedPreferences.Editor editor;

	public DownloadApkService() {
	}

	/**
	 * Created while the service is constructed on the main thread, so these messages run there and
	 * the notification and activity calls stay off the worker thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				case INSTALL_APK:
					installApk();
					break;
				case UPDATE_DOWNLOAD_PROGRESS:
					int rate = msg.arg1;
					// Values above 100 are dropped so the bar never passes its maximum of 100.
					if (rate <= 100) {
						RemoteViews contentview = mNotification.contentView;
						contentview.setTextViewText(R.id.tv_progress, rate + "%");
						contentview.setProgressBar(R.id.progressbar, 100,
								rate, false);
						mNotificationManager.notify(NOTIFY_ID, mNotification);
					}
					break;
				case STOP_DOWNLOAD:
					// Clearing the URL and size makes the next start download from scratch instead
					// of resuming. Setting canceled before stopSelf keeps the onDestroy that
					// follows from restarting the service.
					editor.putString("downloadurl", "");
					editor.putInt("totalSize", 0);
					editor.commit();
					canceled=true;
					mNotificationManager.cancel(NOTIFY_ID);
					stopSelf();
					break;

			}
		}
	};

	/**
	 * Last progress value sent to the Handler. A new update is posted only when progress is at
	 * least one point higher, so there is at most about one notification refresh per percent.
	 */
	private int lastRate = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("DownloadService", "onDestroy");
		// An unfinished download restarts the service, and onStartCommand then picks up the saved
		// URL.
		if (!canceled) {
			// 如果下载未完成重新启动这个服务
			Intent myIntent = new Intent(DownloadApkService.this, DownloadApkService.class);
			this.startService(myIntent);
		}else{
			stopForeground(true);
		}
	}


	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}


	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}


	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("DownloadService", "onCreate");
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The stored URL lets a sticky restart, which arrives with a null intent, continue the
		// same download.
		sp = getSharedPreferences("UPDATE", Service.MODE_WORLD_READABLE);
		apkUrl = sp.getString("downloadurl", "");
		Log.e("DownloadService", "onStartCommand  apkUrl = " + apkUrl);
		// Nothing starts when the service is canceled or when there is neither a stored URL nor an
		// intent. A url extra replaces the stored URL and is saved before the worker reads it.
		if (!canceled && (!TextUtils.isEmpty(apkUrl) || (intent != null))) {
			if (intent != null && intent.hasExtra("url")) {
				apkUrl = intent.getStringExtra("url");
			}
			editor = sp.edit();
			editor.putString("downloadurl", apkUrl);
			editor.commit();
			start();
		}

        if (intent != null) {
            type = intent.getStringExtra("type");
        }

		return Service.START_STICKY;
	}



	public void start () {
		// Prevents a second concurrent download when the service is started again while the worker
		// is still alive.
		if (downLoadThread == null || !downLoadThread.isAlive()) {
			mDownloadProgress = 0;
			setUpNotification();
			startDownload();
		}
	}

	private void startDownload() {
		canceled = false;
		downloadApk();
	}

	/**
	 * 下载更新 通知栏处理
	 *
	 */
	private void setUpNotification() {
		long when = System.currentTimeMillis();
		mNotification = new Notification(R.drawable.ic_launcher, "开始下载", when);
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
		contentView.setTextViewText(R.id.name, "运动GO 正在下载...");
		mNotification.contentView = contentView;

		mNotificationManager.notify(NOTIFY_ID, mNotification);
		startForeground(NOTIFY_ID, mNotification);
	}

	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				Log.e("DownloadService", "开始下载");
				URL url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// A non-zero saved size marks an earlier download that was interrupted.
				int totalSize = sp.getInt("totalSize", 0);
				File file = new File(savePath);
				if (!file.exists()) {
					file.mkdirs();
				}
				File ApkFile = new File(saveFileName);
				FileOutputStream fos;
				int cSize = 0;
				// Resume case: if 1000 bytes are on disk and the total is 5000, the file is opened
				// for appending and the request asks for bytes=1000-5000.
				if (totalSize != 0) {
					fos = new FileOutputStream(ApkFile, true);
					cSize = getFileSizes(ApkFile);
					Log.e("DownloadService", "断点续传 "+cSize);
					conn.setRequestProperty("Range", "bytes=" + cSize + "-" + totalSize);
				}else{
					fos = new FileOutputStream(ApkFile);
					// Returns -1 when the server sends no length.
					totalSize = conn.getContentLength();
				}
				// The size is saved before reading, so a restart in the middle of the transfer
				// takes the resume branch.
				editor.putInt("totalSize", totalSize);
				editor.commit();

				InputStream is = conn.getInputStream();
				int count = cSize;
				byte buf[] = new byte[1024 * 4];
				do {
					int numread = is.read(buf);
					// count includes bytes already on disk. For example, 1000 resumed bytes plus
					// 1000 read out of 4000 gives 50 percent.
					count += numread;
					// 更新进度
					mDownloadProgress = (int) (((float) count / totalSize) * 100);

					Message msg = mHandler.obtainMessage();
					msg.what = UPDATE_DOWNLOAD_PROGRESS;
					msg.arg1 = mDownloadProgress;
					// 刷新进度条，显示到UI当中
					// 优化 每加载1%才更新
					if (mDownloadProgress >= (lastRate + 1)) {
						mHandler.sendMessage(msg);
						lastRate = mDownloadProgress;
					}

					// read returns -1 at the end of the stream. That starts the install and leaves
					// the loop with canceled set.
					if (numread <= 0) {
						// 下载完成通知安装
						mHandler.sendEmptyMessage(INSTALL_APK);
						canceled = true;
						break;
					}
					// 写入文件
					fos.write(buf, 0, numread);
					fos.flush();
				} while (!canceled);// 取消后停止下载
				fos.close();
				is.close();
			} catch (MalformedURLException e) {
				// Errors are only logged. Control still reaches the stop message, which also
				// clears the saved URL and size.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 停止下载服务
			mHandler.sendEmptyMessage(STOP_DOWNLOAD);
		}
	};

	/**
	 * 下载apk
	 *
	 */
	private void downloadApk() {
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	private void installApk() {
		File apkfile = new File(saveFileName);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// An activity started from a Service context needs FLAG_ACTIVITY_NEW_TASK.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);

	}


	/**
	 * Uses available() as the length of the partial file. Returns 0 when the file is missing or
	 * cannot be opened.
	 */
	public int getFileSizes(File f) {
		int s = 0;
		if (f.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(f);
				s = fis.available();
				fis.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return s;
	}



}
