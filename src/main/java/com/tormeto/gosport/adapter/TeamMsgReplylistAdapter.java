/*
 * Renders each reply as one line of coloured text: "<name><number>号 回复 <name><number>号:
 * <content>". getView hands every row to setContent, which builds the string and colours the two
 * names by sex. Each adapter instance creates its colour spans once in the constructor and reuses
 * them on every row.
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
import com.tormeto.gosport.entity.ZsbCommentList;

import java.util.List;

public class TeamMsgReplylistAdapter extends GSBaseAdapter{

	private Context context;
	private  List<ZsbCommentList> list;
	public ForegroundColorSpan manSpan;
	public ForegroundColorSpan tomanSpan;
	public ForegroundColorSpan womanSpan;
	public ForegroundColorSpan towomanSpan;
	public ForegroundColorSpan norSpan;
	
	public TeamMsgReplylistAdapter(Context context , List<ZsbCommentList> list) {
		super(context);
		this.context=context;
		this.list=list;
		manSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.man_text_color));
		// The replier and the target get separate span objects of the same colour. Both are set on
		// one builder, and setting a span object that is already attached only moves it.
		tomanSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.man_text_color));
		
		womanSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.woman_text_color));
		towomanSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.woman_text_color));
		
		norSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.shaixuan_normal_color));
	}
	
	public void addList(List<ZsbCommentList> addlist){
		list.addAll(addlist);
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
			view = mInflater.inflate(R.layout.relylist_item_layout, null);
			holder.content = (TextView) view.findViewById(R.id.reply_tv);
			
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
			
		}
		setContent(list.get(position),holder.content);
		
		return view;
	}

	class Holder {
		TextView content;
	}
  
    public void setContent(ZsbCommentList bean,TextView item){
    	// These lengths give the span offsets: usernamelen is the length of the replier's name
    	// part, and tousernamelen is where the second name part ends. With Li, 7, Wang and 10,
    	// "Li7号" has length 4, so the target span runs from 4+4=8 to 7+4+4=15 and covers
    	// "Wang10号". The colon and the content stay uncoloured.
    	int usernamelen=(bean.nickname+bean.playernum+"号").length();
    	// 4 is the length of " 回复 " between the two names
    	int tousernamelen=(bean.hfnickname+bean.hfplayernum+"号").length()+4+usernamelen;
    	String content=bean.nickname+bean.playernum+"号"+" 回复 "+bean.hfnickname+bean.hfplayernum+"号: "+bean.content;
    	
    	SpannableStringBuilder builder = new SpannableStringBuilder(content);
    	
		// A sex of "1" picks the man colour and any other value the woman colour; hfsex does the
		// same for the person being replied to.
		if(bean.sex.equals("1")){
			builder.setSpan(manSpan,0, usernamelen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else{
			builder.setSpan(womanSpan,0, usernamelen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
    	if(bean.hfsex.equals("1")){
    		builder.setSpan(tomanSpan,usernamelen+4,tousernamelen,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	}else{
    		builder.setSpan(towomanSpan,usernamelen+4,tousernamelen,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	}
		item.setText(builder);
    }
}
