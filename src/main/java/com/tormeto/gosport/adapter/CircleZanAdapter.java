/*
 * Lists the nicknames of users who liked a circle post. Each name is a tappable text that opens
 * OtherPersonHomepageActivity for that user's uid. add replaces the whole list, while addUser
 * appends one entry. Neither method notifies the view, so the caller must refresh it.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormeto.gosport.activity.OtherPersonHomepageActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *圈子点赞； 
 */
public class CircleZanAdapter extends BaseAdapter{
	private Context mContext;
	private List<UserInfo> data;
	private LayoutInflater inflater;
	public CircleZanAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		data=new ArrayList<UserInfo>();
	}
	public void add(List<UserInfo> infos){
		data.clear();
		data.addAll(infos);
	}
	public void addUser(UserInfo info){
		data.add(info);
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.circle_zan_text_layout, null);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.love_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(position<data.size()){
			// Every name except the last gets a trailing comma, so users A, B and C show as "A,"
			// "B," "C" and read as one comma-separated run.
			if(position<data.size()-1){
				holder.textView.setText(data.get(position).nickname+",");
			}else{
				holder.textView.setText(data.get(position).nickname);
			}
			final int index=position;
			holder.textView.setOnClickListener(new  View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mContext,OtherPersonHomepageActivity.class);
					// The uid is read from data at click time, so it comes from whatever entry
					// sits at that index when the text is tapped.
					intent.putExtra("uid", data.get(index).uid);
					mContext.startActivity(intent);
				}
			});
		}
	

		return convertView;
	}
	public class ViewHolder {
		private TextView textView;
	}
}
