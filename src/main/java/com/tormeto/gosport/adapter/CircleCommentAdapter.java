/*
 * Renders a post's flattened comment list as single text lines that colour the writer's name, and
 * the reply target's name if there is one, by sex. add replaces the contents, and getView reuses a
 * one-field holder. setContent builds the spanned text and makes the line open the comment screen
 * as a reply to that writer.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.SendCircleComentActivity;
import com.tormeto.gosport.entity.CircleAllComment;
import com.tormeto.gosport.util.FaceConversionUtil;

import java.util.ArrayList;
import java.util.List;

public class CircleCommentAdapter extends BaseAdapter {

	private Context context ;
	private LayoutInflater inflater;
	private List<CircleAllComment> data;
	
	
	/**
	 * Each colour has two instances because setting the same span object twice on one builder
	 * moves it instead of adding a second range; a male writer replying to a male user needs both
	 * manSpan and tomanSpan.
	 */
	public ForegroundColorSpan manSpan,tomanSpan,womanSpan,towomanSpan,norSpan;
	
	public CircleCommentAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		data = new ArrayList<CircleAllComment>();
		manSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.man_text_color));
		tomanSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.man_text_color)); 
		womanSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.woman_text_color)); 
		towomanSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.woman_text_color)); 
		norSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.shaixuan_normal_color)); 
	}

	/**
	 * Copies the items into this adapter's own list, so the caller may clear or reuse its list
	 * afterwards, as CircleDetailAdapter does with allCommentList.
	 */
	public void add(List<CircleAllComment> list){
		data.clear();
		data.addAll(list);
		
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}
	

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		
		if(convertView == null){
			holder = new Holder();
			convertView = inflater.inflate(R.layout.circle_relylist_item_layout, null);
			holder.content = (TextView) convertView.findViewById(R.id.c_reply_tv);
			
			convertView.setTag(holder);
			
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		if(position < data.size()){
			setContent(data.get(position),holder.content);
			System.out.println("=====================----------position "+position +" + "+data.get(position).content);
		}
		
		return convertView;
	}
	
	public void setContent(final CircleAllComment bean, TextView item){
    	int usernamelen = bean.nickname.length();
    	int tousernamelen = 0;
    	String content;
    	if(TextUtils.isEmpty(bean.hfnickname)){
    		 content =  bean.nickname +": "+bean.content;
    		
		}else{
			content =  bean.nickname +" "+"回复"+" "+bean.hfnickname +": "+bean.content;
			usernamelen = bean.nickname.length();
    		// Worked offsets for a reply: nickname "Ann" and hfnickname "Bo" put "Ann" at 0..3,
    		// then four characters (space, two-character word, space), then "Bo" at 7..9, since
    		// tousernamelen = 3 + 2 + 4 = 9.
    		tousernamelen = usernamelen+bean.hfnickname.length()+4;
		}

    	SpannableStringBuilder builder = new SpannableStringBuilder(content);
    	
    	
    	// sex and hfsex must be non-null because equals is called on them; "1" selects the male
    	// colour and any other value the female one.
    	if(bean.sex.equals("1")){
    		builder.setSpan(manSpan, 0, usernamelen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	}else{
    		builder.setSpan(womanSpan, 0, usernamelen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	}
    	
    	if(bean.hfsex.equals("1")){
    		// Without a reply target only the writer's name is coloured, whatever hfsex holds.
    		if(!TextUtils.isEmpty(bean.hfnickname)){
    			
    			builder.setSpan(tomanSpan, usernamelen+4, tousernamelen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		}
    	}else{
    		if(!TextUtils.isEmpty(bean.hfnickname)){
    			
    			builder.setSpan(towomanSpan, usernamelen+4, tousernamelen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		}
    	}
    	
		
		// The text shown is the result of FaceConversionUtil's getExpressionString applied to the
		// coloured builder.
		SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context,builder);
		item.setText(spannableString);
		// A listener is set on every bind, replacing the one left by a recycled row. type 1 with
		// hfuid and pyqplid opens the screen as a reply to this comment's writer, unlike the type
		// 0 post comment that CircleDetailAdapter starts.
		item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SendCircleComentActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("hfuid", bean.uid);
				intent.putExtra("pyqplid", bean.pyqplid);
				context.startActivity(intent);
			}
		});
		
		
    	
	}


	
	class Holder{
		TextView content;
	}
}
