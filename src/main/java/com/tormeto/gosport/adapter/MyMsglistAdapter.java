/*
 * Binds comments, each with an optional nested list of replies, and reports taps that should start
 * a reply. Each bound row gets a fresh ActReplylistAdapter over that comment's hfdata. Tapping a
 * reply or the comment body passes a uid, a nickname, the comment's index and an id string to the
 * OnReplyListner given to setListner. The avatar opens either the signed-in user's homepage or
 * another user's. As in the match comment adapter, addList(bean) puts a new comment first and
 * swaps in a fresh list.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormeto.gosport.activity.OtherPersonHomepageActivity;
import com.tormeto.gosport.activity.PersonHomepageActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.ActCommentlistBean;
import com.tormeto.gosport.util.FaceConversionUtil;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.CircleImageView;
import com.tormeto.gosport.view.MyListview;

import java.util.ArrayList;
import java.util.List;

public class MyMsglistAdapter extends GSBaseAdapter {
	private List<ActCommentlistBean> list;
	/**
	 * Kept alongside the base class context and used for the reply adapter, the name colours and
	 * the emoticon conversion.
	 */
	private Context context;

	public MyMsglistAdapter(Context context, List<ActCommentlistBean> list) {
		super(context);
		this.context = context;
		this.list = list;
	}

	/**
	 * Must be called before any tap on a reply or a comment, because both click handlers call
	 * listner without a null check.
	 */
	public void setListner(OnReplyListner listner) {
		this.listner = listner;
	}

	private OnReplyListner listner;

	/**
	 * Receives the reply target: the uid and nickname of the user being answered, pos as the
	 * comment's index in this list, and yhbhfid as a string built from a yhbplid.
	 */
	public interface OnReplyListner {
		public void setData(String uid, String nickname, int pos,
				String yhbhfid);
	}

	public void addList(List<ActCommentlistBean> addlist) {
		list.addAll(addlist);
	}

	// Puts the new comment in front of the existing ones
	public void addList(ActCommentlistBean bean) {
		List<ActCommentlistBean> addlist = new ArrayList<ActCommentlistBean>();
		addlist.add(bean);
		for (int i = 0; i < list.size(); i++) {
			addlist.add(list.get(i));
		}
		// Clearing first empties the old list object, so a list passed in or returned earlier by
		// getAll ends up empty while the adapter holds [bean, then the old entries].
		list.clear();
		list = addlist;
	}

	public List<ActCommentlistBean> getAll() {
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
	public View getView(final int position, View view, ViewGroup parent) {
		Holder holder;
		if (view == null) {
			holder = new Holder();
			view = mInflater.inflate(R.layout.act_commentlist_item, null);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.pushtime = (TextView) view.findViewById(R.id.time);
			holder.comment = (TextView) view.findViewById(R.id.content);
			holder.head = (CircleImageView) view.findViewById(R.id.headimg);
			holder.listview = (MyListview) view.findViewById(R.id.huifulist);
			holder.headLayout = (RelativeLayout) view
					.findViewById(R.id.headcir_layout);
			holder.allLayout = (LinearLayout) view.findViewById(R.id.all_layout);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// The nested list gets a new adapter every time the row is bound; a comment with no
		// replies hides it.
		if (list.get(position).hfdata.size() > 0) {
			holder.listview.setVisibility(View.VISIBLE);
			ActReplylistAdapter adapter = new ActReplylistAdapter(context,
					list.get(position).hfdata);
			holder.listview.setAdapter(adapter);
			// The comment index goes on the nested list itself, because the item listener's own
			// position parameter is the reply index.
			holder.listview.setTag(position);
			holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The tag holds the comment's index; position is the reply's index
					int pos = (Integer) parent.getTag();
					// For a reply tap, uid, nickname and yhbplid come from the reply entry, while
					// pos stays the comment's index.
					listner.setData(list.get(pos).hfdata.get(position).uid,
							list.get(pos).hfdata.get(position).nickname,
							pos, list.get(pos).hfdata.get(position).yhbplid
									+ "");
				}
			});
		} else {
			holder.listview.setVisibility(View.GONE);
		}
		// A sex of "1" selects the man circle and text colour; any other value, empty included,
		// selects the woman styling. sex must be non-null.
		if (list.get(position).sex.equals("1")) {
			holder.headLayout.setBackgroundResource(R.drawable.head_man_circle);
			holder.name.setTextColor(context.getResources().getColor(
					R.color.man_text_color));
		} else {
			holder.headLayout
					.setBackgroundResource(R.drawable.head_woman_circle);
			holder.name.setTextColor(context.getResources().getColor(
					R.color.woman_text_color));
		}
		mImageLoader.loadImage(mContext, holder.head,
				list.get(position).headimg);
		holder.name.setText(list.get(position).nickname);
		// addtime (seconds) is formatted for display here, unlike the match comment list, which shows it
		// as received.
		holder.pushtime.setText(Utils.getPushtime(list.get(position).addtime*1000L));
		SpannableString spannableString = FaceConversionUtil.getInstace()
				.getExpressionString(context, list.get(position).content);
		holder.comment.setText(spannableString);
		// Tapping the comment body targets the comment's author, using the comment's own yhbplid.
		holder.allLayout.setTag(position);
		holder.allLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int pos = (Integer) v.getTag();
				listner.setData(list.get(pos).uid, list.get(pos).nickname,
						pos, list.get(pos).yhbplid + "");
			}
		});
		holder.head.setTag(position);
		holder.head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int pos = (Integer) v.getTag();
				// The uid is compared as a string here; a match opens the own homepage with no
				// extras, otherwise OtherPersonHomepageActivity receives the uid.
				if (Utils.getpreference(mContext, "uid").equals(list.get(pos).uid)) {
					Intent intent = new Intent(mContext,
							PersonHomepageActivity.class);
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent(mContext,
							OtherPersonHomepageActivity.class);
					intent.putExtra("uid", list.get(pos).uid);
					mContext.startActivity(intent);
				}
			}
		});
		return view;
	}

	/**
	 * Caches the row's child views in its tag so recycled rows skip the findViewById lookups.
	 */
	class Holder {
		TextView name, pushtime, comment;
		CircleImageView head;
		MyListview listview;
		RelativeLayout headLayout;
		LinearLayout allLayout;
	}

}
