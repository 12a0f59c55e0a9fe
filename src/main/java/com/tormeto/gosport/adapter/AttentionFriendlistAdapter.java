/*
 * Lists followed users, each row with a name, an avatar and a letter header. A header is shown
 * where a row's letter differs from the previous row's, so the users are grouped correctly only
 * when the list is ordered by letter. The hint view appears only on the first row. The constructor
 * replaces the inherited image loader with one given default_head_img for both of its drawables.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.UserInfo;
import com.tormeto.gosport.util.LMImageLoader;

import java.util.List;

public class AttentionFriendlistAdapter extends GSBaseAdapter {

	private List<UserInfo> list;
	private LayoutInflater inflater;
	
	public AttentionFriendlistAdapter(Context context, List<UserInfo> list) {
		super(context);
		this.list = list;
		inflater = LayoutInflater.from(context);
		mImageLoader = new LMImageLoader(mContext, R.drawable.default_head_img,R.drawable.default_head_img);
	}
	
	
	public List<UserInfo> getall(){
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView==null){
			holder=new Holder();
			convertView=inflater.inflate(R.layout.attention_friend_item_layout, null);
			
			holder.letter=(TextView) convertView.findViewById(R.id.letter);
			holder.name=(TextView) convertView.findViewById(R.id.name);
			holder.hint=(TextView) convertView.findViewById(R.id.af_tv);
			holder.head=(ImageView) convertView.findViewById(R.id.head);
			holder.headbg=(ImageView) convertView.findViewById(R.id.headbg);
			holder.letterLayout=(RelativeLayout) convertView.findViewById(R.id.letter_layout);
			
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		// For the letters A, A, B, headers appear at rows 0 and 2 and are hidden at row 1.
		if(position>=1){
			if(list.get(position).letter.equals(list.get(position-1).letter)){
				holder.letterLayout.setVisibility(View.GONE);
			}else{
				holder.letterLayout.setVisibility(View.VISIBLE);
				holder.letter.setText(list.get(position).letter);
			}
			// Visibility is set on every bind because a recycled row may have been row 0, which
			// shows the hint.
			holder.hint.setVisibility(View.INVISIBLE);
		}else{
			holder.hint.setVisibility(View.VISIBLE);
			holder.letterLayout.setVisibility(View.VISIBLE);
			holder.letter.setText(list.get(position).letter);
		}
		holder.name.setText(list.get(position).nickname);
		// An empty headimg shows the default background and head; otherwise headbg is hidden and
		// the image is loaded, so a recycled row keeps nothing of the user it showed before.
		if("".equals(list.get(position).headimg)){
			holder.headbg.setVisibility(View.VISIBLE);
		}else{
			holder.headbg.setVisibility(View.GONE);
		}
		mImageLoader.loadImage(mContext, holder.head, list.get(position).headimg);
		
		return convertView;
	}
	
	class Holder{
		ImageView head,headbg;
		TextView hint,name,letter;
		RelativeLayout letterLayout;
	}
	
}
