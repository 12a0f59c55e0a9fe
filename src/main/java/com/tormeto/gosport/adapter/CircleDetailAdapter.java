/*
 * Lists circle posts with their text, author, likes, images and comments, and handles like, share,
 * comment and profile taps for each row. Each recycled row view owns its own CircleZanAdapter,
 * CircleDetailGridAdapter and CircleCommentAdapter, and getView refills them with the current
 * post's likers, images and flattened comments. A like runs zan on a worker thread, and handler
 * then updates the tapped holder and the post in messageList and draws the rows again. Comment
 * taps use startActivityForResult, so the adapter must be built with an Activity as its context.
 */
package com.tormeto.gosport.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.activity.OtherPersonHomepageActivity;
import com.tormeto.gosport.activity.PersonHomepageActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.SendCircleComentActivity;
import com.tormeto.gosport.entity.CircleAllComment;
import com.tormeto.gosport.entity.CircleComment;
import com.tormeto.gosport.entity.CircleMessage;
import com.tormeto.gosport.entity.UserInfo;
import com.tormeto.gosport.util.FaceConversionUtil;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.UmengShare;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.CircleImageView;
import com.tormeto.gosport.view.CommentListView;
import com.tormeto.gosport.view.MyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CircleDetailAdapter extends GSBaseAdapter{
	private Context context ;
	private LayoutInflater inflater;
	private List<CircleMessage> messageList;
	/**
	 * Scratch list refilled by every builtComment call; one list can serve all rows because
	 * CircleCommentAdapter.add copies the items out.
	 */
	private List<CircleAllComment> allCommentList;
	private List<UserInfo> userInfos;
	
	
	public CircleDetailAdapter(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		messageList = new ArrayList<CircleMessage>();
		allCommentList = new ArrayList<CircleAllComment>();
		userInfos = new ArrayList<UserInfo>();
		
	}
	
	
	/**
	 * A refresh (isLoadMore false) replaces the posts, and a load-more appends after them; the
	 * list view only shows the change after notifyDataSetChanged.
	 */
	public void addList(List<CircleMessage> data,boolean isLoadMore){
		if(!isLoadMore){
			messageList.clear();
		}
		messageList.addAll(data);
	}

	@Override
	public int getCount() {
		return messageList.size();
	}

	@Override
	public Object getItem(int position) {
		return messageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		
		if(convertView == null){
			convertView = inflater.inflate(R.layout.circle_detail_item, null);
			
			viewHolder = new ViewHolder();
			viewHolder.createView = (TextView) convertView.findViewById(R.id.creater);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.content);
			viewHolder.shareView = (TextView) convertView.findViewById(R.id.share);
			viewHolder.loveView = (TextView) convertView.findViewById(R.id.love);
			viewHolder.commentView = (TextView) convertView.findViewById(R.id.comment);
			viewHolder.love_countView = (MyGridView) convertView.findViewById(R.id.love_count);
			viewHolder.headimg = (CircleImageView) convertView.findViewById(R.id.headimg);
			viewHolder.mGridView = (MyGridView) convertView.findViewById(R.id.gv_listView_main_gridView);
			viewHolder.mListView = (CommentListView) convertView.findViewById(R.id.lv_item_listView);
			viewHolder.love_count_layout = (RelativeLayout) convertView.findViewById(R.id.love_count_layout);
			viewHolder.buttom_layout = (LinearLayout) convertView.findViewById(R.id.buttom_layout);
			viewHolder.cotent_layout = (LinearLayout) convertView.findViewById(R.id.cotent_layout);
			// Child adapters are created once per row view and kept in the holder, so a recycled
			// row reuses them with the next post's data.
			viewHolder.adapter = new CircleZanAdapter(context);
			viewHolder.gridAdapter = new CircleDetailGridAdapter(context);
			viewHolder.comentAdapter = new CircleCommentAdapter(context);
			convertView.setTag(viewHolder);
			
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
			
		}
		if(position < messageList.size()){
			final int index = position;
			viewHolder.createView.setText(messageList.get(position).nickname);
			viewHolder.timeView.setText(messageList.get(position).addtime);
			SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context,messageList.get(position).content);
			viewHolder.contentView.setText(spannableString);
			viewHolder.headLayout = (RelativeLayout) convertView.findViewById(R.id.user_layout);
			viewHolder.shareView.setText("分享（"+messageList.get(position).sharecount+"）");
			viewHolder.loveView.setText("赞（"+messageList.get(position).zhancount+"）");
			viewHolder.commentView.setText("评论（"+messageList.get(position).plcount+"）");
			
			// With no likes the like strip is hidden, and the bottom area shows only if there are
			// comments. With any like both are shown, and the likers are handed to the row's
			// CircleZanAdapter.
			if(messageList.get(position).zhanlist.size() <=0){
				
				viewHolder.love_count_layout.setVisibility(View.GONE);
				viewHolder.buttom_layout.setVisibility(messageList.get(position).commentList.size()<=0 ? View.GONE : View.VISIBLE);
				
			}else{
				userInfos.clear();
				viewHolder.buttom_layout.setVisibility(View.VISIBLE);
				viewHolder.love_count_layout.setVisibility(View.VISIBLE);
				viewHolder.adapter.add(messageList.get(position).zhanlist);
				viewHolder.love_countView.setAdapter(viewHolder.adapter);
			}
			
			// sex "1" gives the male head frame, and any other non-empty value gives the female
			// one.
			if(!TextUtils.isEmpty(messageList.get(position).sex)){
				if(messageList.get(position).sex.equals("1")){
					viewHolder.headLayout.setBackgroundResource(R.drawable.head_man_circle);
				}else{
					viewHolder.headLayout.setBackgroundResource(R.drawable.head_woman_circle);
				}
			}
			
			ImageLoader.getInstance().displayImage(messageList.get(position).headimg, viewHolder.headimg);
			viewHolder.headimg.setTag(position);
			viewHolder.headimg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int pos = (Integer)v.getTag();
					// The stored uid preference is compared with the author's uid. If they are
					// equal, the user's own homepage opens without extras; otherwise the other
					// user's page opens with the author uid as a string.
					if(Utils.getpreference(mContext, "uid").equals(messageList.get(pos).uid)){
						Intent intent = new Intent(mContext, PersonHomepageActivity.class);
						mContext.startActivity(intent);
					}else{
						Intent intent = new Intent(mContext, OtherPersonHomepageActivity.class);
						intent.putExtra("uid", messageList.get(pos).uid+"");
						mContext.startActivity(intent);
					}
				}
			});
			
			// Posts without images hide the grid; otherwise the row's grid adapter gets the image
			// list.
			if(messageList.get(position).img.size() <= 0){
				viewHolder.mGridView.setVisibility(View.GONE);
			}else{
				viewHolder.mGridView.setVisibility(View.VISIBLE);
				viewHolder.gridAdapter.add(messageList.get(position).img);
				viewHolder.mGridView.setAdapter(viewHolder.gridAdapter);
			}
			
			// The content area and the comment label start the same screen with type 0, the post's
			// pyqid and request code 1; the cast means the context must be an Activity, or the tap
			// throws ClassCastException.
			viewHolder.cotent_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SendCircleComentActivity.class);
					intent.putExtra("pyqid", messageList.get(index).pyqid);
					intent.putExtra("type", 0);
					((Activity)context).startActivityForResult(intent, 1);
				}
			});
			
			viewHolder.commentView.setOnClickListener(new View.OnClickListener() {
		
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(context, SendCircleComentActivity.class);
					intent.putExtra("pyqid", messageList.get(index).pyqid);
					intent.putExtra("type", 0);
					
					((Activity)context).startActivityForResult(intent, 1);
				
				}
			});
			
			viewHolder.shareView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The first image's img field is shared when the post has images; otherwise an
					// empty string is passed.
					String img = "";
					if(messageList.get(index).img!= null && messageList.get(index).img.size() >0 ){
						img = messageList.get(index).img.get(0).img;
						
					}
					
					
					UmengShare.shareSocial((Activity) mContext,messageList.get(index).content ,img ,"" ,"",messageList.get(index).content,img,false);
					
				}
			});
			
			// A final copy of the holder lets the like listener pass the tapped row to zan.
			final ViewHolder holder = viewHolder;
			viewHolder.loveView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// zhancount is parsed as an int at tap time, so it must hold a decimal number;
					// "5" is sent as count 5 and later shown as 6.
					zan(messageList.get(index).pyqid,holder,Integer.parseInt(messageList.get(index).zhancount),index);
				}
			});
			
			builtComment(viewHolder,messageList.get(position).commentList);
			
		}
		
		
		
		
		return convertView;
	}
	
	/**
	 * Sends the like on a worker thread and posts the outcome to the handler, which updates the
	 * holder captured at tap time and the post at index.
	 */
	private void zan(final String pyqid, final ViewHolder viewHolder,final int count,final int index){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
			
				// obtainMessage ties the message to handler. If zanCircle throws, what stays 0 and
				// the default case drops the message without a toast.
				Message msg = handler.obtainMessage();
				try {
					Object[] obj = JsonUtils.zanCircle(Utils.getpreference(context, "uid"), pyqid);
					// obj[0] is the success flag, and obj[1] is the failure text, which case 11
					// casts to String.
					if((Boolean)obj[0]){
						msg.obj = viewHolder;
						msg.what = 9;
						msg.arg1 = count;
						msg.arg2 = index;
					}else{
						msg.obj = obj[1];
						msg.what = 11;
					}
				
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
				
			}
		}).start();
	}
	
	private Handler handler = new Handler(){
		
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			// The count shown is the count at tap time plus one, and the current user is added to
			// the like strip without reloading. The post keeps both, and the rows are drawn again
			// from the posts, in case the row was recycled meanwhile and now shows another post.
			case 9:
				((ViewHolder)msg.obj).buttom_layout.setVisibility(View.VISIBLE);
				((ViewHolder)msg.obj).love_count_layout.setVisibility(View.VISIBLE);
				((ViewHolder)msg.obj).loveView.setText("赞（"+(msg.arg1+1)+"）");
				// The new count is stored as a string in zhancount, so the next like parses it
				// again and adds one more.
				messageList.get(msg.arg2).zhancount = ""+(msg.arg1+1);
				
				// The liker shown is built from the uid and nickname preferences, not from the
				// server reply.
				UserInfo user = new UserInfo();
				user.uid = Utils.getpreference(context, "uid");
				user.nickname = Utils.getpreference(context, "nickname");
				((ViewHolder)msg.obj).adapter.addUser(user);
				((ViewHolder)msg.obj).love_countView.setAdapter(((ViewHolder)msg.obj).adapter);
				messageList.get(msg.arg2).zhanlist.add(user);
				notifyDataSetChanged();
				
				break;
			case 11:
				Toast.makeText(context, (String)msg.obj, Toast.LENGTH_SHORT).show();
				
				break;
			default:
				break;
			}
			
		}
	};
	
	
	/**
	 * Flattens the comments for one row: all top-level comments first in their order, then every
	 * reply grouped by parent. Comments A (reply a1) and B (reply b1) become A, B, a1, b1.
	 */
	private void builtComment(final ViewHolder viewHolder,List<CircleComment> commentList){
		allCommentList.clear();
		for (int i = 0; i < commentList.size(); i++) {
			CircleAllComment cAllComment = new CircleAllComment();
			cAllComment.uid = commentList.get(i).uid;
			cAllComment.nickname = commentList.get(i).nickname;
			cAllComment.sex = commentList.get(i).sex;
			cAllComment.pyqplid = commentList.get(i).pyqplid;
			// Top-level entries get an empty hfsex so that CircleCommentAdapter's hfsex.equals
			// call has a value; hfnickname is not assigned here.
			cAllComment.hfsex = "";
			cAllComment.content = commentList.get(i).content;
			allCommentList.add(cAllComment);
		}

		for (int i = 0; i < commentList.size(); i++) {
			for (int j = 0; j < commentList.get(i).hfdata.size(); j++) {
				CircleAllComment cAllComment = new CircleAllComment();
				cAllComment.uid = commentList.get(i).hfdata.get(j).uid;
				cAllComment.pyqplid = commentList.get(i).hfdata.get(j).pyqplid;
				cAllComment.nickname = commentList.get(i).hfdata.get(j).nickname;
				cAllComment.hfnickname= commentList.get(i).hfdata.get(j).hfnickname;
				cAllComment.content = commentList.get(i).hfdata.get(j).content;
				cAllComment.sex = commentList.get(i).hfdata.get(j).sex;
				cAllComment.hfsex = commentList.get(i).hfdata.get(j).hfsex ;
				allCommentList.add(cAllComment);
			}
		}

		// add copies the list, so clearing allCommentList on the next builtComment call leaves
		// this row's comments intact.
		viewHolder.comentAdapter.add(allCommentList);
		viewHolder.mListView.setAdapter(viewHolder.comentAdapter);
		
		
	}
	
	
	
	
	/**
	 * Cached per row view through setTag; its private fields are reachable here because ViewHolder
	 * is nested in this class.
	 */
	public class ViewHolder{
		private LinearLayout cotent_layout,buttom_layout;
		private TextView createView;//昵称
		private TextView timeView;//时间
		private TextView contentView;//内容
		private TextView shareView;//分享
		private TextView loveView;//赞
		private TextView commentView;//评论
		private RelativeLayout love_count_layout,headLayout;
		private MyGridView love_countView;//点赞人数
		private MyGridView mGridView;
		private CommentListView mListView;
		private CircleImageView headimg;
		/**
		 * Likers strip adapter; after a successful like, handler adds the current user to it with
		 * addUser.
		 */
		private CircleZanAdapter adapter;
		private CircleDetailGridAdapter gridAdapter;
		private CircleCommentAdapter comentAdapter;
	}
}
