/*
 * Binds match comments to list rows and lets the user like a comment. getView fills each recycled
 * row from the bean at its position and wires the like icon and the avatar to click handlers that
 * read the row index back from the view tag. A like request runs on a new worker thread through
 * zan, which posts the outcome to sendHandler. The handler then updates the bean in the shared
 * list and calls notifyDataSetChanged so the row is redrawn. The list passed in is held, not
 * copied, so the caller and the adapter see the same entries until addList(bean) swaps it.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.activity.OtherPersonHomepageActivity;
import com.tormeto.gosport.activity.PersonHomepageActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.MatchCommentlistBean;
import com.tormeto.gosport.util.FaceConversionUtil;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MatchCommentlistAdapter extends GSBaseAdapter {
	private List<MatchCommentlistBean> list;

	public MatchCommentlistAdapter(Context context,
			List<MatchCommentlistBean> list) {
		super(context);
		this.list = list;
	}

	/**
	 * Appends in place to the held list; the list view only refreshes after notifyDataSetChanged
	 * is called.
	 */
	public void addList(List<MatchCommentlistBean> addlist) {
		list.addAll(addlist);
	}

	// Puts the new comment in front of the existing ones
	public void addList(MatchCommentlistBean bean) {
		List<MatchCommentlistBean> addlist = new ArrayList<MatchCommentlistBean>();
		addlist.add(bean);
		for (int i = 0; i < list.size(); i++) {
			addlist.add(list.get(i));
		}
		// Clearing before the swap empties the old list object, so a list passed to the
		// constructor or returned by an earlier getAll ends up empty while the adapter keeps the
		// new one. Example: with [A, B] held, adding C leaves the adapter with [C, A, B] and the
		// old list with [].
		list.clear();
		list = addlist;
	}

	public List<MatchCommentlistBean> getAll() {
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
	public View getView(final int position, View view, ViewGroup arg2) {
		Holder holder;
		if (view == null) {
			holder = new Holder();
			view = mInflater.inflate(R.layout.matchinfo_comment_list_item, null);
			holder.name = (TextView) view.findViewById(R.id.username);
			holder.content = (TextView) view.findViewById(R.id.content);
			holder.time = (TextView) view.findViewById(R.id.pushtime);
			holder.zancount = (TextView) view.findViewById(R.id.zancount);
			holder.zanimg = (ImageView) view.findViewById(R.id.zanimg);
			holder.head = (CircleImageView) view.findViewById(R.id.headimg);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		MatchCommentlistBean bean = list.get(position);
		// An empty nickname shows a fixed placeholder name; any other value, null included, is
		// passed to setText as is.
		if ("".equals(bean.nickname)) {
			holder.name.setText("匿名");
		} else {
			holder.name.setText(bean.nickname);
		}
		SpannableString spannableString = FaceConversionUtil.getInstace()
				.getExpressionString(mContext, bean.msg);
		holder.content.setText(spannableString);
		holder.time.setText(bean.addtime);
		// Concatenating with "" turns the count into text; setText given a bare int would treat it
		// as a resource id.
		holder.zancount.setText("" + bean.praiseCount);
		mImageLoader.loadImage(mContext, holder.head, bean.headimg);
		// Tagged liked or not, since a recycled row may keep a listener from its previous use.
		holder.zanimg.setTag(position);
		if ("yes".equals(bean.isPraise)) {
			holder.zanimg.setBackgroundResource(R.drawable.zan_yi_icon);
		} else {
			holder.zanimg.setBackgroundResource(R.drawable.zan_no_icon);
			// Only rows not yet liked get a like listener, so a liked comment cannot start a
			// second request from a freshly bound row.
			holder.zanimg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					zan(pos);
				}
			});
		}
		holder.head.setTag(position);
		holder.head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int pos = (Integer) v.getTag();
				// Compares the signed-in uid from preferences with the author's uid as a string; a
				// match opens the user's own homepage, otherwise the other user's homepage gets
				// the uid as an extra.
				if (Utils.getpreference(mContext, "uid").equals(
						"" + list.get(pos).uid)) {
					Intent intent = new Intent(mContext,
							PersonHomepageActivity.class);
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent(mContext,
							OtherPersonHomepageActivity.class);
					intent.putExtra("uid", "" + list.get(pos).uid);
					mContext.startActivity(intent);
				}
			}
		});
		return view;
	}

	class Holder {
		TextView name, content, time, zancount;
		ImageView zanimg;
		CircleImageView head;
	}

	/**
	 * The request and its result refer to the comment by its index pos, not by the bean itself.
	 */
	private void zan(final int pos) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = JsonUtils.matchCommentZan(""
							+ list.get(pos).matchmsgid,
							Utils.getpreference(mContext, "uid"));
					// On success, what is 200 and arg1 carries the index; any exception yields 500
					// with arg1 left at its default of zero.
					msg.arg1 = pos;
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				sendHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Built with the no-argument constructor, so it delivers on the Looper of the thread that
	 * creates the adapter, and results from zan's worker thread come back there.
	 */
	private Handler sendHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// obj is read as an array whose first element is the success flag and whose second
				// is a text shown when the flag is false.
				Object[] obj = (Object[]) msg.obj;
				if ((boolean) obj[0]) {
					// Updates the bean locally instead of reloading; notifyDataSetChanged then
					// redraws the row with the liked icon and the count raised by one.
					list.get(msg.arg1).praiseCount += 1;
					list.get(msg.arg1).isPraise = "yes";
					notifyDataSetChanged();
					Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "" + obj[1], Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case 500:
				Toast.makeText(mContext, "点赞失败，请稍后再试~~",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

}
