/*
 * Shows received match invitations, one row each, with the team, its leader and deputy, the place,
 * time, note and state. getView picks the leader (role "2") and the deputy (role "1") from each
 * item's players. For a role other than "0" it also wires accept and reject buttons on pending
 * rows. A button starts a thread that calls JsonUtils.sendYaozhan, and answerHandler carries the
 * result back to write the new state into the item and refresh the list.
 */
package com.tormeto.gosport.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.activity.OtherPersonHomepageActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.TeamPlayer;
import com.tormeto.gosport.entity.YaozhanInfoBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.Utils;

import java.util.List;

public class RecYaozhanlistAdapter extends GSBaseAdapter {
	private List<YaozhanInfoBean> list = null;
	private LMImageLoader imageLoader = null;

	/**
	 * Scratch fields refilled on each getView call; they are reset to null first so that one row's
	 * players never carry over to the next row.
	 */
	private TeamPlayer leader = null;
	private TeamPlayer fuleader = null;
	/**
	 * Indexed by an item's isthrough, so only 0, 1 and 2 are valid; statecolor uses the same index
	 * for the matching color.
	 */
	private String[] stateStr = { "等待确认", "已同意", "已拒绝" };
	private int[] statecolor = new int[3];
	/**
	 * The value "0" hides the accept and reject controls on every row.
	 */
	private String role = "";

	public RecYaozhanlistAdapter(Context context, List<YaozhanInfoBean> list,
			String role) {
		super(context);
		this.list = list;
		this.role = role;
		// mImageLoader, from the base class, loads team images with the team placeholder;
		// imageLoader loads player heads with the head placeholder.
		mImageLoader = new LMImageLoader(mContext, R.drawable.team_default_bg);
		imageLoader = new LMImageLoader(mContext, R.drawable.default_head_img);
		statecolor[0] = context.getResources().getColor(
				R.color.yaozhan_state_one_color);
		statecolor[1] = context.getResources().getColor(
				R.color.yaozhan_state_two_color);
		statecolor[2] = context.getResources().getColor(
				R.color.yaozhan_state_three_color);
	}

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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.yaoqing_list_item_layout,
					null);

			holder.teamLeader = (FrameLayout) convertView
					.findViewById(R.id.teamleader);
			holder.teamLeader_2 = (FrameLayout) convertView
					.findViewById(R.id.teamleader_2);
			holder.teamname = (TextView) convertView
					.findViewById(R.id.team_name);
			holder.teamintro = (TextView) convertView
					.findViewById(R.id.team_intro);
			holder.leadername = (TextView) convertView
					.findViewById(R.id.leader_name_tv);
			holder.leadertel = (TextView) convertView
					.findViewById(R.id.leader_phone_tv);
			holder.funame = (TextView) convertView
					.findViewById(R.id.fu_leader_name_tv);
			holder.futel = (TextView) convertView
					.findViewById(R.id.fu_leader_phone_tv);
			holder.msgcontent = (TextView) convertView
					.findViewById(R.id.liuyan_tv);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.time = (TextView) convertView.findViewById(R.id.time_tv);
			holder.teamhead = (ImageView) convertView
					.findViewById(R.id.team_img);
			holder.leaderhead = (ImageView) convertView
					.findViewById(R.id.leader_img);
			holder.fuhead = (ImageView) convertView
					.findViewById(R.id.fu_leader_img);

			holder.handlelayout = (LinearLayout) convertView
					.findViewById(R.id.handlelayout);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.tongyi = (TextView) convertView.findViewById(R.id.tongyi);
			holder.jujue = (TextView) convertView.findViewById(R.id.jujue);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		YaozhanInfoBean info = list.get(position);
		leader = null;
		fuleader = null;
		// If several players share a role, the last one in playerdata wins.
		for (int i = 0; i < info.playerdata.size(); i++) {
			if (info.playerdata.get(i).role.equals("2")) {
				leader = info.playerdata.get(i);
			} else if (info.playerdata.get(i).role.equals("1")) {
				fuleader = info.playerdata.get(i);
			}
		}
		mImageLoader.loadImage(mContext, holder.teamhead, info.img);
		holder.teamname.setText(info.name);
		holder.teamintro.setText(info.desc);
		if (leader != null) {
			holder.leadername.setText("" + leader.nickname);
			holder.leadertel.setText("" + leader.tel);
			imageLoader.loadImage(mContext, holder.leaderhead, leader.headimg);
		}
		if (fuleader != null) {
			holder.funame.setText("" + fuleader.nickname);
			holder.futel.setText("" + fuleader.tel);
			imageLoader.loadImage(mContext, holder.fuhead, fuleader.headimg);
			holder.teamLeader_2.setVisibility(TextView.VISIBLE);
		} else {
			holder.teamLeader_2.setVisibility(TextView.GONE);
		}

		// Listeners are set again on every bind, so a recycled row opens the player of its current
		// item; a null player makes the click do nothing.
		setOnClick(holder.teamLeader, leader);
		setOnClick(holder.teamLeader_2, fuleader);

		// Example: isthrough 1 selects stateStr[1] and statecolor[1]; a value outside 0 to 2
		// throws ArrayIndexOutOfBoundsException.
		holder.state.setText(stateStr[info.isthrough]);
		holder.state.setTextColor(statecolor[info.isthrough]);

		if ("0".equals(role)) {
			// 该角色不可处理邀请
			holder.handlelayout.setVisibility(LinearLayout.GONE);
		} else {
			// 待确认的邀请可同意或拒绝
			if (info.isthrough == 0) {
				holder.handlelayout.setVisibility(LinearLayout.VISIBLE);
				// Type 1 accepts and type 2 rejects. On success the handler stores that same
				// number into isthrough, so the row then shows state 1 or 2 and hides its buttons.
				setOnClick(holder.tongyi, position, 1);
				setOnClick(holder.jujue, position, 2);
			} else {
				holder.handlelayout.setVisibility(LinearLayout.GONE);
			}
		}

		holder.address.setText("对战地点：" + info.cdname);
		holder.time.setText("对战时间：" + Utils.getStandereddate(info.matchdate));
		holder.msgcontent.setText("留言：" + info.othernote);
		holder.teamintro.setText(info.desc);

		return convertView;
	}

	private void setOnClick(View view, final int pos, final int type) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				answerYaozhan(pos, type);
			}
		});
	}

	/**
	 * The network call runs off the UI thread. The outcome always goes to answerHandler: what 200
	 * with the position and type on success, or 500 on any exception.
	 */
	private void answerYaozhan(final int pos, final int type) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = JsonUtils.sendYaozhan(""
							+ list.get(pos).teammatchid, "" + type);
					msg.arg1 = pos;
					msg.arg2 = type;
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				answerHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * A Handler built without a looper argument binds to the thread that constructs the adapter,
	 * so handleMessage can change the list and views there. A 200 message carries an Object[]
	 * holding the success flag first and, second, a text that is toasted on failure. Code 500
	 * falls to default and is dropped without feedback.
	 */
	private Handler answerHandler = new Handler() {
		@Override
		@SuppressLint("ShowToast")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					list.get(msg.arg1).isthrough = msg.arg2;
					notifyDataSetChanged();
				} else {
					Toast.makeText(mContext, "" + obj[1], Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The player is captured at bind time; its uid is passed as the "uid" extra to the other
	 * person's homepage.
	 */
	private void setOnClick(View view, final TeamPlayer teamPlayer) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (teamPlayer == null) {
					return;
				}
				// 跳转到好友主页
				Intent intent = new Intent(mContext,
						OtherPersonHomepageActivity.class);
				intent.putExtra("uid", teamPlayer.uid);
				mContext.startActivity(intent);
			}
		});
	}

	class Holder {
		FrameLayout teamLeader;
		FrameLayout teamLeader_2;
		ImageView teamhead;
		TextView teamname;
		TextView teamintro;
		ImageView leaderhead;
		TextView leadername;
		TextView leadertel;
		ImageView fuhead;
		TextView funame;
		TextView futel;
		TextView msgcontent;
		TextView address;
		TextView time;
		LinearLayout handlelayout;
		TextView state;
		TextView tongyi;
		TextView jujue;
	}
}
