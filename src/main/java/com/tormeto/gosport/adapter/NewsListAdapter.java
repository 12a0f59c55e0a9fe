/*
 * Feeds a list view with news rows: the adapter keeps the caller's list by reference, addList
 * replaces or extends it, and getView inflates a row once, caches its views in a Holder and
 * refills them from the item at the position. addList does not refresh the view, so the caller
 * must call notifyDataSetChanged afterwards.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.NewsInfo;
import com.tormeto.gosport.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

// 新闻列表适配器
public class NewsListAdapter extends GSBaseAdapter {

	/**
	 * This is the caller's own list object, not a copy, so clear and addAll below change that same
	 * list.
	 */
	private List<NewsInfo> list = null;

	public NewsListAdapter(Context context, List<NewsInfo> list) {
		super(context);
		this.list = list;
	}

	/**
	 * With isMore false the old items are dropped first, so loading 10 items over 30 leaves 10;
	 * with isMore true the 10 are appended, leaving 40.
	 */
	public void addList(List<NewsInfo> addlist, boolean isMore) {
		// 非加载更多时先清空原有数据
		if (!isMore) {
			list.clear();
		}
		list.addAll(addlist);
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
			convertView = mInflater.inflate(R.layout.homepage_news_item_layout,
					null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.introduce = (TextView) convertView
					.findViewById(R.id.intro);
			holder.keyword = (TextView) convertView
					.findViewById(R.id.keyword);
			holder.pushtime = (TextView) convertView
					.findViewById(R.id.pushtime);
			holder.commentcount = (TextView) convertView
					.findViewById(R.id.commentcount);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// A position past the end of the list leaves the recycled row's old contents in place.
		if (position < list.size()) {
			holder.title.setText(list.get(position).newstitle);
			holder.introduce.setText(list.get(position).newsdesc);
			holder.keyword.setText(list.get(position).newstag);
			// addtime must hold a number string, because Long.parseLong throws
			// NumberFormatException on anything else, including an empty string.
			holder.pushtime.setText(Utils.getStanderedYM(Long.parseLong(list.get(
					position).addtime)));
			holder.commentcount.setText(list.get(position).commentcount);
			// 页面加载图片
			ImageLoader.getInstance().displayImage(
					list.get(position).newsimg, holder.img);
		}
		return convertView;
	}

	class Holder {
		TextView title;
		ImageView img;
		TextView introduce;
		TextView keyword;
		TextView pushtime;
		TextView commentcount;
	}

}
