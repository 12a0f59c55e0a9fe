/*
 * Binds followed teams to rows showing the team picture, name, intro, leader and deputy leader,
 * plus a cancel button. getView reuses tagged Holder views, scans each team's players for the
 * leader and deputy roles, shows only the panels whose player exists, and reattaches click
 * handlers on every bind. The cancel button's click goes to a listener given by the caller, which
 * learns the row from the Integer position stored as the button's tag. Tapping a leader panel
 * opens that player's homepage unless the player is the signed-in user.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeto.gosport.activity.OtherPersonHomepageActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.TeamInfoListBean;
import com.tormeto.gosport.entity.TeamPlayer;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.RoundAngleImageView;

import java.util.List;

public class MyattenTeamlistAdapter extends GSBaseAdapter{

	private LMImageLoader imageLoader = null;
	private List<TeamInfoListBean> list;
	/**
	 * Caller-owned handler shared by every row's cancel button; it must read the row position from
	 * the clicked view's tag.
	 */
	private View.OnClickListener clickListener;
	public MyattenTeamlistAdapter(Context context,List<TeamInfoListBean> data , View.OnClickListener clickListener){
		super(context);
		this.list = data;
		this.clickListener = clickListener;
		// Team pictures load through the inherited mImageLoader with the team default, player
		// heads through imageLoader with the default head.
		mImageLoader = new LMImageLoader(mContext, R.drawable.team_default_bg); 
		imageLoader = new LMImageLoader(mContext, R.drawable.default_head_img);
	}
	
	public List<TeamInfoListBean> getAll() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.my_attention_team_item, null);
			holder.teamLeader = (FrameLayout) convertView.findViewById(R.id.teamleader);
			holder.teamLeader_2 = (FrameLayout) convertView.findViewById(R.id.teamleader_2);
			holder.teamname = (TextView) convertView.findViewById(R.id.team_name);
			holder.teamintro = (TextView) convertView.findViewById(R.id.team_intro);
			holder.leadername = (TextView) convertView.findViewById(R.id.leader_name_tv);
			holder.leadertel = (TextView) convertView.findViewById(R.id.leader_phone_tv);
			holder.funame = (TextView) convertView.findViewById(R.id.fu_leader_name_tv);
			holder.futel = (TextView) convertView.findViewById(R.id.fu_leader_phone_tv);
			holder.cancel = (TextView) convertView.findViewById(R.id.cancel);
			holder.teamhead = (RoundAngleImageView) convertView.findViewById(R.id.team_img);
			holder.leaderhead = (ImageView) convertView.findViewById(R.id.leader_img);
			holder.fuhead = (ImageView) convertView.findViewById(R.id.fu_leader_img);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		TeamInfoListBean info = list.get(position);
		// role "2" is the leader, role "1" the deputy leader
		TeamPlayer leader = null;
		TeamPlayer fuleader = null;
		// A later player with the same role replaces an earlier one; role must be non-null, since
		// equals is called on it.
		for(int i=0;i<info.playerData.size();i++){
			if(info.playerData.get(i).role.equals("2")){
				leader = info.playerData.get(i);
			}else if(info.playerData.get(i).role.equals("1")){
				fuleader = info.playerData.get(i);
			}
		}
		mImageLoader.loadImage(mContext, holder.teamhead,info.img);
		holder.teamname.setText(info.name);
		holder.teamintro.setText(info.desc);
		if(leader != null){
			holder.teamLeader.setVisibility(View.VISIBLE);
			holder.leadername.setText(""+leader.nickname);
			holder.leadertel.setText(""+leader.tel);
			imageLoader.loadImage(mContext, holder.leaderhead,leader.headimg);
		}else{
			// A null leader hides the whole panel, so its stale texts and the listener bound below
			// with a null player cannot be reached by a tap.
			holder.teamLeader.setVisibility(View.GONE);
		}
		if(fuleader != null){
			holder.teamLeader_2.setVisibility(View.VISIBLE);
			holder.funame.setText(""+fuleader.nickname);
			holder.futel.setText(""+fuleader.tel);
			imageLoader.loadImage(mContext, holder.fuhead,fuleader.headimg);
		}else{
			holder.teamLeader_2.setVisibility(View.GONE);
		}
		// the cancel button carries the row position for the shared listener
		holder.cancel.setVisibility(View.VISIBLE);
		holder.cancel.setTag(position);
		holder.cancel.setOnClickListener(clickListener);
		setOnClick(holder.teamLeader,leader);
		setOnClick(holder.teamLeader_2,fuleader);
		return convertView;
	}
	
	private void setOnClick(View view,final TeamPlayer teamPlayer){
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing happens when the stored uid equals this player's uid, so a tap on one's
				// own entry stays on the list; otherwise the uid is sent as a string.
				if(!Utils.getpreference(mContext, "uid").equals(teamPlayer.uid)){
					Intent intent = new Intent(mContext, OtherPersonHomepageActivity.class);
					intent.putExtra("uid", ""+teamPlayer.uid);
					mContext.startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * Child views found once per inflated row and reused on each bind.
	 */
	class Holder {
		FrameLayout teamLeader,teamLeader_2;
		TextView teamname, teamintro, leadername,funame,futel, leadertel,cancel;
		RoundAngleImageView teamhead;
		ImageView leaderhead,fuhead;
	}
}
