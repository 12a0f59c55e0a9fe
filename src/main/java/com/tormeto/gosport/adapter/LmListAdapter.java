/*
 * Lists match leagues, showing each one's name, description, logo and a collect toggle. Tapping
 * the toggle runs collect on a new thread. It calls JsonUtils.cancleCollect when collect is "yes"
 * and JsonUtils.collect otherwise, then posts the result to collectHandler. On success the handler
 * flips collect between "yes" and "no", shows a toast and redraws the list. On failure it shows
 * either the returned message or a network-error toast.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.LmListInfo;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.Utils;

import java.util.List;

public class LmListAdapter extends GSBaseAdapter {

	private List<LmListInfo> list;

	public LmListAdapter(Context context, List<LmListInfo> list) {
		super(context);
		this.list = list;
		// Replaces the base loader so logos use the team default drawable instead of the default
		// head image.
		mImageLoader = new LMImageLoader(mContext, R.drawable.team_default_bg);
	}

	public void addList(List<LmListInfo> addlist) {
		list.addAll(addlist);
	}

	public List<LmListInfo> getAll() {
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
			view = mInflater.inflate(R.layout.lmlist_item_layout, null);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.introduce = (TextView) view.findViewById(R.id.introduce);
			holder.logo = (ImageView) view.findViewById(R.id.lm_logo_img);
			holder.collect = (ImageView) view.findViewById(R.id.collect_img);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		holder.name.setText(list.get(position).name);
		holder.introduce.setText(list.get(position).desc);
		// Any collect value other than "no" shows the collected icon.
		if (!list.get(position).collect.equals("no")) {
			holder.collect.setBackgroundResource(R.drawable.collect_icon);
		} else {
			holder.collect.setBackgroundResource(R.drawable.collect_no_icon);
		}
		
		mImageLoader.loadImage(mContext, holder.logo, list.get(position).img);


		// The position is stored on the view and read back on click, so the click handler uses the
		// position of the row's latest bind.
		holder.collect.setTag(position);
		holder.collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int pos = (Integer) v.getTag();
				collect(pos);
			}
		});

		return view;
	}

	private void collect(final int positon) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					Object[] reponse;
					// The call is chosen from the entry's collect value at the moment the thread
					// runs; the "1" argument is sent unchanged in both calls.
					if ("yes".equals(list.get(positon).collect)) {
						 reponse = JsonUtils.cancleCollect(Utils.getpreference(
								mContext, "uid"), "1", list.get(positon).matchleagueid+"");
					} else {
						 reponse = JsonUtils.collect(Utils.getpreference(
								mContext, "uid"), "1", list.get(positon).matchleagueid+"");
					}
					msg.obj = reponse;
					// arg1 carries the position so the handler updates the same entry the request
					// was made for.
					msg.arg1 = positon;
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				collectHandler.sendMessage(msg);
			}

		}).start();

	}

	/**
	 * Bound to the thread that builds the adapter, so toasts and notifyDataSetChanged run there.
	 */
	private Handler collectHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					// The flip reads the current value again: "yes" becomes "no", and anything
					// else becomes "yes".
					if ("yes".equals(list.get(msg.arg1).collect)) {
						list.get(msg.arg1).collect = "no";
						Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
					} else {
						list.get(msg.arg1).collect = "yes";
						Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
					}
					notifyDataSetChanged();
				} else {
					// obj[1] holds the message text returned with a failed response.
					Toast.makeText(mContext, obj[1] + "", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			// 500 is set when any exception occurs in the worker thread.
			case 500:
				Toast.makeText(mContext, "网络错误，收藏失败", Toast.LENGTH_SHORT).show();
				break;

			}

		}
	};

	class Holder {
		TextView name;
		TextView introduce;
		ImageView logo;
		ImageView collect;
	}
}
