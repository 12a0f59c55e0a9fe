/*
 * Renders each reply to a comment as a single text line: the replier's nickname, the reply word,
 * the replied-to nickname, a colon and the text. Both names are coloured by each user's gender.
 * The colour spans are built once in the constructor, and setContent reuses them for every row.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.UserCommentlistBean;

import java.util.List;

public class UsercommentReplylistAdapter extends GSBaseAdapter {

    private List<UserCommentlistBean> list;
    /**
     * The male and female spans use the man and woman text colours. Separate span objects are kept
     * for the replier's name and the replied-to name, because setting one span instance twice on
     * the same builder would move it rather than add a second range.
     */
    public ForegroundColorSpan manSpan, tomanSpan, womanSpan, towomanSpan,norSpan;


    private Context context;
    public UsercommentReplylistAdapter(Context context,List<UserCommentlistBean> list) {
        super(context);
        this.context = context;
        this.list = list;
        manSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.man_text_color));
        tomanSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.man_text_color));
        womanSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.woman_text_color));
        towomanSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.woman_text_color));
        norSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.shaixuan_normal_color));
    }

    /**
     * Appends replies without notifying the adapter; the caller refreshes the list.
     */
    public void addList(List<UserCommentlistBean> addlist){
        list.addAll(addlist);
    }

    public List<UserCommentlistBean> getAll(){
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
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.relylist_item_layout, null);
            holder.content = (TextView)convertView.findViewById(R.id.reply_tv);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        // All formatting happens in setContent; the Holder only caches the single TextView.
        setContent(list.get(position),holder.content);
        return convertView;
    }

    class Holder{
        TextView content;
    }

    /**
     * 处理评论的内容
     */
    public void setContent(UserCommentlistBean bean, TextView item) {
        // The four extra characters are the space, the two-character reply word and the second
        // space between the names. For nickname "Tom" and hfnickname "Ann", the text is "Tom 回复
        // Ann: hi". The first span covers 0 to 3, and the second covers 7 to 10, ending just
        // before the colon.
        int usernamelen = bean.nickname.length();//用户1名字的长度
        int tousernamelen = bean.hfnickname.length()+4+usernamelen;//用户2名字的结束位置
        String content = bean.nickname + " " + "回复" + " " + bean.hfnickname + ": " + bean.content;
        SpannableStringBuilder builder = new SpannableStringBuilder(content);

        // Sex "1" colours the replier's name with the man colour, and any other value uses the
        // woman colour. hfsex applies the same rule to the replied-to name below.
        if (bean.sex.equals("1")) {//用户一男生
            builder.setSpan(
                    manSpan, 0,
                    usernamelen,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.setSpan(
                    womanSpan, 0,
                    usernamelen,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        if (bean.hfsex.equals("1")) {//用户二男生
            builder.setSpan(
                    tomanSpan, usernamelen + 4,
                    tousernamelen,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            builder.setSpan(
                    towomanSpan, usernamelen + 4,
                    tousernamelen,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        item.setText(builder);
    }



}
