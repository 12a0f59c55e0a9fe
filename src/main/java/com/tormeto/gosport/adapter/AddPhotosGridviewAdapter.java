/*
 * Backs a grid of chosen photo paths whose last entry is always an empty placeholder, drawn as the
 * add button. bitmaps runs parallel to data and holds null until Util.imgExcute delivers a photo's
 * image through ImgClallBackLisner. addList and addBean remove the placeholder, append the new
 * paths with null slots, then put the placeholder back. Deleting a photo removes it from both
 * lists.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.application.MyApplication;
import com.tormeto.gosport.util.ImgCallBack;
import com.tormeto.gosport.util.Util;
import com.tormeto.gosport.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView 的适配器
 * 
 */
public class AddPhotosGridviewAdapter extends GSBaseAdapter{

	private LayoutInflater inflater;
	private ArrayList<String> data = new ArrayList<String>();
	public List<Bitmap> bitmaps=new ArrayList<Bitmap>();
	Util util;
	// 数据的个数
	private int size = 0;

	private int space = 0;

	public AddPhotosGridviewAdapter(Context context,ArrayList<String> data) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.data = data;
		size = this.data.size();
		space = (int) mContext
				.getResources().getDimension(R.dimen.add_photo_head);
		
		util=new Util(context);
		initBitmap();
	}
	
	
	/**
	 * Adds one null for every entry, including the placeholder, so bitmaps starts with the same
	 * length and index order as data.
	 */
	public void initBitmap(){
		for (int i = 0; i < data.size(); i++) {
			bitmaps.add(null);
		}
	}
	
	/**
	 * The data list must not be empty, because its last element is dropped first. For example,
	 * [p1,""] plus [p2,p3] gives [p1,p2,p3,""], with two more null bitmap slots.
	 */
	public void addList(ArrayList<String> list){
		data.remove(data.size()-1);
		for (int i = 0; i < list.size(); i++) {
			data.add(list.get(i));
			bitmaps.add(null);
		}
		data.add("");
	}
	
	public void addBean(String file){
		data.remove(data.size()-1);
		data.add(""+file);
		bitmaps.add(null);
		data.add("");
	}
	
	public List<String> getAll(){
		return data;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every call inflates a fresh view. The cell width fits three columns with five spacings taken
	 * from the screen width. For example, a width of 1080 with a space of 20 gives
	 * w=(1080-100)/3=326 and a height of 326*9/13+20=245.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final String photo =  data.get(position);
		final ViewHolder viewHolder;
		
		viewHolder = new ViewHolder();
		convertView = inflater.inflate(R.layout.add_photos_item, null);
		viewHolder.img_photo = (RoundAngleImageView) convertView.findViewById(R.id.photo_img);
		viewHolder.img_photo.setRoundwidth(5);
		
		// 为图片控件设置高度->根据屏幕宽度来计算
		int w = (MyApplication.widthPixels - space * (3 + 2)) / 3;
		LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(w, (w * 9) / 13
				+ space);
		viewHolder.layout=(RelativeLayout)convertView.findViewById(R.id.layout);
		viewHolder.layout.setLayoutParams(parm);
		viewHolder.delete = (ImageView) convertView.findViewById(R.id.delete);
		
		convertView.setTag(viewHolder);
		// The last position is the placeholder. It shows the add icon, hides the delete button and
		// loads no image.
		if (position == data.size() - 1){
			
			viewHolder.img_photo.setBackgroundResource(R.drawable.add_photos_icon);
			viewHolder.delete.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.delete.setVisibility(View.VISIBLE);
			viewHolder.delete.setTag(position);
			util.imgExcute(viewHolder.img_photo, new ImgClallBackLisner(position), photo);
			viewHolder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removing by the tagged position shifts every later photo down. The refresh
					// rebinds the views so their tags match the new indices.
					int pos=(Integer)v.getTag();
					data.remove(pos);
					bitmaps.remove(pos);
					notifyDataSetChanged();
				}
			});
		}
		return convertView;
	}

	
	public class ImgClallBackLisner implements ImgCallBack{

		int num=0;
		public ImgClallBackLisner(int num){
			this.num=num;
		}
		@Override
		public void resultImgCall(ImageView imageview,Bitmap bitmap) {
			// Ignores callbacks whose position no longer holds a photo, for example after a
			// delete. The loaded image takes the photo's slot, which starts as null.
			if(num<data.size()-1){
				// Removing and then inserting at num replaces that slot without changing the
				// list's length.
				bitmaps.remove(num);
				bitmaps.add(num, bitmap);
				imageview.setImageBitmap(bitmap);
			}
		}
	}
	
	class ViewHolder {
		RoundAngleImageView img_photo;
		ImageView delete;
		RelativeLayout layout;
	}

}
