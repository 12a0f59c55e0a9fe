/*
 * Shows user tags as single text rows, inflating each row once and caching its TextView in a
 * Holder.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.UserTag;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends GSBaseAdapter {
	/**
	 * Starts as an empty list, so the context-only constructor yields zero rows; the second
	 * constructor replaces it with the caller's list by reference.
	 */
	private List<UserTag> userTags = new ArrayList<UserTag>();

	public TagAdapter(Context context) {
		super(context);
	}

	public TagAdapter(Context context, List<UserTag> userTags) {
		super(context);
		this.userTags = userTags;
	}

	@Override
	public int getCount() {
		return userTags.size();
	}

	@Override
	public Object getItem(int position) {
		return userTags.get(position);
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
			convertView = mInflater.inflate(R.layout.add_tag_item_layout, null);

			holder.tag = (TextView) convertView.findViewById(R.id.tag_item);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// An out-of-range position leaves the recycled row's text unchanged.
		if (position < userTags.size()) {
			holder.tag.setText(userTags.get(position).tag);
		}
		return convertView;
	}

	class Holder {
		TextView tag;
	}

}
