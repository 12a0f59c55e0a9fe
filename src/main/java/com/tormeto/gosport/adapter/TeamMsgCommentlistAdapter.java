/*
 * Lists team message comments. Each row shows the author's avatar, a role badge, the name with
 * player number, the styled text and a nested list of replies. Tapping a comment's reply button,
 * or a row in its reply list, hands the target's uid, nickname, comment index and zsbplid to the
 * registered OnReplyListner. Tapping the avatar opens a homepage, with the same own-or-other check
 * as the team comment adapter.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeto.gosport.activity.OtherPersonHomepageActivity;
import com.tormeto.gosport.activity.PersonHomepageActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.ZsbCommentList;
import com.tormeto.gosport.util.FaceConversionUtil;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.MyListview;

import java.util.ArrayList;
import java.util.List;

public class TeamMsgCommentlistAdapter extends GSBaseAdapter{

	private Context context;
	private  List<ZsbCommentList> list;
	private OnReplyListner listner;
	
	/**
	 * setData receives the uid and nickname of the person being answered, the index of the
	 * top-level comment, and the id of the tapped comment or reply as a string.
	 */
	public interface OnReplyListner{
		public void setData(String uid,String nickname,int pos,String plId);
	}
	
	/**
	 * Must be set before any row can be tapped, because both reply click paths call listner
	 * without a null check.
	 */
	public void setListner(OnReplyListner listner){
		this.listner=listner;
	}
	
	public TeamMsgCommentlistAdapter(Context context , List<ZsbCommentList> list) {
		super(context);
		this.context=context;
		this.list=list;
	}
	
	public void addList(List<ZsbCommentList> addlist){
		list.addAll(addlist);
	}
	
	/**
	 * Same prepend as the team comment adapter: bean goes first, the old list object is emptied
	 * and the field points at the new copy. References taken earlier through getAll() turn empty,
	 * and nothing here calls notifyDataSetChanged.
	 */
	public void addList(ZsbCommentList bean){
		List<ZsbCommentList> addlist=new ArrayList<ZsbCommentList>();
		addlist.add(bean);
		for(int i=0;i<list.size();i++){
			addlist.add(list.get(i));
		}
		list.clear();
		list=addlist;
	}

	public List<ZsbCommentList> getAll(){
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
			view = mInflater.inflate(R.layout.teammsg_commentlist_item, null);
			holder.name = (TextView) view.findViewById(R.id.leader_name_tv);
			holder.huifu = (TextView) view.findViewById(R.id.huifu);
			holder.comment = (TextView) view.findViewById(R.id.content);
			holder.head = (ImageView) view.findViewById(R.id.leader_img);
			holder.role = (ImageView) view.findViewById(R.id.roleimg);
			holder.listview = (MyListview) view.findViewById(R.id.huifulist);
			holder.allLayout = (LinearLayout)view.findViewById(R.id.all_layout);
			
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
			// Each bind builds a fresh TeamMsgReplylistAdapter over this comment's hfdata and
			// stores the comment index in the nested list's tag. With no replies the nested list
			// is only hidden; a recycled row keeps its old adapter behind the GONE view.
			if(list.get(position).hfdata.size()>0){
				holder.listview.setVisibility(View.VISIBLE);
				TeamMsgReplylistAdapter adapter=new TeamMsgReplylistAdapter(context,list.get(position).hfdata);
				holder.listview.setAdapter(adapter);
				holder.listview.setTag(position);
				holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
					@Override
					public void onItemClick(AdapterView<?> viewgroup,
							View v, int position, long arg3) {
						// the tag holds the comment index, position is the reply inside it
						int pos=(Integer) viewgroup.getTag();
						// For a reply, the uid, nickname and zsbplid come from the tapped reply,
						// while pos stays the index of the parent comment.
						listner.setData(list.get(pos).hfdata.get(position).uid,list.get(pos).hfdata.get(position).nickname,pos,list.get(pos).hfdata.get(position).zsbplid+"");
					}
				});
			}else{
				holder.listview.setVisibility(View.GONE);
			}
			// "2" shows the leader badge and "1" the other badge. Any other role hides it with
			// INVISIBLE, which keeps its space so the names stay aligned.
			if(list.get(position).role.equals("2")){
				holder.role.setBackgroundResource(R.drawable.leader_icon);
				holder.role.setVisibility(View.VISIBLE);
			}else if(list.get(position).role.equals("1")){
				holder.role.setBackgroundResource(R.drawable.fuleader_icon);
				holder.role.setVisibility(View.VISIBLE);
			}else{
				holder.role.setVisibility(View.INVISIBLE);
			}
			mImageLoader.loadImage(mContext,holder.head,list.get(position).headimg);
			// Name and number are joined as nickname(playernum); Li and 7 give Li(7).
			holder.name.setText(list.get(position).nickname+"("+list.get(position).playernum+")");
			SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(
					context, list.get(position).plcontent);
			holder.comment.setText(spannableString);
			holder.huifu.setTag(position);
			holder.huifu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int pos=(Integer) v.getTag();
					// A reply to the comment itself passes the comment's own author and zsbplid to
					// the listener.
					listner.setData(list.get(pos).uid,list.get(pos).nickname,pos,list.get(pos).zsbplid+"");
				}
			});
			
			holder.head.setTag(position);
			holder.head.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int pos=(Integer) v.getTag();
					if(Utils.getpreference(mContext, "uid").equals(list.get(pos).uid)){
						Intent intent=new Intent(mContext,PersonHomepageActivity.class);
						mContext.startActivity(intent);
					}else{
						Intent intent=new Intent(mContext,OtherPersonHomepageActivity.class);
						intent.putExtra("uid",list.get(pos).uid);
						mContext.startActivity(intent);
					}
				}
			});

			
		return view;
	}
		
		class Holder {
			MyListview listview;
			TextView name;
			TextView huifu;
			TextView comment;
			ImageView head;
			ImageView role;
			LinearLayout allLayout;
		}
		
	
}
