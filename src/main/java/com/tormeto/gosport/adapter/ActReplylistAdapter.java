/*
 * Renders each reply as a single text line of the form "nickname 回复 hfnickname: content". The
 * replier's name and the replied-to user's name are each coloured by that user's sex. The colour
 * spans are created once per adapter in the constructor and attached to every row's text in
 * setContent.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.ActCommentlistBean;

import java.util.List;

public class ActReplylistAdapter extends GSBaseAdapter {

	private Context context;
	private List<ActCommentlistBean> list;
	/**
	 * The author and the target each get their own span object because one span instance can be
	 * attached only once per Spannable. Reusing the same span would move it when both users have
	 * the same sex.
	 */
	public ForegroundColorSpan manSpan,towomanSpan,womanSpan,tomanSpan,norSpan;
	
	public ActReplylistAdapter(Context context,List<ActCommentlistBean> list){
		super(context);
		this.context=context;
		this.list=list;
		manSpan=new ForegroundColorSpan(context.getResources().getColor(R.color.man_text_color));
		tomanSpan=new ForegroundColorSpan(context.getResources().getColor(R.color.man_text_color));
		womanSpan=new ForegroundColorSpan(context.getResources().getColor(R.color.woman_text_color));
		towomanSpan=new ForegroundColorSpan(context.getResources().getColor(R.color.woman_text_color));
		norSpan=new ForegroundColorSpan(context.getResources().getColor(R.color.shaixuan_normal_color));
	}
	
	public void addList(List<ActCommentlistBean> addlist){
		list.addAll(addlist);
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
	public View getView(int position, View view, ViewGroup arg2) {
		Holder holder;
		if(view==null){
			holder=new Holder();
			view=mInflater.inflate(R.layout.relylist_item_layout, null);
			holder.content=(TextView) view.findViewById(R.id.reply_tv);
			view.setTag(holder);
		}else{
			holder=(Holder) view.getTag();
		}
		
		setContent(list.get(position),holder.content);
		
		return view;
	}

	/**
	 * The separator " 回复 " is 4 characters long, so the target's name starts at usernamelen+4. For
	 * example, "Tom" replying to "Amy" colours 0–3 for Tom and 7–10 for Amy, since tousernamelen
	 * is 3+4+3=10.
	 */
	public void setContent(ActCommentlistBean bean,TextView item){
		int usernamelen=bean.nickname.length();
		int tousernamelen=bean.hfnickname.length()+4+usernamelen;
		String content=bean.nickname+" "+"回复 "+bean.hfnickname+": "+bean.content;
		
		SpannableStringBuilder builder = new SpannableStringBuilder(content);
		// Only "1" counts as male for either user; any other value gets the female colour.
		if(bean.sex.equals("1")){
			builder.setSpan(manSpan, 0, usernamelen,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else{
			builder.setSpan(womanSpan, 0, usernamelen,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if(bean.hfsex.equals("1")){
			builder.setSpan(tomanSpan, usernamelen+4, tousernamelen,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else{
			builder.setSpan(towomanSpan, usernamelen+4, tousernamelen,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		item.setText(builder);
	}

	class Holder{
		TextView content;
	}
	
}
