package com.tormeto.gosport.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * 在后台加载本地图片的缩略图
 */
public class Util {

	/** 缩略图的最大边长：屏幕宽度的三分之一（一行三张） */
	private int thumbSize;

	public Util(Context context) {
		thumbSize = Math.max(context.getResources().getDisplayMetrics().widthPixels / 3, 100);
	}

	/**
	 * 在后台线程解码paths的缩略图，每张解码完在UI线程回调callBack.resultImgCall(imageView, bitmap)
	 */
	public void imgExcute(final ImageView imageView, final ImgCallBack callBack, String... paths) {
		new AsyncTask<String, Bitmap, Void>() {

			@Override
			protected Void doInBackground(String... params) {
				for (String path : params) {
					publishProgress(decodeThumb(path));
				}
				return null;
			}

			@Override
			protected void onProgressUpdate(Bitmap... values) {
				callBack.resultImgCall(imageView, values[0]);
			}
		}.execute(paths);
	}

	private Bitmap decodeThumb(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= thumbSize) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
