/*
 * Binds team comments to list rows and lets the user like a comment or open the commenter's
 * homepage. getView fills a row from the bean at its position and keeps that position in view
 * tags, which the click listeners read back. A like runs zan on a new thread, which posts its
 * outcome to sendHandler. The handler then updates the same list by index on its own thread and
 * redraws the list.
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
import com.tormeto.gosport.entity.TeamCommentBean;
import com.tormeto.gosport.util.FaceConversionUtil;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TeamCommentlistAdapter extends GSBaseAdapter{

	private  List<TeamCommentBean> list;
	
	public TeamCommentlistAdapter(Context context , List<TeamCommentBean> list) {
		super(context);
		this.list=list;
	}
	
	public void addList(List<TeamCommentBean> addlist){
		list.addAll(addlist);
	}
	
	/**
	 * Puts one comment at the front. It copies bean, then every old item, into a fresh list,
	 * empties the old list object and points the field at the copy. A list kept from the
	 * constructor or an earlier getAll() therefore ends up empty, so take getAll() again
	 * afterwards. Neither addList calls notifyDataSetChanged; the caller has to trigger the
	 * redraw.
	 */
	public void addList(TeamCommentBean bean){
		List<TeamCommentBean> addlist=new ArrayList<TeamCommentBean>();
		addlist.add(bean);
		for(int i=0;i<list.size();i++){
			addlist.add(list.get(i));
		}
		list.clear();
		list=addlist;
	}

	public List<TeamCommentBean> getAll(){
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
	public View getView(int position, View view, ViewGroup arg2) {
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
		TeamCommentBean bean=list.get(position);
		// Only the exact empty string gets the anonymous placeholder; any other nickname is shown
		// as it is.
		if("".equals(bean.nickname)){
			holder.name.setText("匿名");
		}else{
			holder.name.setText(bean.nickname);
		}
		SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(
				mContext, bean.msg);
		holder.content.setText(spannableString);
		holder.time.setText(bean.addtime);
		holder.zancount.setText(""+bean.praiseCount);
		mImageLoader.loadImage(mContext,holder.head,bean.headimg);
		// The position rides on the view tag, liked or not, because recycled rows reuse this
		// ImageView and its listener, which must read the row it is bound to now.
		holder.zanimg.setTag(position);
		// isPraise must be exactly "yes" to show the liked icon. Any other value shows the unliked
		// icon and wires the click that starts zan.
		if("yes".equals(bean.isPraise)){
			holder.zanimg.setBackgroundResource(R.drawable.zan_yi_icon);
		}else{
			holder.zanimg.setBackgroundResource(R.drawable.zan_no_icon);
			holder.zanimg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos=(Integer) v.getTag();
					zan(pos);
				}
			});
		}
		holder.head.setTag(position);
		holder.head.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int pos=(Integer) v.getTag();
				// If the uid stored in preferences matches, the user's own homepage opens with no
				// extras. Anyone else opens the other-person page with their uid as the "uid"
				// string extra.
				if(Utils.getpreference(mContext, "uid").equals(list.get(pos).uid)){
					Intent intent=new Intent(mContext,PersonHomepageActivity.class);
					mContext.startActivity(intent);
				}else{
					Intent intent=new Intent(mContext,OtherPersonHomepageActivity.class);
					intent.putExtra("uid",""+list.get(pos).uid);
					mContext.startActivity(intent);
				}
			}
		});
		return view;
	}
	
	/**
	 * Runs the like request off the UI thread. On success the message carries what=200, the result
	 * array in obj and pos in arg1; any exception becomes what=500. Either way the message goes to
	 * sendHandler, because views may only be touched on the UI thread.
	 */
	private void zan(final int pos) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg=new Message();
				try {
					msg.obj=JsonUtils.teamCommentZan(""+list.get(pos).teammsgid,Utils.getpreference(mContext, "uid"));
					msg.arg1=pos;
					msg.what=200;
				} catch (Exception e) {
					msg.what=500;
				}
				sendHandler.sendMessage(msg);
			}
		}).start();
	}
		
		class Holder {
			TextView name;
			TextView time;
			ImageView zanimg;
			TextView content;
			TextView zancount;
			CircleImageView head;
		}
		
		
		/**
		 * Built with the no-argument constructor, so it delivers messages on the Looper of the
		 * thread that creates the adapter.
		 */
		private Handler sendHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 200:
					// obj[0] is the success flag, read as a Boolean, and obj[1] is the text shown
					// when it is false. On success the bean at arg1 gains one like and isPraise
					// "yes", so the redraw shows the liked icon; a praiseCount of 3 becomes 4.
					Object[] obj=(Object[]) msg.obj;
					if((Boolean) obj[0]){
						list.get(msg.arg1).praiseCount=list.get(msg.arg1).praiseCount+1;
						list.get(msg.arg1).isPraise="yes";
						notifyDataSetChanged();
						Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mContext, ""+obj[1], Toast.LENGTH_SHORT).show();
					}
					break;
				case 500:
					Toast.makeText(mContext, "点赞失败，请稍后再试~~", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		};
	
}
