/*
 * Shows found teams in a grid with the name, the team image and a follow button whose icon
 * reflects isattention. Tapping the button starts a thread that calls JsonUtils.addAttentionTeam
 * with the stored uid and the team id. afHandler then marks the team followed and refreshes on
 * success, or toasts the server message on failure.
 */
package com.tormeto.gosport.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.SearchFriendActivity;
import com.tormeto.gosport.entity.TeamInfoListBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.Utils;

import java.util.List;

public class SearchTeamGridviewAdapter extends GSBaseAdapter {
	private List<TeamInfoListBean> list = null;
	private SearchFriendActivity activity = null;

	public SearchTeamGridviewAdapter(Context context,
			List<TeamInfoListBean> list) {
		super(context);
		this.activity = activity;
		mImageLoader = new LMImageLoader(mContext, R.drawable.team_default_bg);
		this.list = list;
	}

	public void addList(List<TeamInfoListBean> addlist) {
		list.addAll(addlist);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(
					R.layout.search_team_griditem_layout, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.head = (ImageView) convertView.findViewById(R.id.head_img);
			holder.attentionimg = (ImageView) convertView
					.findViewById(R.id.atten_img);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.name.setText(list.get(position).name);
		mImageLoader.loadImage(mContext, holder.head, list.get(position).img);
		// Only the exact string "no" shows the follow icon; any other value, null included, shows
		// the followed icon.
		if (!"no".equals(list.get(position).isattention)) {
			holder.attentionimg
					.setBackgroundResource(R.drawable.add_attentioned_img);
		} else {
			holder.attentionimg
					.setBackgroundResource(R.drawable.add_attention_img);
		}

		// The position is kept in the view's tag rather than captured, so the listener of a
		// recycled cell reads the position bound last.
		holder.attentionimg.setTag(position);
		holder.attentionimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final int pos = (Integer) v.getTag();
				// 关注此团队
				addAttentionTeam(pos);

			}
		});

		return convertView;
	}

	private void addAttentionTeam(final int pos) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					// The uid is read from preferences at click time. Any exception from the call
					// turns the message into code 500, which the handler ignores.
					msg.obj = JsonUtils.addAttentionTeam(
							Utils.getpreference(mContext, "uid"),
							"" + list.get(pos).teamid);
					msg.arg1 = pos;
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				afHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Bound to the looper of the constructing thread, so the list update and notifyDataSetChanged
	 * run there; obj[0] is the success flag and obj[1] is the text toasted on failure.
	 */
	@SuppressLint("HandlerLeak")
	private Handler afHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					// Writing "yes" makes the next getView show the followed icon for this team.
					list.get(msg.arg1).isattention = "yes";
					notifyDataSetChanged();
				} else {
					Toast.makeText(mContext, "" + obj[1], Toast.LENGTH_SHORT)
							.show();
				}
				break;

			default:
				break;
			}
		};
	};

	class Holder {
		TextView name;
		ImageView head;// 团队头像
		ImageView attentionimg;// 关注按钮
	}
}
