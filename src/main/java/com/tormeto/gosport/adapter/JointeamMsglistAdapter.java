/*
 * Lists requests to join a team. Each row shows the requester's nickname, coloured by sex, and the
 * team name. It then shows either agree and refuse buttons or a final status. A tap calls handle,
 * which shows a progress dialog on the MymessagelistActivity, runs JsonUtils.jointeamHandle on a
 * new thread and posts the result to jointeamHandler. On success the handler stores the choice in
 * isthrough and redraws the list. It also sends broadcasts with the TEAMCHANGE and MESSAGECHANGE
 * actions.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeto.gosport.activity.MymessagelistActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.JoinTeamMsgBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;

import java.util.List;

public class JointeamMsglistAdapter extends GSBaseAdapter {

	private List<JoinTeamMsgBean> list;
	private MymessagelistActivity activity;
	private Context context;

	public JointeamMsglistAdapter(Context context, MymessagelistActivity activity,
			List<JoinTeamMsgBean> list) {
		super(context);
		this.context=context;
		this.activity = activity;
		this.list = list;
	}

	public void addList(List<JoinTeamMsgBean> addlist) {
		list.addAll(addlist);
	}

	public List<JoinTeamMsgBean> getAll() {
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
			view = mInflater.inflate(R.layout.team_message_join_item, null);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.teamname = (TextView) view.findViewById(R.id.teamname);
			holder.tongyi = (TextView) view.findViewById(R.id.tongyi);
			holder.jujue = (TextView) view.findViewById(R.id.jujue);
			holder.state = (TextView) view.findViewById(R.id.state);
			holder.handleLayout = (LinearLayout) view.findViewById(R.id.handlelayout);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		
	   // sex "1" picks the man text colour; any other value picks the woman colour.
	   if(list.get(position).sex.equals("1"))
       {
    	   holder.name.setTextColor(context.getResources().getColor(R.color.man_text_color)); 
       }else{
    	   holder.name.setTextColor(context.getResources().getColor(R.color.woman_text_color));
       }
		
		
		holder.name.setText(list.get(position).nickname);
		holder.teamname.setText(list.get(position).teamname);
		// tongyi sends type 1 and jujue sends type 2; these are the same values stored into
		// isthrough on success.
		setOnClick(holder.tongyi, position, 1);
		setOnClick(holder.jujue, position, 2);
		// Only isthrough "0" shows the buttons and hides the status; "1" shows 已同意, and any other
		// value shows 已拒绝.
		if("0".equals(list.get(position).isthrough)){
			holder.handleLayout.setVisibility(View.VISIBLE);
			holder.state.setVisibility(View.GONE);
		}else{
			holder.handleLayout.setVisibility(View.GONE);
			holder.state.setVisibility(View.VISIBLE);
			if("1".equals(list.get(position).isthrough)){
				holder.state.setText("已同意");
			}else{
				holder.state.setText("已拒绝");
			}
		}
		
		return view;
	}

	private void setOnClick(View v, final int position, final int type) {
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				handle(position, type);
			}
		});
	}

	/**
	 * position and type are final so the worker thread can read them; msg.arg1 and msg.arg2 carry
	 * them back to the handler.
	 */
	private void handle(final int position, final int type) {
		
		// This dialog is dismissed at the top of handleMessage for every message, whether it
		// reports success or failure.
		activity.showProgressDialogFalse("正在进行操作...");
		// The network call runs off the main thread; the result comes back through jointeamHandler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = JsonUtils.jointeamHandle(
							Utils.getpreference(mContext, "uid"),
							list.get(position).teamid, type+"");
					msg.arg1 = position;
					msg.arg2=type;
					msg.what = 200;
				} catch (Exception e) {
					// On any exception, what becomes 500 and obj stays null; the handler then only
					// dismisses the dialog.
					msg.what = 500;
				}
				jointeamHandler.sendMessage(msg);
			}

		}).start();

	}

	/**
	 * The Handler is bound to the thread that builds the adapter, so handleMessage runs there.
	 * Because of this it can touch the list and the views.
	 */
	private Handler jointeamHandler = new Handler() {
		public void handleMessage(Message msg) {
			activity.dismissProgressDialog();
			switch (msg.what) {
			case 200:
				// obj[0] is the success flag, and obj[1] is the text shown as a toast when the
				// request fails.
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					// Storing type as isthrough makes the rebound row show 已同意 for 1 and 已拒绝 for
					// 2.
					list.get(msg.arg1).isthrough=msg.arg2+"";
					notifyDataSetChanged();
					Intent intent = new Intent();
					intent.setAction("com.tormeto.gosport.TEAMCHANGE");
					mContext.sendBroadcast(intent);
					Intent intent2 = new Intent();
					intent2.setAction("com.tormeto.gosport.MESSAGECHANGE");
					mContext.sendBroadcast(intent2);
				} else {
					activity.showToast(obj[1] + "");
				}
				break;

			}

		}
	};

	class Holder {
		TextView name;
		TextView teamname;
		TextView tongyi;
		TextView jujue;
		TextView state;
		LinearLayout handleLayout;
	}
}
