/*
 * Shows the match list for the football league hosted by FootballLmInfoActivity. onCreateView sets
 * mContext and calls init, which turns off pull-to-load, registers the refresh listener and item
 * clicks, shows a progress dialog and starts getMatchlist. A worker thread calls JsonUtils with
 * the host's league id and posts a 200 or 500 message to matchHandler. matchHandler dismisses the
 * dialog, then either installs a new MatchListAdapter or shows a toast. A tap opens a detail
 * screen chosen by whether the match has a score.
 */
package com.tormeto.gosport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tormeto.gosport.activity.FootballLmInfoActivity;
import com.tormeto.gosport.activity.MatchInfoFootballActivity;
import com.tormeto.gosport.activity.MatchInfoNofinishedActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.adapter.MatchListAdapter;
import com.tormeto.gosport.entity.MatchListBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class LmInfoMatchFragment extends BaseFragment implements
        XListView.IXListViewListener
{

    private View mainView = null;

    private XListView listView = null;
    private LayoutInflater inflater = null;

    private List<MatchListBean> list = new ArrayList<MatchListBean>();
    private MatchListAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        mContext = getActivity();
        mainView = inflater.inflate(R.layout.lminfo_match_list_layout, null);
        init(mainView);
        return mainView;
    }

    public void init(View view)
    {
        // The inflater is kept, but the list rows come from MatchListAdapter.
        inflater = LayoutInflater.from(getActivity());
        listView = (XListView) view.findViewById(R.id.lmmatchlistview);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);


        // Clicks read from adapter.getall(), so items resolve against the list installed by the
        // last successful load.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int pos,
                    long id)
            {
                Intent intent;

                // pos - 1 skips the list header
                if (!"-".equals(adapter.getall().get(pos - 1).ateamscore))
                {
                    intent = new Intent(mContext,
                            MatchInfoFootballActivity.class);
                } else
                {
                    intent = new Intent(mContext,
                            MatchInfoNofinishedActivity.class);
                }
                intent.putExtra("info", adapter.getall().get(
                        pos - 1));
                // The host's league info goes along as "listinfo", so the host must be
                // FootballLmInfoActivity or the cast throws.
                intent.putExtra("listinfo", ((FootballLmInfoActivity) getActivity()).info);
                startActivity(intent);
            }
        });

        showProgressDialog("正在加载数据...");
        getMatchlist();
    }


    @Override
    public void onRefresh()
    {
        // A refresh does not fetch again; it only stops the indicator.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore()
    {
        listView.stopLoadMore();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * the list is updated there.
     */
    private Handler matchHandler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            dismissProgressDialog();
            switch (msg.what)
            {
            case 200:
                Object[] obj = (Object[]) msg.obj;
                // obj[0] is the success flag, obj[1] is the message toasted on failure, and obj[2]
                // is the match list.
                if ((Boolean) obj[0])
                {
                    list = (List<MatchListBean>) obj[2];
                    adapter = new MatchListAdapter(mContext, list);
                    // A new adapter is created on every success instead of updating the old one.
                    listView.setAdapter(adapter);

                } else
                {
                    showToast("" + obj[1]);
                }
                break;

            case 500:
                showToast("获取数据失败，请稍后再试 ~~");
                break;
            }
        };
    };

    private void getMatchlist()
    {
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                Message msg = new Message();
                try
                {
                    // The league id is read from the host activity on the worker thread; 500 is
                    // set only when this call throws.
                    msg.obj = JsonUtils.getMatchlist(""
                            + ((FootballLmInfoActivity) getActivity()).info.matchleagueid);
                    msg.what = 200;
                } catch (Exception e)
                {
                    msg.what = 500;
                }
                matchHandler.sendMessage(msg);

            }
        }).start();
    }

}
