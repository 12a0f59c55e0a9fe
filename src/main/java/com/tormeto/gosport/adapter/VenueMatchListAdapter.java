/*
 * Lists the matches at a venue. Each row shows a time derived from the match date, both team names
 * and logos, and either the score or "VS". Rows are recycled through a Holder in the view tag, and
 * the header layout inside each row is hidden on every bind.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.MatchListBean;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.RoundAngleImageView;

import java.util.List;

public class VenueMatchListAdapter extends GSBaseAdapter {

    private List<MatchListBean> list;

    /**
     * Swaps the inherited image loader for one built with the team default background drawable,
     * which is then used for both team logos.
     */
    public VenueMatchListAdapter(Context context, List<MatchListBean> list) {
        super(context);
        this.list = list;
        mImageLoader = new LMImageLoader(mContext, R.drawable.team_default_bg);

    }

    /**
     * Appends a further page of matches; the caller must notify the adapter afterwards.
     */
    public void addList(List<MatchListBean> addlist){
        list.addAll(addlist);
    }

    public List<MatchListBean> getall()
    {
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
        // The position doubles as the id, so ids change if the list is reordered or items are
        // inserted before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView==null){
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.lminfo_match_list_item, null);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.week = (TextView) convertView.findViewById(R.id.week);
            holder.nowday = (TextView) convertView.findViewById(R.id.nowday);
            holder.time = (TextView) convertView.findViewById(R.id.time_tv);
            holder.score = (TextView) convertView.findViewById(R.id.bifen_tv);
            holder.teama = (TextView) convertView.findViewById(R.id.team_a_tv);
            holder.teamb = (TextView) convertView.findViewById(R.id.team_b_tv);
            holder.teamaimg = (RoundAngleImageView) convertView.findViewById(R.id.team_a_icon);
            holder.teambimg = (RoundAngleImageView) convertView.findViewById(R.id.team_b_icon);
            holder.headLayout = (LinearLayout) convertView.findViewById(R.id.headlayout);


            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }

        String timestr=Utils.getTimeFordate(list.get(position).date);
        holder.time.setText(timestr);
        holder.teama.setText(list.get(position).ateamname);
        holder.teamb.setText(list.get(position).bteamname);
        // An ateamscore of exactly "-" shows "VS" instead of a score. Any other value is joined
        // with bteamscore; for example, scores 2 and 1 show as "2  -  1", with two spaces on each
        // side of the dash.
        if("-".equals(list.get(position).ateamscore)){
            holder.score.setText("VS");
        }else
            holder.score.setText(list.get(position).ateamscore+"  -  "+list.get(position).bteamscore);

        // Both logos are requested on every bind, so a recycled row's image views are pointed at
        // the current match's teams.
        mImageLoader.loadImage(mContext,holder.teamaimg,list.get(position).ateamimg);
        mImageLoader.loadImage(mContext,holder.teambimg,list.get(position).bteamimg);

        // Hidden unconditionally, so no row in this list shows the header, even when a recycled
        // view had it visible before.
        holder.headLayout.setVisibility(View.GONE);

        return convertView;
    }


    class Holder{

        TextView date;
        LinearLayout headLayout;
        TextView week;
        TextView nowday;
        TextView time;
        TextView score;
        TextView teama;
        TextView teamb;
        RoundAngleImageView teamaimg,teambimg;

    }



}
