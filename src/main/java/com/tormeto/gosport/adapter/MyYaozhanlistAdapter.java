/*
 * Binds a list of challenge records to rows showing the opposing team, its leader and deputy
 * leader, a colored state badge, the match place and the match time. getView inflates a row once
 * and keeps its child views in a Holder stored as the view tag. On every bind it scans the
 * record's players for the two roles and fills or hides their panels. The badge text, color and
 * background come from three parallel arrays indexed by the record's isthrough value, so that
 * value must stay within 0 to 2. Tapping a leader panel opens that player's homepage.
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
import com.tormeto.gosport.entity.TeamPlayer;
import com.tormeto.gosport.entity.YaozhanInfoBean;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.Utils;

import java.util.List;

public class MyYaozhanlistAdapter extends GSBaseAdapter {
	private List<YaozhanInfoBean> list;
	/**
	 * Loads player heads with the default head image as fallback, while the inherited mImageLoader
	 * is set up below with the team default picture.
	 */
	private LMImageLoader imageLoader = null;
	// indexed by YaozhanInfoBean.isthrough
	private int statecolor[] = new int[3];
	private int statebg[] = new int[]{R.drawable.wait_sure_shape,R.drawable.tongyi_yaozhan_shape,R.drawable.jujue_yaozhan_shape};
	private String stateStr[] = new String[]{"等待确认","同意应战","拒绝邀战"};
	/**
	 * The three state colors are resolved from resources once here, so getView only indexes the
	 * array.
	 */
	public MyYaozhanlistAdapter(Context context, List<YaozhanInfoBean> list) {
		super(context);
		this.list = list;
		statecolor[0] = context.getResources().getColor(R.color.yaozhan_state_one_color);
		statecolor[1] = context.getResources().getColor(R.color.yaozhan_state_two_color);
		statecolor[2] = context.getResources().getColor(R.color.yaozhan_state_three_color);
		mImageLoader = new LMImageLoader(mContext, R.drawable.team_default_bg);
		imageLoader = new LMImageLoader(mContext, R.drawable.default_head_img);
	}

	/**
	 * Returns the same list the adapter reads, so changes made to it change what getCount and
	 * getView see.
	 */
	public List<YaozhanInfoBean> getAll() {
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
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder;
		if (view == null) {
			holder = new Holder();
			// Runs only when no recycled row is offered; a recycled row reuses the views already
			// found and tagged below.
			view = mInflater.inflate(R.layout.my_yaozhan_list_item_layout, null);
			holder.teamLeader = (FrameLayout) view.findViewById(R.id.teamleader);
			holder.teamLeader_2 = (FrameLayout) view.findViewById(R.id.teamleader_2);
			holder.teamname = (TextView) view.findViewById(R.id.team_name);
			holder.teamintro = (TextView) view.findViewById(R.id.team_intro);
			holder.leadername = (TextView) view.findViewById(R.id.leader_name_tv);
			holder.leadertel = (TextView) view.findViewById(R.id.leader_phone_tv);
			holder.funame = (TextView) view.findViewById(R.id.fu_leader_name_tv);
			holder.futel = (TextView) view.findViewById(R.id.fu_leader_phone_tv);
			holder.state = (TextView) view.findViewById(R.id.state);
			holder.address = (TextView) view.findViewById(R.id.address);
			holder.time = (TextView) view.findViewById(R.id.time_tv);
			holder.teamhead = (ImageView) view.findViewById(R.id.team_img);
			holder.leaderhead = (ImageView) view.findViewById(R.id.leader_img);
			holder.fuhead = (ImageView) view.findViewById(R.id.fu_leader_img);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		YaozhanInfoBean info = list.get(position);

		// role "2" is the leader, role "1" the deputy leader
		TeamPlayer leader = null;
		TeamPlayer fuleader = null;
		// If several players share a role, the last one in the list wins; role must be non-null,
		// since equals is called on it.
		for(int i=0;i<info.playerdata.size();i++){
			if(info.playerdata.get(i).role.equals("2")){
				leader = info.playerdata.get(i);
			}else if(info.playerdata.get(i).role.equals("1")){
				fuleader = info.playerdata.get(i);
			}
		}

		mImageLoader.loadImage(mContext, holder.teamhead,info.img);
		holder.teamname.setText(info.name);
		holder.teamintro.setText(info.desc);
		// With no leader, the name and phone are emptied and the head shows the default, so a
		// recycled row does not keep the previous row's leader.
		if(leader != null){
			holder.leadername.setText(""+leader.nickname);
			holder.leadertel.setText(""+leader.tel);
			imageLoader.loadImage(mContext, holder.leaderhead,leader.headimg);
		}else{
			holder.leadername.setText("");
			holder.leadertel.setText("");
			imageLoader.loadImage(mContext, holder.leaderhead,"");
		}
		if(fuleader != null){
			holder.funame.setText(""+fuleader.nickname);
			holder.futel.setText(""+fuleader.tel);
			imageLoader.loadImage(mContext, holder.fuhead,fuleader.headimg);
			holder.teamLeader_2.setVisibility(View.VISIBLE);
		}else{
			// Hiding the deputy panel leaves its old texts and head in place, but they cannot be
			// seen while it is gone.
			holder.teamLeader_2.setVisibility(View.GONE);
		}
		// Listeners are reset on each bind so a recycled row never opens the player of its former
		// record; a null player makes the tap do nothing.
		setOnClick(holder.teamLeader,leader);
		setOnClick(holder.teamLeader_2,fuleader);
		// isthrough selects text, color and background together: for example 1 picks the second
		// label, yaozhan_state_two_color and tongyi_yaozhan_shape, and any value outside 0 to 2
		// throws ArrayIndexOutOfBoundsException.
		holder.state.setText(stateStr[info.isthrough]);
		holder.state.setTextColor(statecolor[info.isthrough]);
		holder.state.setBackgroundResource(statebg[info.isthrough]);
		holder.address.setText("对战地点："+info.cdname);
		holder.time.setText("对战时间："+Utils.getStandereddate(info.matchdate));
		holder.teamintro.setText(info.desc);
		return view;
	}

	private void setOnClick(View view,final TeamPlayer teamPlayer){
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (teamPlayer == null) {
					return;
				}
				Intent intent = new Intent(mContext, OtherPersonHomepageActivity.class);
				intent.putExtra("uid", teamPlayer.uid);
				mContext.startActivity(intent);
			}
		});
	}
	/**
	 * Child views looked up once per inflated row and kept as its tag.
	 */
	class Holder {
		FrameLayout teamLeader,teamLeader_2;
		TextView teamname, teamintro, leadername,funame,futel,state, leadertel,address,time;
		ImageView teamhead, leaderhead,fuhead;
	}
}
