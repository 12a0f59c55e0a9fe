/*
 * Loads one basketball league's data and fills a list header with its standings, MVP, scoring and
 * assist leaders; tapping a section's "more" row opens BasketballDataActivity. On creation, init
 * sets up the list and image loaders, shows a progress dialog, builds the header and starts
 * getLminfoData. That worker thread asks JsonUtils for the data using the host activity's league
 * id and posts the outcome to dataHandler. dataHandler runs on the looper the fragment was built
 * on, stores the bean in info and calls setHeadviewData, which rebuilds each section's rows. A
 * pull-to-refresh repeats the same fetch.
 */
package com.tormeto.gosport.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeto.gosport.activity.BasketballDataActivity;
import com.tormeto.gosport.activity.BasketballLmInfoActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.LminfoBasketDataBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.view.XListView;

public class LmInfoDataFragment extends BaseFragment implements XListView.IXListViewListener
{

    /**
     * Both loaders are built the same way and differ only in placeholder drawable: team logos fall
     * back to team_default_bg, player heads to default_head_img.
     */
    protected LMImageLoader mImageLoader;
    protected LMImageLoader userImageLoader;
    private View mainView = null;
    private XListView listView = null;
    private LayoutInflater inflater = null;
    private View headView = null;
    /**
     * Each header section has a row container that setHeadviewData clears and refills, plus a
     * "more" row wired to onClick; zg rows show totalassists and ts rows show totalscore.
     */
    private LinearLayout scoreLayout;
    private LinearLayout scoremoreLayout;
    private LinearLayout mvpLayout;
    private LinearLayout mvpmoreLayout;
    private LinearLayout tsLayout;
    private LinearLayout tsmoreLayout;
    private LinearLayout zgLayout;
    private LinearLayout zgmoreLayout;
    /**
     * Holds the bean from the last successful response, is null before then, and is forwarded
     * unchanged to BasketballDataActivity.
     */
    private LminfoBasketDataBean info = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // mContext must be set before init, because the loaders and the inflater are built from
        // it.
        mContext = getActivity();
        mainView = inflater.inflate(R.layout.lminfo_match_list_layout, null);
        init(mainView);
        return mainView;
    }

    public void init(View view)
    {
        mImageLoader = new LMImageLoader(mContext, R.drawable.team_default_bg);
        userImageLoader = new LMImageLoader(mContext,
                R.drawable.default_head_img);
        inflater = LayoutInflater.from(mContext);
        listView = (XListView) view.findViewById(R.id.lmmatchlistview);
        // This screen has a single page, so pull-to-load is off and only pull-to-refresh is used.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setAdapter(null);

        // The dialog is shown before the fetch starts, and dataHandler dismisses it whatever the
        // outcome.
        showProgressDialog("正在加载数据...");

        // The header must exist before the fetch, because the handler writes into its layouts.
        addHeadView();
        getLminfoData();
    }


    private void addHeadView()
    {
        headView = inflater.inflate(R.layout.lminfo_data_layout, null);
        listView.addHeaderView(headView);
        scoreLayout = (LinearLayout) headView.findViewById(R.id.scorelayout);
        mvpLayout = (LinearLayout) headView.findViewById(R.id.mvplayout);
        tsLayout = (LinearLayout) headView.findViewById(R.id.tslayout);
        zgLayout = (LinearLayout) headView.findViewById(R.id.zglayout);

        scoremoreLayout = (LinearLayout) headView.findViewById(R.id.score_more);
        // Registering the fragment itself routes all four "more" taps into onClick below.
        scoremoreLayout.setOnClickListener(LmInfoDataFragment.this);
        mvpmoreLayout = (LinearLayout) headView.findViewById(R.id.mvp_more);
        mvpmoreLayout.setOnClickListener(LmInfoDataFragment.this);
        tsmoreLayout = (LinearLayout) headView.findViewById(R.id.ts_more);
        tsmoreLayout.setOnClickListener(LmInfoDataFragment.this);
        zgmoreLayout = (LinearLayout) headView.findViewById(R.id.zg_more);
        zgmoreLayout.setOnClickListener(LmInfoDataFragment.this);


    }


    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        // Each "more" row maps to a type code from 0 to 3, which toLookAll passes on.
        switch (view.getId())
        {
        case R.id.score_more:
            // 积分榜
            toLookAll(0);
            break;
        case R.id.mvp_more:
            // mvp
            toLookAll(1);
            break;
        case R.id.ts_more:
            // 得分
            toLookAll(2);
            break;
        case R.id.zg_more:
            // 助攻
            toLookAll(3);
            break;
        }

    }


    private void toLookAll(int type)
    {
        // The type travels as a string, so the MVP row sends "1". The name is read from the host
        // activity, so this fragment must sit in BasketballLmInfoActivity or the cast throws.
        Intent intent = new Intent(mContext, BasketballDataActivity.class);
        intent.putExtra("type", "" + type);
        intent.putExtra("name",
                ((BasketballLmInfoActivity) getActivity()).info.name);
        intent.putExtra("info", info);
        startActivity(intent);
    }


    @Override
    public void onRefresh()
    {
        // A refresh repeats the full fetch, and dataHandler stops the refresh indicator when the
        // result arrives.
        getLminfoData();
    }


    @Override
    public void onLoadMore()
    {
        // Pull-to-load is disabled in init, so this only resets the footer.
        listView.stopLoadMore();
    }


    @SuppressLint("HandlerLeak")
    private Handler dataHandler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            // Both calls run for every message, so the dialog and the pull header reset on success
            // and on failure alike.
            dismissProgressDialog();
            listView.stopRefresh();
            switch (msg.what)
            {
            case 200:
                // Payload layout: obj[0] is the success flag, obj[1] is the message toasted on
                // failure, and obj[2] is the data bean.
                Object[] obj = (Object[]) msg.obj;
                if ((Boolean) obj[0])
                {
                    info = (LminfoBasketDataBean) obj[2];
                    // When a success carries a null bean, info becomes null and the header keeps
                    // the rows it last drew.
                    if (info != null)
                    {
                        setHeadviewData();
                    }
                } else
                {
                    showToast("" + obj[1]);
                }
                break;

            // The worker sets 500 only when the fetch threw.
            case 500:
                showToast("获取数据失败，请检查您的网络~~");
                break;
            }
        };
    };


    /**
     * The network call runs off the main thread and reports back only through dataHandler.
     */
    private void getLminfoData()
    {
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                // The outcome is picked by what the call does: 200 if JsonUtils returns normally,
                // 500 if anything in the try throws.
                Message msg = new Message();
                try
                {
                    // The league id is read from the host activity on this worker thread and
                    // turned into a string for the request.
                    msg.obj = JsonUtils.getBasketLminfoData(""
                            + ((BasketballLmInfoActivity) getActivity()).info.matchleagueid);
                    msg.what = 200;
                } catch (Exception e)
                {
                    msg.what = 500;
                }
                dataHandler.sendMessage(msg);

            }
        }).start();
    }

    private void setHeadviewData()
    {

        // All four containers are cleared first, so a refresh replaces the rows instead of adding
        // a second copy.
        scoreLayout.removeAllViews();
        mvpLayout.removeAllViews();
        tsLayout.removeAllViews();
        zgLayout.removeAllViews();



        // 积分榜
        int mpcount;
        // Only the first standings group is drawn, and each row's rank is its index plus one.
        for (int i = 0; i < info.jifenbang.get(0).size(); i++)
        {

            View sbView = inflater
                    .inflate(R.layout.lminfo_scoreborad_item, null);
            TextView groupname = (TextView) sbView.findViewById(R.id.group_tv);
            // The group label appears on the first row only; if strs.get(0) is "A", it reads "A组".
            if (i == 0)
            {
                groupname.setVisibility(View.VISIBLE);
                groupname.setText(info.strs.get(0) + "组");
            } else
            {
                groupname.setVisibility(View.GONE);
            }

            TextView rate = (TextView) sbView.findViewById(R.id.pm_tv);
            rate.setText((i + 1) + "");

            TextView win = (TextView) sbView.findViewById(R.id.win);
            win.setText(info.jifenbang.get(0).get(i).shen + "");

            TextView fail = (TextView) sbView.findViewById(R.id.fail);
            fail.setText(info.jifenbang.get(0).get(i).fu + "");

            TextView state = (TextView) sbView.findViewById(R.id.state);
            // A positive streak reads as wins; any other value shows its absolute value as losses,
            // so -3 gives "3连负" and 0 gives "0连负".
            if (info.jifenbang.get(0).get(i).lianshen > 0)
            {
                state.setText(info.jifenbang.get(0).get(i).lianshen + "连胜");
            } else
            {
                state.setText(Math.abs(info.jifenbang.get(0).get(i).lianshen)
                        + "连负");
            }

            TextView name = (TextView) sbView.findViewById(R.id.team_name);
            name.setText(info.jifenbang.get(0).get(i).name + "");

            ImageView teamhead = (ImageView) sbView.findViewById(R.id.team_logo);
            mImageLoader.loadImage(mContext, teamhead,
                    info.jifenbang.get(0).get(i).img);

            scoreLayout.addView(sbView);
        }


        // The MVP list is capped at 3 rows: 5 entries give 3 rows, and 2 entries give 2.
        if (info.mvpData.size() > 3)
        {
            mpcount = 3;
        } else
        {
            mpcount = info.mvpData.size();
        }


        for (int i = 0; i < mpcount; i++)
        {
            View mvpView = inflater.inflate(R.layout.lminfo_mvp_item, null);
            TextView rate = (TextView) mvpView.findViewById(R.id.pm_tv);
            rate.setText((i + 1) + "");

            TextView teamname = (TextView) mvpView.findViewById(R.id.team_name);
            teamname.setText(info.mvpData.get(i).teamname + "");

            ImageView playerhead = (ImageView) mvpView
                    .findViewById(R.id.player_img);
            ImageView playerbg = (ImageView) mvpView.findViewById(R.id.headbg);
            // An empty headimg hides the headbg frame and skips the load, so player_img keeps its
            // layout default.
            if ("".equals(info.mvpData.get(i).headimg))
            {
                playerbg.setVisibility(View.GONE);
            } else
            {
                userImageLoader.loadImage(mContext, playerhead,
                        info.mvpData.get(i).headimg);
            }


            TextView name = (TextView) mvpView.findViewById(R.id.player_name);
            name.setText(info.mvpData.get(i).nickname + "");

            TextView position = (TextView) mvpView
                    .findViewById(R.id.player_position);
            position.setText(info.mvpData.get(i).postion + "");

            TextView count = (TextView) mvpView.findViewById(R.id.count);
            count.setText(info.mvpData.get(i).mvpcount + "");

            mvpLayout.addView(mvpView);
        }


        int sccount;
        // The scoring list reuses the MVP row layout, is capped at 5 rows (8 entries show 5), and
        // puts totalscore in the count field.
        if (info.totalscorelist.size() > 5)
        {
            sccount = 5;
        } else
        {
            sccount = info.totalscorelist.size();
        }
        for (int i = 0; i < sccount; i++)
        {
            View mvpView = inflater.inflate(R.layout.lminfo_mvp_item, null);
            TextView rate = (TextView) mvpView.findViewById(R.id.pm_tv);
            rate.setText((i + 1) + "");

            TextView teamname = (TextView) mvpView.findViewById(R.id.team_name);
            teamname.setText(info.totalscorelist.get(i).teamname + "");

            ImageView playerhead = (ImageView) mvpView
                    .findViewById(R.id.player_img);
            ImageView playerbg = (ImageView) mvpView.findViewById(R.id.headbg);
            if ("".equals(info.totalscorelist.get(i).headimg))
            {
                playerbg.setVisibility(View.GONE);
            } else
            {
                userImageLoader.loadImage(mContext, playerhead,
                        info.totalscorelist.get(i).headimg);
            }


            TextView name = (TextView) mvpView.findViewById(R.id.player_name);
            name.setText(info.totalscorelist.get(i).nickname + "");

            TextView position = (TextView) mvpView
                    .findViewById(R.id.player_position);
            position.setText(info.totalscorelist.get(i).postion + "");

            TextView count = (TextView) mvpView.findViewById(R.id.count);
            count.setText(info.totalscorelist.get(i).totalscore + "");

            tsLayout.addView(mvpView);
        }


        int ascount;
        // The assist list follows the same pattern and cap of 5, with totalassists in the count
        // field.
        if (info.totalassistslist.size() > 5)
        {
            ascount = 5;
        } else
        {
            ascount = info.totalassistslist.size();
        }
        for (int i = 0; i < ascount; i++)
        {
            View mvpView = inflater.inflate(R.layout.lminfo_mvp_item, null);
            TextView rate = (TextView) mvpView.findViewById(R.id.pm_tv);
            rate.setText((i + 1) + "");

            TextView teamname = (TextView) mvpView.findViewById(R.id.team_name);
            teamname.setText(info.totalassistslist.get(i).teamname + "");

            ImageView playerhead = (ImageView) mvpView
                    .findViewById(R.id.player_img);
            ImageView playerbg = (ImageView) mvpView.findViewById(R.id.headbg);
            if ("".equals(info.totalassistslist.get(i).headimg))
            {
                playerbg.setVisibility(View.GONE);
            } else
            {
                userImageLoader.loadImage(mContext, playerhead,
                        info.totalassistslist.get(i).headimg);
            }


            TextView name = (TextView) mvpView.findViewById(R.id.player_name);
            name.setText(info.totalassistslist.get(i).nickname + "");

            TextView position = (TextView) mvpView
                    .findViewById(R.id.player_position);
            position.setText(info.totalassistslist.get(i).postion + "");

            TextView count = (TextView) mvpView.findViewById(R.id.count);
            count.setText(info.totalassistslist.get(i).totalassists + "");

            zgLayout.addView(mvpView);
        }

    }

}
