/*
 * Shows recommended users with the name, a value derived from the birth date, a head image with a
 * sex-based frame, and a follow button. Tapping the frame opens that user's homepage. Tapping the
 * follow button runs JsonUtils.addAttentionFriend on a thread, and afHandler then marks the user
 * followed or toasts the server message. Both listeners read the row position from the view tag
 * set during the same bind.
 */
package com.tormeto.gosport.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.activity.OtherPersonHomepageActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.SearchFriendActivity;
import com.tormeto.gosport.entity.UserInfo;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.Utils;

import java.util.List;

public class SearchfriendTJlistAdapter extends GSBaseAdapter {
	private List<UserInfo> list = null;
	private SearchFriendActivity activity = null;

	public SearchfriendTJlistAdapter(Context context, List<UserInfo> list) {
		super(context);
		this.activity = activity;
		mImageLoader = new LMImageLoader(mContext, R.drawable.default_head_img);
		this.list = list;
	}

	public void addList(List<UserInfo> addlist) {
		list.addAll(addlist);
	}

	public List<UserInfo> getAll() {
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
			convertView = mInflater.inflate(R.layout.change_tj_item_layout,
					null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.age = (TextView) convertView.findViewById(R.id.age);
			holder.head = (ImageView) convertView.findViewById(R.id.head_img);
			holder.headbg = (ImageView) convertView.findViewById(R.id.headbg_img);
			holder.attentionimg = (ImageView) convertView
					.findViewById(R.id.atten_img);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// An empty nickname shows the anonymous label instead.
		if ("".equals(list.get(position).nickname)) {
			holder.name.setText("匿名");
		} else {
			holder.name.setText(list.get(position).nickname);
		}
		holder.age.setText(Utils.getDateLength(list.get(position).borndate));

		// With an empty headimg the frame is hidden and no head image is loaded for this row.
		if("".equals(list.get(position).headimg)){
			//默认头像
			holder.headbg.setVisibility(ImageView.GONE);
		} else {
			holder.headbg.setVisibility(ImageView.VISIBLE);
			mImageLoader.loadImage(mContext, holder.head,
					list.get(position).headimg);
	
			// sex "1" selects the man frame; any other non-null value selects the woman frame.
			if (list.get(position).sex.equals("1")) {
				holder.headbg.setBackgroundResource(R.drawable.addfri_man_head_bg);
			} else {
				holder.headbg.setBackgroundResource(R.drawable.addfri_woman_head_bg);
			}
		}

		// Only the exact string "no" counts as not followed; every other value shows the followed
		// icon.
		if (!"no".equals(list.get(position).isattention)) {
			holder.attentionimg
					.setBackgroundResource(R.drawable.add_attentioned_img);
		} else {
			holder.attentionimg
					.setBackgroundResource(R.drawable.add_attention_img);
		}

		holder.attentionimg.setTag(position);
		holder.attentionimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final int pos = (Integer) v.getTag();
				// 关注此人
				addAttentionFriend(pos);

			}
		});
		
		// Clicking the frame opens the homepage of the user at the tagged position, passing uid as
		// the "uid" extra. Because the frame is hidden when headimg is empty, such rows offer no
		// way in here.
		holder.headbg.setTag(position);
		holder.headbg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final int pos = (Integer) v.getTag();
				// 跳转到好友主页
				Intent intent = new Intent(mContext,
						OtherPersonHomepageActivity.class);
				intent.putExtra("uid", list.get(pos).uid);
				mContext.startActivity(intent);
				

			}
		});

		return convertView;
	}

	private void addAttentionFriend(final int pos) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					// Sends the stored uid and the target user's uid; the result is expected as an
					// Object[] holding a success flag and a message.
					msg.obj = JsonUtils.addAttentionFriend(Utils.getpreference(
							mContext, "uid"), list.get(pos).uid);
					msg.arg1 = pos;
					msg.what = 200;
					// The sleep runs after the request, so the handler sees the result about a
					// second later; an interruption during the sleep turns the message into 500
					// even though the request has already finished.
					Thread.sleep(1000);
				} catch (Exception e) {
					msg.what = 500;
				}
				afHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Bound to the looper of the constructing thread; code 500 falls to default and nothing is
	 * shown.
	 */
	@SuppressLint("HandlerLeak")
	private Handler afHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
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
		TextView age;
		ImageView head;// 用户头像
		ImageView headbg;//头像边框
		ImageView attentionimg;// 关注按钮
	}
}
