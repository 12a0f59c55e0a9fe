/*
 * Shows venue comments as list rows with a circular avatar, a name coloured by gender, the post
 * time, and text converted by FaceConversionUtil. Tapping the avatar opens the user's own homepage
 * when the author's uid matches the one stored in preferences, and otherwise another user's
 * homepage. New comments are added either as a page at the end or one at a time at the front.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormeto.gosport.activity.OtherPersonHomepageActivity;
import com.tormeto.gosport.activity.PersonHomepageActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.VenueCommentlistBean;
import com.tormeto.gosport.util.FaceConversionUtil;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.CircleImageView;
import com.tormeto.gosport.view.MyListview;

import java.util.ArrayList;
import java.util.List;

public class VenueCommentlistAdapter extends GSBaseAdapter {

    private List<VenueCommentlistBean> list;


    private Context context;
    /**
     * Stores the caller's list by reference.
     */
    public VenueCommentlistAdapter(Context context,List<VenueCommentlistBean> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    /**
     * Appends to the current list; the caller must notify the adapter afterwards.
     */
    public void addList(List<VenueCommentlistBean> addlist){
        list.addAll(addlist);
    }
    //新评论插到列表最前面
    public void addList(VenueCommentlistBean bean){
        // Builds a new list holding the new comment and then all existing ones in order; for
        // example, [A, B] plus C gives [C, A, B].
        List<VenueCommentlistBean> addlist = new ArrayList<>();
        addlist.add(bean);
        for (int i=0;i<list.size();i++){
            addlist.add(list.get(i));
        }
        // The old list object is emptied and the field then points at the new one. A reference
        // taken earlier from the constructor argument or from getAll is left empty, and later
        // getAll calls return the new list.
        list.clear();
        list = addlist;
    }

    public List<VenueCommentlistBean> getAll(){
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
            convertView = mInflater.inflate(R.layout.venue_commentlist_item, null);
            holder.name = (TextView)convertView.findViewById(R.id.name);
            holder.pushtime = (TextView)convertView.findViewById(R.id.time);
            holder.comment = (TextView)convertView.findViewById(R.id.content);
            holder.head = (CircleImageView)convertView.findViewById(R.id.headimg);
            holder.headLayout = (RelativeLayout) convertView.findViewById(R.id.headcir_layout);

            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        // Sex "1" selects the male circle and name colour, and any other value selects the female
        // ones. Both are always set, so recycled rows are restyled.
        if (list.get(position).sex.equals("1")){
            holder.headLayout.setBackgroundResource(R.drawable.head_man_circle);
            holder.name.setTextColor(context.getResources().getColor(R.color.man_text_color));
        }else {
            holder.headLayout.setBackgroundResource(R.drawable.head_woman_circle);
            holder.name.setTextColor(context.getResources().getColor(R.color.woman_text_color));
        }



        mImageLoader.loadImage(mContext,holder.head,list.get(position).headimg);

        holder.name.setText(list.get(position).nickname);
        holder.pushtime.setText(list.get(position).addtime);

        //处理评论内容
        SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context,list.get(position).content);

        holder.comment.setText(spannableString);
        // The row position is carried in the avatar's tag and read back on click, so the handler
        // finds the row the view is currently bound to.
        holder.head.setTag(position);
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos=(int)v.getTag();
                if(Utils.getpreference(mContext, "uid").equals(list.get(pos).uid)) {
                    Intent intent = new Intent(mContext,PersonHomepageActivity.class);
                    mContext.startActivity(intent);
                }
                else {
                    Intent intent = new Intent(mContext,OtherPersonHomepageActivity.class);
                    // The empty-string prefix turns the author's uid into text before it is passed
                    // as the "uid" extra.
                    intent.putExtra("uid",""+list.get(pos).uid);
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    class Holder{
        TextView name;
        TextView pushtime;
        TextView comment;
        CircleImageView head;
        MyListview listview;
        RelativeLayout headLayout;
        LinearLayout allLayout;
    }



}
