/*
 * Lists score-history entries, each a message and its points, taken only from the first element's
 * jfhis list; each row is inflated once and its views are cached in a Holder.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.ScoreInfoBean;

import java.util.List;

public class ScoreListAdapter extends GSBaseAdapter {
	private List<ScoreInfoBean> list = null;

	public ScoreListAdapter(Context context, List<ScoreInfoBean> list) {
		super(context);
		this.list = list;
	}

	/**
	 * Elements appended after the first never reach the screen, because the count and the items
	 * read only list.get(0).
	 */
	public void addList(List<ScoreInfoBean> addlist) {
		this.list.addAll(addlist);
	}

	public List<ScoreInfoBean> getAll() {
		return list;
	}

	@Override
	public int getCount() {
		// The list must hold at least one element before the view asks for a count; an empty list
		// makes get(0) throw IndexOutOfBoundsException.
		return list.get(0).jfhis.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(0).jfhis.get(position);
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
			convertView = mInflater.inflate(R.layout.score_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.score_title_tv);
			holder.introduce = (TextView) convertView
					.findViewById(R.id.score_info_tv);
			holder.score = (TextView) convertView.findViewById(R.id.score_tv);
			holder.logo = (ImageView) convertView.findViewById(R.id.score_img);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.name.setText(list.get(0).jfhis.get(position).msg);
		// jf is passed straight to setText, so it is shown exactly as received.
		holder.score.setText(list.get(0).jfhis.get(position).jf);
		return convertView;
	}

	class Holder {
		TextView name;
		ImageView logo;
		TextView introduce;
		TextView score;
	}
}
