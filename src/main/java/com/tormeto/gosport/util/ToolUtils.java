package com.tormeto.gosport.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Arrays;

/**
 * 版本检测
 */
public class ToolUtils {

	/**
	 * 在后台线程检测新版本，结果发给handler：what=200，obj={成功与否, 信息, VersionInfoBean或null}，
	 * arg1=本地versionCode；出错时what=500
	 */
	public static void checkNewVersion(final Context context, final Handler handler) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
					// 服务器没返回版本信息时checkVersion只有两项，补成三项
					msg.obj = Arrays.copyOf(JsonUtils.checkVersion(versionCode), 3);
					msg.arg1 = versionCode;
					msg.what = 200;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 500;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
}
