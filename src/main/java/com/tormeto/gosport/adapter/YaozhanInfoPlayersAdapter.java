/*
 * Binds TeamPlayer entries to yaozhan_player_item rows, showing each player's nickname, head
 * image, a role icon and a state badge. getView reads the list by position. setOnClick attaches a
 * listener that opens OtherPersonHomepageActivity for a player's uid.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeto.gosport.activity.OtherPersonHomepageActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.TeamPlayer;
import com.tormeto.gosport.util.LMImageLoader;

import java.util.List;

public class YaozhanInfoPlayersAdapter extends GSBaseAdapter {
	/**
	 * The caller's list, kept as passed and returned unchanged by getAll.
	 */
	private List<TeamPlayer> list;
	private LMImageLoader imageLoader = null;
	private TeamPlayer leader = null;//队长
	private TeamPlayer fuleader = null;//副队长
	/**
	 * One badge per player state, indexed directly by TeamPlayer.state, so state must be 0, 1 or
	 * 2.
	 */
	private int[] statebg = new int[]{R.drawable.yaozhan_state_one_bg,
			R.drawable.yaozhan_state_two_bg,
			R.drawable.yaozhan_state_three_bg};
	
	public YaozhanInfoPlayersAdapter(Context context, List<TeamPlayer> list) {
		super(context);
		this.list = list;
		// The inherited loader falls back to the team default image, while player heads load
		// through imageLoader with the default head image.
		mImageLoader = new LMImageLoader(mContext, R.drawable.team_default_bg);
		this.imageLoader = new LMImageLoader(mContext, R.drawable.default_head_img);
	}

	public List<TeamPlayer> getAll(){
		return list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		Holder holder = null;
		// Views are looked up only for a freshly inflated row; recycled rows reuse the Holder in
		// their tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.yaozhan_player_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.playername);
			holder.head = (ImageView) convertView.findViewById(R.id.leader_img);
			holder.state = (ImageView) convertView.findViewById(R.id.state_img);
			holder.role = (ImageView) convertView.findViewById(R.id.role);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		TeamPlayer info = list.get(position);
		holder.name.setText(info.nickname);
		imageLoader.loadImage(mContext, holder.head, info.headimg);
		// Comparing from the constant side lets a null role fall to the hidden case. "2" shows the
		// leader icon and "1" the deputy icon.
		if("2".equals(info.role)){
			holder.role.setBackgroundResource(R.drawable.leader_icon);
			holder.role.setVisibility(View.VISIBLE);
		}else if("1".equals(info.role)){
			holder.role.setBackgroundResource(R.drawable.fuleader_icon);
			holder.role.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the icon's space in the row layout.
			holder.role.setVisibility(View.INVISIBLE);
		}
		holder.state.setBackgroundResource(statebg[info.state]);
		return convertView;
	}
	
	class Holder {
		TextView  name ;
		ImageView  head ,state ,role;
	}

	/**
	 * Starts the activity from the adapter's context, passing the player's uid as the "uid" extra.
	 */
	private void setOnClick(final View view ,final TeamPlayer teamPlayer){
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,OtherPersonHomepageActivity.class);
				intent.putExtra("uid", teamPlayer.uid);
				mContext.startActivity(intent);
			}
		});
	}
	
}
