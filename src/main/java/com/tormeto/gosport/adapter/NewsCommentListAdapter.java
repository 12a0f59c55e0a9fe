/*
 * Binds news comments to rows with the author's head picture, name, time, emoji-converted text and
 * a praise counter. Tapping the head opens the user's own homepage or another user's, based on the
 * signed-in uid. Tapping the counter sends a praise request on a background thread when signed in,
 * or opens login otherwise. The result returns to the handler, which raises the counter on success
 * or shows the server message on failure. The comment object is updated on the worker thread, the
 * counter view on the handler's thread.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.activity.LoginActivity;
import com.tormeto.gosport.activity.OtherPersonHomepageActivity;
import com.tormeto.gosport.activity.PersonHomepageActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.Comment;
import com.tormeto.gosport.util.FaceConversionUtil;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.CircleImageView;
import com.tormeto.gosport.view.MyListview;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsCommentListAdapter extends BaseAdapter {
	private Context context;
	private List<Comment> comments;
	private String praisecount;
	// 100: praise succeeded, obj is the counter view; 101: praise failed, obj is the message
	private Handler handler = new Handler() {
		// The no-argument Handler runs on the looper of the thread that built the adapter, so
		// building it on the UI thread lets these cases change views.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 100:
				// The new count is read back from the view's own text, for example "7" becomes
				// "8"; text that is not a number throws and is ignored, leaving the icon
				// unchanged.
				try {
					((TextView) msg.obj).setText(""
							+ (Integer.parseInt(((TextView) msg.obj)
									.getText().toString()) + 1));
					Drawable drawable = context.getResources()
							.getDrawable(R.drawable.zan_yi_icon);
					((TextView) msg.obj)
							.setCompoundDrawablesWithIntrinsicBounds(
									drawable, null, null, null);
				} catch (Exception e) {

				}
				break;
			case 101:
				Toast.makeText(context, (String) msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	public NewsCommentListAdapter(Context context, List<Comment> comments) {
		super();
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.news_comment_item_layout, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView
					.findViewById(R.id.content);
			holder.head = (CircleImageView) convertView
					.findViewById(R.id.head_img);
			holder.listview  = (MyListview) convertView.findViewById(R.id.huifulist);
			holder.city = (TextView) convertView.findViewById(R.id.city);
			holder.zan  = (TextView) convertView.findViewById(R.id.zan);
			holder.listview = (MyListview)convertView.findViewById(R.id.comment_item_list);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Positions beyond the list leave the row as it was, with its previous content and
		// listeners.
		if (position < comments.size()) {
			holder.name.setText(comments.get(position).nickname);
			holder.time.setText(comments.get(position).addtime);
			SpannableString spanStr = FaceConversionUtil.getInstace()
					.getExpressionString(context,
							comments.get(position).content);
			holder.content.setText(spanStr);
			ImageLoader.getInstance().displayImage(comments.get(position).headimg, holder.head);
			
			// The position is read back from the tag at tap time, so the listener always matches
			// the row's current comment.
			holder.head.setTag(position);
			holder.head.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					if(Utils.getpreference(context, "uid").equals(comments.get(pos).uid)){
						Intent intent = new Intent(context, PersonHomepageActivity.class);
						context.startActivity(intent);
						
					}else{
						Intent intent = new Intent(context, OtherPersonHomepageActivity.class);
						intent.putExtra("uid",""+comments.get(pos).uid);
						context.startActivity(intent);
					}
				}
			});
			holder.zan.setText(comments.get(position).praisecount);
			// An empty or null ispraised leaves the icon as the row last had it; "no" shows the
			// unpraised icon and any other value the praised one.
			if(!TextUtils.isEmpty(comments.get(position).ispraised)){
				if(comments.get(position).ispraised.equals("no")){
					Drawable drawable = context.getResources()
									.getDrawable(R.drawable.zan_no_icon);
							holder.zan.setCompoundDrawablesWithIntrinsicBounds(
									drawable, null, null, null);
				}else{
					Drawable drawable = context.getResources()
							.getDrawable(R.drawable.zan_yi_icon);
	holder.zan .setCompoundDrawablesWithIntrinsicBounds(
					drawable, null, null, null);
				}
			}
			final String newscommentid = comments.get(position).newscommentid;
			final Comment comment = comments.get(position);
			 praisecount = comments.get(position).praisecount;
			// The counter view is captured so the handler can update this exact view once the
			// request returns.
			final TextView tv = holder.zan;
			holder.zan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String uid = Utils.getpreference(context, "uid");
					// With no stored uid the user is sent to login instead of sending a request.
					if(TextUtils.isEmpty(uid)){
						context.startActivity(new Intent(context,LoginActivity.class));
					}else{
						zan(uid,newscommentid,comment,tv);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Posts the praise request off the UI thread. The result comes back through handler as what
	 * 100 or 101; on success the comment itself is marked praised with its count raised, so a
	 * rebound row shows the praise too.
	 */
	private void zan(final String uid,final String newscommentid,final Comment comment,final TextView tv){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The message is obtained before the request so it is still sent if the request
				// throws; its what then stays 0 and the handler ignores it.
				Message msg = handler.obtainMessage();
				try {
					// obj[0] is the Boolean success flag and obj[1] the message shown on failure.
					Object[] obj = JsonUtils.commnetPraise(uid, newscommentid);
					if((Boolean)obj[0]){
						// praisecount must be numeric: for example "7" becomes "8" before the
						// comment is marked "yes", which makes the next bind show the praised
						// icon.
						comment.praisecount = "" + (Integer.parseInt(comment.praisecount) + 1);
						comment.ispraised = "yes";
						msg.what = 100;
						msg.obj = tv;
					}else{
						msg.what = 101;
						msg.obj = obj[1];
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * Row child views, found once per inflated row.
	 */
	class Holder {
		private TextView name, time, content,city,zan;
		private CircleImageView head;
		private MyListview listview;
	}
}
