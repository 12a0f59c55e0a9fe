/*
 * List adapter for picking one of the user's teams: each row shows a team's name, and the row
 * position is its id, so callers map a click back to the team through getItem or getAll.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.TeamInfoListBean;

import java.util.List;

/**
 * 发起挑战时选择我的球队的下拉列表
 */
public class TeamlistPopupWindowAdapter extends GSBaseAdapter {
	private List<TeamInfoListBean> list = null;

	public TeamlistPopupWindowAdapter(Context context, List<TeamInfoListBean> list) {
		super(context);
		this.list = list;
	}

	/**
	 * Returns the same list the adapter was built with.
	 */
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
		if (convertView == null) {
			// A row is inflated only when none is recycled; either way its name is set for the
			// current position.
			convertView = mInflater.inflate(R.layout.teamlist_popupwindow_item, null);
		}
		((TextView) convertView.findViewById(R.id.team_name)).setText(list.get(position).name);
		return convertView;
	}
}
