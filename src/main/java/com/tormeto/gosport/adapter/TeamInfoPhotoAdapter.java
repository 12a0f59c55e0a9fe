/*
 * Fills a grid of team photo tiles, each a rounded cover image with a name and a date. When ismy
 * is true, the last position is drawn as an add tile instead of a photo, and that element's fields
 * are not shown. Images go through an LMImageLoader built with the default_local drawable, which
 * replaces the loader GSBaseAdapter set up.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.application.MyApplication;
import com.tormeto.gosport.entity.PhotolistiBean;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.view.RoundAngleImageView;

import java.util.List;

public class TeamInfoPhotoAdapter extends GSBaseAdapter{
	/**
	 * Captured once in the constructor and returned by getCount. Items added to data later are not
	 * counted until a new adapter is built, while the add-tile check reads data.size() on each
	 * bind.
	 */
	private int size=0;
	private LayoutInflater inflater;
	private List<PhotolistiBean> data;
	private boolean ismy;
	public TeamInfoPhotoAdapter(Context context,List<PhotolistiBean> list,boolean ismy) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.data=list;
		size=list.size();
		this.ismy=ismy;
		mImageLoader=new LMImageLoader(mContext, R.drawable.default_local);
	}
	
	public List<PhotolistiBean> getAll(){
		return data;
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		PhotolistiBean photo=data.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.teaminfo_head_photo_item, null);
			// Three tiles share the screen width left after the activity_photo_width dimension,
			// and the height keeps a 9:13 ratio in integer maths. For a width of 1080 and a
			// dimension of 60, w is 340 and the height 3060/13 = 235. Only freshly inflated cells
			// get this size; recycled ones keep theirs.
			int w=(int) ((MyApplication.widthPixels-mContext.getResources().getDimension(R.dimen.activity_photo_width))/3);
			LinearLayout.LayoutParams parm= new LinearLayout.LayoutParams(w, w*9/13);
			viewHolder.img_photo = (RoundAngleImageView) convertView.findViewById(R.id.photo_img);
			viewHolder.img_photo.setRoundwidth(5);
			viewHolder.img_photo.setLayoutParams(parm);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.photo_name_tv);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.photo_time_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if(ismy){
			// Compared against data.size() rather than size, so the add tile follows the list's
			// current last element. A recycled cell may come from the other kind: the add tile
			// drops the photo (and any load still on its way), a photo cell the add icon.
			if(position == data.size()-1){
				viewHolder.img_photo.setBackgroundResource(R.drawable.add_teamphoto_icon);
				ImageLoader.getInstance().cancelDisplayTask(viewHolder.img_photo);
				viewHolder.img_photo.setImageDrawable(null);
				viewHolder.tv_name.setVisibility(View.GONE);
				viewHolder.tv_time.setVisibility(View.GONE);
			}else{
				// Removes the add icon that a recycled add tile may still carry before the cover
				// loads over it.
				viewHolder.img_photo.setBackgroundResource(0);
				mImageLoader.loadImage(mContext, viewHolder.img_photo, photo.cover);
				viewHolder.tv_name.setVisibility(View.VISIBLE);
				viewHolder.tv_time.setVisibility(View.VISIBLE);
				viewHolder.tv_name.setText(photo.name);
				viewHolder.tv_time.setText(photo.date);
			}
		}else{
			// Without ismy no cell ever gets the add icon, so the background needs no reset here.
			mImageLoader.loadImage(mContext, viewHolder.img_photo, photo.cover);
			viewHolder.tv_name.setVisibility(View.VISIBLE);
			viewHolder.tv_time.setVisibility(View.VISIBLE);
			viewHolder.tv_name.setText(photo.name);
			viewHolder.tv_time.setText(photo.date);
		}
		
		return convertView;
	}
	
	class ViewHolder{  
		public RoundAngleImageView img_photo;  
		public TextView tv_name, tv_time;  
	}

}
