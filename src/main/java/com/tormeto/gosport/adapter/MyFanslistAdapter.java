/*
 * Binds the user's followers to the same row layout as the followed-users list, grouped under
 * letter headers but read-only. A header shows only where a row's letter differs from the row
 * above, so the list must be sorted by letter. No click handling is wired here, and the cancel
 * button is always hidden.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.UserInfo;
import com.tormeto.gosport.util.LMImageLoader;

import java.util.List;

public class MyFanslistAdapter extends GSBaseAdapter {
	private List<UserInfo> list;
	private LayoutInflater inflater;

	public MyFanslistAdapter(Context context, List<UserInfo> list) {
		super(context);
		this.list = list;
		inflater = LayoutInflater.from(context);
		mImageLoader = new LMImageLoader(mContext, R.drawable.default_head_img,
				R.drawable.default_head_img);
	}

	public List<UserInfo> getall() {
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
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(
					R.layout.attention_friend_item_layout, null);
			holder.letter = (TextView) convertView.findViewById(R.id.letter);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.hint = (TextView) convertView.findViewById(R.id.af_tv);
			holder.head = (ImageView) convertView.findViewById(R.id.head);
			holder.headbg = (ImageView) convertView.findViewById(R.id.headbg);
			holder.cancel = (TextView) convertView.findViewById(R.id.cancel);
			holder.letterLayout = (RelativeLayout) convertView
					.findViewById(R.id.letter_layout);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if (position >= 1) {
			// Equal letters hide the header: letters A, A, B give headers on rows 0 and 2. letter
			// must be non-null.
			if (list.get(position).letter.equals(list.get(position - 1).letter)) {
				holder.letterLayout.setVisibility(View.GONE);
			} else {
				holder.letterLayout.setVisibility(View.VISIBLE);
				holder.letter.setText(list.get(position).letter);
			}
			holder.hint.setVisibility(View.INVISIBLE);
		} else {
			// Unlike the followed list, the hint is GONE on the first row and INVISIBLE on the
			// others, so it never shows here.
			holder.hint.setVisibility(View.GONE);
			holder.letterLayout.setVisibility(View.VISIBLE);
			holder.letter.setText(list.get(position).letter);
		}
		holder.name.setText(list.get(position).nickname);
		// An empty headimg shows headbg instead of loading an image.
		if ("".equals(list.get(position).headimg)) {
			holder.headbg.setVisibility(View.VISIBLE);
		} else {
			mImageLoader.loadImage(mContext, holder.head,
					list.get(position).headimg);
		}
		// Hidden on every row because the same layout serves the followed list, where this button
		// is shown.
		holder.cancel.setVisibility(View.GONE);
		return convertView;
	}

	class Holder {
		TextView letter, name, hint, cancel;
		ImageView head, headbg;
		RelativeLayout letterLayout;
	}

}
