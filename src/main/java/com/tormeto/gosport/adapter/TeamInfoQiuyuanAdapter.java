/*
 * Shows team players as avatar-and-nickname cells. Tapping an avatar opens that player's homepage,
 * or the user's own page when the stored uid matches. The row position sits in the avatar's tag so
 * that a reused listener reads the player of the row it is bound to now.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormeto.gosport.activity.OtherPersonHomepageActivity;
import com.tormeto.gosport.activity.PersonHomepageActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.TeamPlayer;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.RoundAngleImageView;

import java.util.List;

public class TeamInfoQiuyuanAdapter extends GSBaseAdapter{

	/**
	 * Set once from the constructor's list and returned by getCount, so the cell count does not
	 * follow later changes to data.
	 */
	private int size=0;
	private LayoutInflater inflater;
	private List<TeamPlayer> data;
	public TeamInfoQiuyuanAdapter(Context context,List<TeamPlayer> list) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.data=list;
		size=list.size();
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
		TeamPlayer teamPlayer=data.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.teaminfo_head_qiuyuan_item, null);
			viewHolder.img_head = (RoundAngleImageView) convertView.findViewById(R.id.qiuyuan_img);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.qiuyuan_name_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		mImageLoader.loadImage(mContext, viewHolder.img_head, teamPlayer.headimg);
		// String.valueOf shows a null nickname as the text "null" rather than failing.
		viewHolder.tv_name.setText(String.valueOf(teamPlayer.nickname));
		viewHolder.img_head.setTag(position);
		viewHolder.img_head.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int pos=(Integer) v.getTag();
				// The user's own profile opens without extras; any other player is passed as a
				// "uid" string extra.
				if(Utils.getpreference(mContext, "uid").equals(data.get(pos).uid)){
					Intent intent=new Intent(mContext,PersonHomepageActivity.class);
					mContext.startActivity(intent);
				}else{
					Intent intent=new Intent(mContext,OtherPersonHomepageActivity.class);
					intent.putExtra("uid",""+data.get(pos).uid);
					mContext.startActivity(intent);
				}
			}
		});
		
		return convertView;
	}
	
	class ViewHolder{  
		public RoundAngleImageView img_head;  
		public TextView tv_name;  
	}

}
