/*
 * Binds a list of YpartnerlistBean entries to yp_listview_item rows and lets the user respond to
 * another user's entry from its row button. getView fills each row and, on rows that may respond,
 * sets a click listener that calls xgPartner. xgPartner runs JsonUtils.xgPartner on a worker
 * thread under the activity's progress dialog and posts the result to xgHandler. On success the
 * handler marks the entry responded and refreshes the list; otherwise it shows the returned
 * message. The list field is the shared state: addList appends to it and the handler edits its
 * entries in place.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.VenueActlistActivity;
import com.tormeto.gosport.entity.YpartnerlistBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.CircleImageView;

import java.util.List;

/**
 * 场地服务 -找队友adapter
 */
public class VenuepartnerListAdapter extends GSBaseAdapter {
	
	/**
	 * The caller's list, kept as passed; getAll hands back this same instance.
	 */
	private List<YpartnerlistBean> list;
	/**
	 * Host activity, used only for the progress dialog and toasts around a response request.
	 */
	private VenueActlistActivity activity;
	public VenuepartnerListAdapter(Context context, VenueActlistActivity activity,List<YpartnerlistBean> list) {
		super(context);
		this.activity = activity;
		this.list = list;
	}
	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh after appending.
	 */
	public void addList(List<YpartnerlistBean> addlist){
		this.list.addAll(addlist);
	}
	
	public List<YpartnerlistBean> getAll(){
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
		// The position doubles as the row id, so ids shift when items are inserted before a row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		Holder holder = null;
		// Child views are looked up only for a newly inflated row; a recycled row reuses the
		// Holder kept in its tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.yp_listview_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.age = (TextView) convertView.findViewById(R.id.age);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.pushtime = (TextView) convertView.findViewById(R.id.push_time);
			holder.acttime = (TextView) convertView.findViewById(R.id.act_time);
			holder.comment = (TextView) convertView.findViewById(R.id.coment_tv);
			holder.xingying = (TextView) convertView.findViewById(R.id.xg_tv);
			holder.state = (ImageView) convertView.findViewById(R.id.state_img);
			holder.xgbtn = (TextView) convertView.findViewById(R.id.xgbtn);
			holder.head = (CircleImageView) convertView.findViewById(R.id.headimg);
			holder.headbg = (RelativeLayout) convertView.findViewById(R.id.headbg_layout);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final YpartnerlistBean bean = list.get(position);
		// The button can show only when compareTwodate is true; otherwise the row gets the over
		// badge and the button is hidden.
		if(Utils.compareTwodate(bean.date)){
			holder.state.setBackgroundResource(R.drawable.yp_start_bg);
			// The signed-in user's own entry, matched on the "uid" preference, never shows the
			// button.
			if(bean.uid.equals(Utils.getpreference(mContext, "uid"))){
				holder.xgbtn.setVisibility(View.INVISIBLE);
			}else{
				holder.xgbtn.setVisibility(View.VISIBLE);
				if(bean.isrespons.equals("no")){
					holder.xgbtn.setText("未响应");
					// The listener reads the position from the tag, and tag and listener are set
					// again on every bind because rows are recycled.
					holder.xgbtn.setTag(position);
					holder.xgbtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 响应
							int pos = (Integer) v.getTag();
							xgPartner(pos);
						}
					});
				}else{
					holder.xgbtn.setText("已响应");
					// Clearing the listener stops a recycled row from keeping one set by an
					// earlier "no" binding.
					holder.xgbtn.setOnClickListener(null);
				}
			}
			// This check comes after the visibility set above, so issignaloff "1" hides the button
			// even on another user's unanswered entry.
			if(bean.issignaloff.equals("1")){
				holder.xgbtn.setVisibility(View.INVISIBLE);
			}
		}else{
			holder.xgbtn.setVisibility(View.INVISIBLE);
			holder.state.setBackgroundResource(R.drawable.yp_over_bg);
		}
		//headbg
		if(bean.usex.equals("1")){ //man
			holder.headbg.setBackgroundResource(R.drawable.head_man_circle);
		}else{//woman
			holder.headbg.setBackgroundResource(R.drawable.head_woman_circle);
		}
		mImageLoader.loadImage(mContext, holder.head, bean.headimg);
		holder.name.setText(bean.nickname);
		holder.title.setText(""+getTypeStr(bean.type,bean.location));
		holder.pushtime.setVisibility(View.GONE);
		holder.acttime.setText(bean.date+" "+Utils.getWeekWithdate(bean.date));
		holder.comment.setText(bean.commentcount+"条评论");
		holder.xingying.setText(bean.responscount+"人响应");
		return convertView;
	}
	
	/**
	 * The result returns through xgHandler with what 200 and the row position in arg1, or what 500
	 * if anything in the try throws.
	 */
	private void xgPartner(final int pos){
		activity.showProgressDialogFalse("正在响应...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = JsonUtils.xgPartner(Utils.getpreference(mContext,"uid"), ""+list.get(pos).yhbid);
					msg.arg1 = pos;
					msg.what = 200;
					// The sleep keeps the dialog up at least a second after the request returns;
					// an interruption here also turns the result into 500.
					Thread.sleep(1000);
				} catch (Exception e) {
					msg.what = 500;
				}
				xgHandler.sendMessage(msg);
			}
		}).start();
	}
	
	 /**
	  * The default Handler constructor binds to the constructing thread's Looper, so handleMessage
	  * runs there. Every message dismisses the dialog first. Only 200 is acted on, and its obj
	  * must be an Object[] holding a Boolean success flag, then the text shown on failure. Success
	  * sets isrespons to "yes", so the next bind labels the row 已响应 with no listener.
	  */
	 private  Handler xgHandler = new Handler() {
			 @Override
			 public void handleMessage(Message msg) {
				 activity.dismissProgressDialog();
				 switch (msg.what) {
				 case 200:
					 Object[] obj = (Object[])msg.obj;
					 if((Boolean)(obj[0])){
						 list.get(msg.arg1).isrespons = "yes";
						 notifyDataSetChanged();
					 }else{
						 activity.showToast(""+obj[1]);
					 }
					 break;
				default:
					break;
				}
			  }
	};

	
	/**
	 * Type 2 with location "X" gives "我想在X打篮球". A type outside 0 to 5 adds no phrase, and a null
	 * location appends "null".
	 */
	public String getTypeStr(int type,String location){
		StringBuilder builder = new StringBuilder();
		builder.append("我想在");
		builder.append(location);
		switch (type) {
		case 0:
			builder.append("随便玩玩");
			break;
		case 1:
			builder.append("踢足球");
			break;
		case 2:
			builder.append("打篮球");
			break;
		case 3:
			builder.append("跑步");
			break;
		case 4:
			builder.append("打台球");
			break;
		case 5:
			builder.append("健身房活动");
			break;
		default:
			break;
		}
		return builder.toString();
	}
	
	class Holder {
		CircleImageView head;
		RelativeLayout headbg;
		TextView pushtime, acttime, comment, xingying, name, age, title,xgbtn;
		ImageView state;
	}

	
	
}
