/*
 * Binds a list of team message-board entries to list rows. Each row shows the poster's nickname
 * with their player number, a formatted post time, a comment count, the text, a role badge and an
 * avatar. Rows are recycled through a Holder kept in the view tag, so every field is reset on each
 * bind.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.ZsboardMsglistBean;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.Utils;

import java.util.List;

public class TeamMsglistAdapter extends GSBaseAdapter {

    private List<ZsboardMsglistBean> list;



    /**
     * The list is kept by reference and not copied, so changes made through getAll show up once
     * the caller notifies the adapter. The inherited image loader is replaced with one built from
     * the default head drawable.
     */
    public TeamMsglistAdapter(Context context,List<ZsboardMsglistBean> list) {
        super(context);
        this.list = list;
        mImageLoader = new LMImageLoader(mContext, R.drawable.default_head_img);
    }

    public List<ZsboardMsglistBean> getAll(){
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
        // The id is just the position, so it changes whenever entries are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A row is inflated only when there is none to recycle. The looked-up views are stored in
        // a Holder on the row's tag, so later binds skip findViewById.
        if(convertView==null){
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.team_message_item, null);
            holder.leadername = (TextView)convertView.findViewById(R.id.leader_name_tv);
            holder.date = (TextView)convertView.findViewById(R.id.date_tv);
            holder.count = (TextView)convertView.findViewById(R.id.commentcount);
            holder.content = (TextView)convertView.findViewById(R.id.content_tv);
            holder.leaderhead = (ImageView)convertView.findViewById(R.id.leader_img);
            holder.role = (ImageView)convertView.findViewById(R.id.roleimg);

            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        ZsboardMsglistBean info=list.get(position);

        // A nickname "Lee" with player number 7 is shown as "Lee(7)".
        holder.leadername.setText(info.nickname+"("+info.playernum+")");
        holder.date.setText(Utils.getStandereddate(info.addtime));
        // The empty-string prefix turns the count into text, so setText never treats it as an int
        // resource id.
        holder.count.setText(""+info.commentnum);

        holder.content.setText(info.content);

        // Role "2" gets the leader badge and "1" the deputy badge; any other role clears it, so a
        // recycled row keeps no earlier badge.
        if ("2".equals(info.role)){
            holder.role.setBackgroundResource(R.drawable.leader_icon);
        }else if ("1".equals(info.role)){
            holder.role.setBackgroundResource(R.drawable.fuleader_icon);
        }else{
            holder.role.setBackgroundResource(0);
        }

        // The avatar view of a recycled row is asked to load the current entry's headimg on every
        // bind.
        mImageLoader.loadImage(mContext,holder.leaderhead,info.headimg);

        return convertView;
    }

    class Holder{
        TextView leadername;
        TextView date;
        TextView content;
        TextView count;
        ImageView role;
        ImageView leaderhead;

    }



}
