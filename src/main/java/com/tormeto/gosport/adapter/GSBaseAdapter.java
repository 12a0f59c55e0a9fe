/*
 * Common base for the app's list adapters. It holds the context, a LayoutInflater and an
 * LMImageLoader for subclasses to use. It also keeps an idle flag that loadImage checks, so images
 * load only while the flag is true. Its own count, item and view methods return empty results, so
 * subclasses override them.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.util.LMImageLoader;

/**
 * 
 * 统一的adapter
 */
public class GSBaseAdapter extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;

	// 加载图片需要
	protected boolean mIsIdle = true;
	LMImageLoader mImageLoader;

	public GSBaseAdapter(Context context) {
		mContext = context;
		// With a null context no inflater or loader is created, so mInflater and mImageLoader stay
		// null.
		if (mContext != null) {
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			mImageLoader = new LMImageLoader(mContext,
					R.drawable.default_head_img);
		}
	}

	public GSBaseAdapter(Context context, int defResId) {
		mContext = context;
		if (mContext != null) {
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			mImageLoader = new LMImageLoader(mContext, defResId);
		}
	}

	/**
	 * 加载图片
	 * 
	 * @param view
	 * @param imageUrl
	 */
	protected void loadImage(ImageView view, String imageUrl) {
		// 滑动停止时才加载图片
		if (mIsIdle) {
			mImageLoader.loadImage(mContext, view, imageUrl);
		}
	}

	/**
	 * 设置加载图片状态
	 * 
	 * @param isIdle
	 *            是否忙碌，true - 空闲，false - 滑动中
	 */
	public void setIdleState(boolean isIdle) {
		// true lets loadImage proceed; false makes it skip loading.
		mIsIdle = isIdle;
	}

	/**
	 * 获取加载图片状态
	 * 
	 * @return true: 空闲 ,false: 滑动中
	 */
	public boolean getIdleState() {
		return mIsIdle;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
