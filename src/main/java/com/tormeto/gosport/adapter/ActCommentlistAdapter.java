/*
 * Binds a list of comments, each showing the author, a relative time, text with emoticons and a
 * nested list of replies drawn by ActReplylistAdapter. Tapping a comment row or one of its replies
 * passes the target user's uid and nickname, the comment's row position and yhbplid to the
 * OnReplyListner. Tapping an avatar opens the user's own homepage or another user's homepage.
 * setListner must be called before rows can be tapped, because both tap handlers call the listener
 * directly.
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

public class ActCommentlistAdapter extends GSBaseAdapter {

	private Context context;
	private List<ActCommentlistBean> list;
	
	private OnReplyListner listner;
	
	public ActCommentlistAdapter(Context context,List<ActCommentlistBean> list){
		super(context);
		this.context=context;
		this.list=list;
	}
	
	public void setListner(OnReplyListner listner) {
		this.listner = listner;
	}
	
	/**
	 * Appends the new items to the end of the current list without notifying the view.
	 */
	public void addList(List<ActCommentlistBean> addlist){
		list.addAll(addlist);
	}
	
	/**
	 * Puts the bean ahead of the existing items and swaps in a new list, so [a,b] plus c gives
	 * [c,a,b]. The previous list object is cleared, so a caller still holding the list passed to
	 * the constructor will see it empty.
	 */
	public void addList(ActCommentlistBean bean){
		List<ActCommentlistBean> addlist=new ArrayList<ActCommentlistBean>();
		addlist.add(bean);
		for (int i = 0; i < list.size(); i++) {
			addlist.add(list.get(i));
		}
		list.clear();
		list=addlist;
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
	public View getView(final int position, View view, final ViewGroup parent) {
		Holder holder;
		final int index = position;
		if(view==null){
			holder=new Holder();
			view=mInflater.inflate(R.layout.act_commentlist_item, null);
			
			holder.name=(TextView) view.findViewById(R.id.name);
			holder.pushtime=(TextView) view.findViewById(R.id.time);
			holder.comment=(TextView) view.findViewById(R.id.content);
			holder.head=(CircleImageView) view.findViewById(R.id.headimg);
			holder.listview=(MyListview) view.findViewById(R.id.huifulist);
			holder.headLayout=(RelativeLayout) view.findViewById(R.id.headcir_layout);
			holder.allLayout=(LinearLayout) view.findViewById(R.id.all_layout);
			
			view.setTag(holder);
		}else{
			holder=(Holder) view.getTag();
		}
		// A new reply adapter is built on every bind. The nested list's tag holds the comment row,
		// while the reply that was tapped is taken from that row's hfdata.
		if(list.get(position).hfdata.size()>0){
			holder.listview.setVisibility(View.VISIBLE);
			ActReplylistAdapter adapter=new ActReplylistAdapter(context, list.get(position).hfdata);
			holder.listview.setAdapter(adapter);
			holder.listview.setTag(position);
			holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
					// arg2 is the reply's index within hfdata. The reported position is the parent
					// comment's row, so the reply goes to the thread of that comment but is
					// addressed to the user who wrote the reply.
					final int pos=(Integer)arg0.getTag();
					listner.setData(list.get(index).hfdata.get(arg2).uid,  list.get(index).hfdata.get(arg2).nickname, pos,""+list.get(index).hfdata.get(arg2).yhbplid);
				}
			});
		}else{
			holder.listview.setVisibility(View.GONE);
		}
		// Only sex "1" selects the male circle and name colour; any other value selects the female
		// style.
		if(list.get(position).sex.equals("1")){
			holder.headLayout.setBackgroundResource(R.drawable.head_man_circle);
			holder.name.setTextColor(context.getResources().getColor(R.color.man_text_color));
		}else{
			holder.headLayout.setBackgroundResource(R.drawable.head_woman_circle);
			holder.name.setTextColor(context.getResources().getColor(R.color.woman_text_color));
		}
		mImageLoader.loadImage(mContext, holder.head, list.get(position).headimg);
		holder.name.setText(list.get(position).nickname);
		// addtime is multiplied as a long, which turns seconds into milliseconds without int
		// overflow.
		holder.pushtime.setText(Utils.getPushtime(list.get(position).addtime*1000L));
		 SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context, list.get(position).content);
		holder.comment.setText(spannableString);
		// The row position is kept in the tag and read when the row is clicked, so a recycled view
		// reports the row it currently shows.
		holder.allLayout.setTag(position);
		holder.allLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos=(Integer)v.getTag();
				listner.setData(list.get(pos).uid, list.get(pos).nickname, pos,""+list.get(pos).yhbplid);
			}
		});
		
		holder.head.setTag(position);
		holder.head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos=(Integer)v.getTag();
				// The stored "uid" preference is compared with the comment author's uid. Another
				// user's homepage also receives that uid as an extra.
				if(Utils.getpreference(mContext, "uid").equals(list.get(pos).uid)){
					Intent intent=new Intent(mContext, PersonHomepageActivity.class);
					mContext.startActivity(intent);
				}else{
					Intent intent=new Intent(mContext, OtherPersonHomepageActivity.class);
					intent.putExtra("uid", list.get(pos).uid);
					mContext.startActivity(intent);
				}
			}
		});
		
		return view;
	}
	
	/**
	 * Receives the reply target's uid and nickname, the comment's row position and its yhbplid as
	 * a string.
	 */
	public interface OnReplyListner{
		public void setData(String touid,String tousername,int position,String yhbplid);
	}

	class Holder{
		CircleImageView head;
		TextView name,pushtime,comment;
		MyListview listview;
		RelativeLayout headLayout;
		LinearLayout allLayout;
	}
	
}
