/*
 * Shows user comments as list rows with an avatar, a name coloured by gender, a time and content
 * passed through FaceConversionUtil. When a comment has replies, a nested list shows them through
 * UsercommentReplylistAdapter. Tapping a comment row or a reply hands that author's uid and
 * nickname, the comment's row index and the message id to the registered OnReplyListner, so the
 * host screen can start a reply. Tapping the avatar opens either the user's own homepage or
 * another user's homepage, chosen by comparing with the uid stored in preferences.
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
import com.tormeto.gosport.entity.UserCommentlistBean;
import com.tormeto.gosport.util.FaceConversionUtil;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.CircleImageView;
import com.tormeto.gosport.view.MyListview;

import java.util.ArrayList;
import java.util.List;

public class UserCommentlistAdapter extends GSBaseAdapter {

    private List<UserCommentlistBean> list;
    private OnReplyListner listner;

    /**
     * Must be set before any row is tapped, since both the row and the reply click handlers call
     * it directly.
     */
    public void setListner(OnReplyListner listner) {
        this.listner = listner;
    }
    /**
     * Receives a reply target: the author's uid and nickname, the index of the top-level comment,
     * and the message id as text.
     */
    public interface OnReplyListner{
        public void setData(String uid,String nickname,int position,String msgId);
    }



    private Context context;

    public UserCommentlistAdapter(Context context,List<UserCommentlistBean> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    /**
     * Appends a page of comments at the end. Like the single-item overload, it does not notify the
     * adapter, so the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void addList(List<UserCommentlistBean> addlist){
        list.addAll(addlist);
    }
    //新评论插到列表最前面
    public void addList(UserCommentlistBean bean){
        // Copies the new comment and then every existing one, and refills the same list object.
        // References taken from getAll or passed to the constructor therefore see the new order;
        // for example, [A, B] plus C becomes [C, A, B].
        List<UserCommentlistBean>addlist = new ArrayList<>();
        addlist.add(bean);
        for (int i=0;i<list.size();i++){
            addlist.add(list.get(i));
        }
        list.clear();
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
            convertView = mInflater.inflate(R.layout.act_commentlist_item, null);
            holder.name = (TextView)convertView.findViewById(R.id.name);
            holder.pushtime = (TextView)convertView.findViewById(R.id.time);
            holder.comment = (TextView)convertView.findViewById(R.id.content);
            holder.head = (CircleImageView)convertView.findViewById(R.id.headimg);
            holder.listview = (MyListview) convertView.findViewById(R.id.huifulist);
            holder.headLayout = (RelativeLayout) convertView.findViewById(R.id.headcir_layout);
            holder.allLayout = (LinearLayout) convertView.findViewById(R.id.all_layout);

            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        // A new reply adapter is built on every bind because a recycled nested list may still hold
        // another comment's replies. With no replies, the nested list is hidden instead.
        if (list.get(position).hfdata.size()>0){
            holder.listview.setVisibility(View.VISIBLE);
            UsercommentReplylistAdapter adapter = new UsercommentReplylistAdapter(context,list.get(position).hfdata);
            holder.listview.setAdapter(adapter);
            // The comment's row index is kept in the nested list's tag, because the click
            // callback's own position parameter is the index of the tapped reply.
            holder.listview.setTag(position);
            holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int pos = (int)parent.getTag();
                    // Sends the tapped reply's author uid, nickname and message id, together with
                    // the index of the comment that the reply belongs to.
                    listner.setData(list.get(pos).hfdata.get(position).uid,list.get(pos).hfdata.get(position).nickname,pos,""+list.get(pos).hfdata.get(position).usermsgid);
                }
            });
        }else {
            holder.listview.setVisibility(View.GONE);
        }



        // Sex "1" gets the male circle and name colour, and any other value gets the female ones.
        // Both branches set both properties, so a recycled row never keeps the previous comment's
        // styling.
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
        // The position is read back from the view's tag when clicked, which is the same way the
        // other handlers find their row.
        holder.allLayout.setTag(position);
        holder.allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int)v.getTag();
                listner.setData(list.get(pos).uid,list.get(pos).nickname,pos,""+list.get(pos).usermsgid);
            }
        });

        holder.head.setTag(position);
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos=(int)v.getTag();
                // Compares the uid stored in preferences with the comment's author. A match opens
                // the own homepage with no extras; otherwise the other-person page receives the
                // author's uid.
                if(Utils.getpreference(mContext, "uid").equals(list.get(pos).uid)) {
                    Intent intent = new Intent(mContext,PersonHomepageActivity.class);
                    mContext.startActivity(intent);
                }
                else {
                    Intent intent = new Intent(mContext,OtherPersonHomepageActivity.class);
                    intent.putExtra("uid",list.get(pos).uid);
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the views of one row in its tag. listview is the nested reply list, and allLayout is
     * the tap target for replying to the comment.
     */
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
