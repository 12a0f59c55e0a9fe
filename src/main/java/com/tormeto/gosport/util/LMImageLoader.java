package com.tormeto.gosport.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载，ImageLoader在MyApplication中初始化
 */
public class LMImageLoader {

	private DisplayImageOptions options;

	/**
	 * @param defResId 加载中、地址为空和加载失败时显示的图片
	 */
	public LMImageLoader(Context context, int defResId) {
		this(context, defResId, defResId);
	}

	/**
	 * @param loadingResId 加载中显示的图片
	 * @param failResId 地址为空和加载失败时显示的图片
	 */
	public LMImageLoader(Context context, int loadingResId, int failResId) {
		options = new DisplayImageOptions.Builder().showImageOnLoading(loadingResId)
				.showImageForEmptyUri(failResId).showImageOnFail(failResId).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	public void loadImage(Context context, ImageView view, String url) {
		ImageLoader.getInstance().displayImage(url, view, options);
	}
}
