/*
 * Binds a date-ordered list of matches to rows that show time, team names, logos and either a
 * score or "VS". Each row can carry a date header, and getView decides whether to show it by
 * comparing the row's day with the day of the row just above. The list therefore has to be sorted
 * by date for each day's header to appear once. Team logos load through an image loader created
 * here with a team placeholder image.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.MatchListBean;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.TimeRender;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.RoundAngleImageView;

import java.util.List;

public class MatchListAdapter extends GSBaseAdapter {
	private List<MatchListBean> list;

	public MatchListAdapter(Context context, List<MatchListBean> list) {
		super(context);
		this.list = list;
		// Replaces the inherited loader so logos that are missing or still loading fall back to
		// the team default background.
		mImageLoader = new LMImageLoader(mContext, R.drawable.team_default_bg);
	}

	/**
	 * Appends in place; the rows refresh only after notifyDataSetChanged.
	 */
	public void addList(List<MatchListBean> addlist) {
		list.addAll(addlist);
	}

	public List<MatchListBean> getall() {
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
			view = mInflater.inflate(R.layout.lminfo_match_list_item, null);
			holder.date = (TextView) view.findViewById(R.id.date);
			holder.week = (TextView) view.findViewById(R.id.week);
			holder.nowday = (TextView) view.findViewById(R.id.nowday);
			holder.time = (TextView) view.findViewById(R.id.time_tv);
			holder.score = (TextView) view.findViewById(R.id.bifen_tv);
			holder.teama = (TextView) view.findViewById(R.id.team_a_tv);
			holder.teamb = (TextView) view.findViewById(R.id.team_b_tv);
			holder.teamaimg = (RoundAngleImageView) view
					.findViewById(R.id.team_a_icon);
			holder.teambimg = (RoundAngleImageView) view
					.findViewById(R.id.team_b_icon);
			holder.headLayout = (LinearLayout) view
					.findViewById(R.id.headlayout);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// The raw date feeds two Utils helpers: one gives the row's time text, the other the day
		// used for the header comparisons below.
		String timestr = Utils.getTimeFordate(list.get(position).date);
		holder.time.setText(timestr);
		holder.teama.setText(list.get(position).ateamname);
		holder.teamb.setText(list.get(position).bteamname);
		// A home score of exactly "-" marks a match with no result and shows "VS"; anything else
		// prints both scores, e.g. "2  -  1".
		if ("-".equals(list.get(position).ateamscore)) {
			holder.score.setText("VS");
		} else {
			holder.score.setText(list.get(position).ateamscore + "  -  "
					+ list.get(position).bteamscore);
		}
		mImageLoader.loadImage(mContext, holder.teamaimg,
				list.get(position).ateamimg);
		mImageLoader.loadImage(mContext, holder.teambimg,
				list.get(position).bteamimg);
		String datestr = Utils.getymdDate(list.get(position).date);
		// A date header is shown only where the day changes from the previous row
		if (position == 0) {
			// The first row has nothing above it, so its header is always shown.
			holder.date.setText(datestr);
			holder.headLayout.setVisibility(View.VISIBLE);
			// For today the weekday is hidden and the "today" label shown; any other day shows the
			// weekday again, since a recycled row may come from today's header.
			if (Utils.dateCompare(datestr, TimeRender.getNowDate())) {
				holder.week.setVisibility(View.GONE);
				holder.nowday.setVisibility(View.VISIBLE);
			} else {
				holder.week.setText(Utils.getWeekWithdate(datestr));
				holder.week.setVisibility(View.VISIBLE);
				holder.nowday.setVisibility(View.GONE);
			}
		} else {
			// Example: rows on days D, D and D+1 show headers on rows 0 and 2 only, because row 1
			// has the same day as the row above.
			if (Utils.dateCompare(datestr,
					Utils.getymdDate(list.get(position - 1).date))) {
				holder.headLayout.setVisibility(View.GONE);
			} else {
				holder.headLayout.setVisibility(View.VISIBLE);
				holder.date.setText(datestr);
				// Same today-versus-weekday choice as for the first row, with the weekday text set
				// before it is made visible.
				if (Utils.dateCompare(datestr, TimeRender.getNowDate())) {
					holder.week.setVisibility(View.GONE);
					holder.nowday.setVisibility(View.VISIBLE);
				} else {
					holder.week.setText(Utils.getWeekWithdate(datestr));
					holder.week.setVisibility(View.VISIBLE);
					holder.nowday.setVisibility(View.GONE);
				}
			}
		}
		return view;
	}

	class Holder {
		TextView date, week, nowday, time, score, teama, teamb;
		RoundAngleImageView teamaimg, teambimg;
		LinearLayout headLayout;
	}

}
