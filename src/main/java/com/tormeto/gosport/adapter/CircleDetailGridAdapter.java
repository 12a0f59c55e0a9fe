/*
 * Supplies square image cells for a grid and opens ShowWebImageActivity when a cell is tapped.
 * Each picture is loaded by its URL through the shared ImageLoader. add replaces the beans in imgs
 * and rebuilds imgPaths from them, so both lists keep the same length and order. The tap handler
 * sends the whole imgPaths list plus the tapped position, so the viewer gets every image at once.
 * add does not call notifyDataSetChanged, so the caller must refresh the grid itself.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.ShowWebImageActivity;
import com.tormeto.gosport.application.MyApplication;
import com.tormeto.gosport.entity.ImageBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子中图片适配器
 */
public class CircleDetailGridAdapter extends GSBaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Backing beans for the cells; getCount and getItem read from this list.
	 */
	private ArrayList<ImageBean> imgs=new ArrayList<ImageBean>();
	/**
	 * Image URLs taken from imgs in the same order and passed whole to the viewer activity.
	 */
	private ArrayList<String> imgPaths=new ArrayList<String>();
	private Context context;
	public CircleDetailGridAdapter(Context context) {
		super(context);
		this.context=context;
		inflater = LayoutInflater.from(mContext);
	}
	public void add(List<ImageBean> list) {
		// Clearing both lists first makes add a full replacement, not an append; an empty list
		// leaves the grid with no cells.
		imgs.clear();
		imgPaths.clear();
		imgs.addAll(list);
		for (ImageBean imageBean : imgs) {
			imgPaths.add(imageBean.img);
		}
	}
	@Override
	public int getCount() {
		return imgs.size();
	}

	@Override
	public Object getItem(int position) {
		return imgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.img_gridview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mImageView = (ImageView) convertView
					.findViewById(R.id.iv_gridview_img);
			// Width and height are both screen_w / 5, so each cell is square; on a 1080-pixel-wide
			// screen that is 216 by 216.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					MyApplication.screen_w / 5, MyApplication.screen_w / 5);
			viewHolder.mImageView.setLayoutParams(params);
			viewHolder.mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(position<imgs.size()){
			ImageLoader.getInstance().displayImage(imgs.get(position).img, viewHolder.mImageView);
		}
		final int index=position;
		viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (imgPaths != null && imgPaths.size() > 0) {
					// Skips the launch when the stored index no longer falls inside imgPaths, for
					// example after add has replaced the list with a shorter one.
					if(index<imgPaths.size()){
						Intent intent = new Intent(context,
								ShowWebImageActivity.class);
						intent.putStringArrayListExtra("image", imgPaths);
						intent.putExtra("position", position);
						context.startActivity(intent);
					}
				}
			}
		});
		return convertView;
	}
	public class ViewHolder {
		private ImageView mImageView;
	}
}
