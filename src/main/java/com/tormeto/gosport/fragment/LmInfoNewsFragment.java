/*
 * Loads news for the league id given in the fragment arguments into an XListView, ten items per
 * request, and opens NewsDetailActivity when a row is tapped. getNews runs JsonUtils.getMatchList
 * on a worker thread, using newsId as the cursor. It stores the returned page in list, appends it
 * to tempList, and posts what 200 or 500 to newsHandler on the main thread. The handler passes the
 * page and isMore to the adapter's addList. onRefresh resets the cursor to "0" and clears
 * tempList. onLoadMore sets the cursor to the newsid of the last item in tempList.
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

import com.tormeto.gosport.activity.NewsDetailActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.adapter.NewsListAdapter;
import com.tormeto.gosport.entity.NewsInfo;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表页面(新闻)
 */
public class LmInfoNewsFragment extends BaseFragment implements XListView.IXListViewListener {
    private View mainView = null;
    private XListView listView = null;
    private LayoutInflater inflater = null;
    /**
     * The adapter is built on this first instance. Each later successful load reassigns the field
     * to the newest page, which the handler then hands to addList.
     */
    private List<NewsInfo> list = new ArrayList<NewsInfo>();
    /**
     * Holds every item loaded since the last refresh, in order. It supplies both the tapped item
     * and the load-more cursor.
     */
    private List<NewsInfo> tempList = new ArrayList<NewsInfo>();
    private NewsListAdapter adapter = null;
    private String matchleagueid;
    /**
     * Page size sent to the server. A full page of 10 is what turns load-more on.
     */
    private final int NUM = 10;
    /**
     * Cursor for the next request: "0" asks for the first page, otherwise it holds the newsid of
     * the last loaded item.
     */
    private String newsId = "0";
    /**
     * Tells the handler whether the page it delivers continues the current list (true) or starts
     * it over (false).
     */
    private boolean isMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mainView = inflater.inflate(R.layout.lminfo_match_list_layout, null);
        init(mainView);
        return mainView;
    }

    public void init(View view) {
        // The id is read as an int and turned into a String, so 12 becomes "12". A missing key
        // gives 0 from getInt, which becomes "0".
        matchleagueid = getArguments().getInt("matchleagueid") + "";
        inflater = LayoutInflater.from(getActivity());
        listView = (XListView) view.findViewById(R.id.lmmatchlistview);
        // Load-more stays off until a full page arrives.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                // Row positions sit one above tempList indexes, so the row at pos 1 opens
                // tempList.get(0).
                intent.putExtra("news", tempList.get(pos - 1));
                startActivity(intent);
            }
        });
        adapter = new NewsListAdapter(mContext, list);
        listView.setAdapter(adapter);

        // The dialog is closed by newsHandler whenever any result message arrives.
        showProgressDialog("正在加载数据...");
        getNews();
    }

    /**
     * 获取新闻列表
     */
    private void getNews() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = newsHandler.obtainMessage();
                try {
                    Object[] object = JsonUtils.getMatchList(newsId, NUM, matchleagueid);
                    // object[0] is the success flag and object[2] the parsed item list.
                    if ((Boolean) object[0]) {
                        list = (List<NewsInfo>) object[2];
                        // This runs on the worker thread, before the message is sent, so a later
                        // load-more cursor already sees this page.
                        tempList.addAll(list);
                        msg.what = 200;
                        newsHandler.sendMessage(msg);
                    } else {
                        msg.what = 500;
                        newsHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = 500;
                    newsHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    @Override
    public void onRefresh() {
        newsId = "0";
        isMore = false;
        tempList.clear();
        getNews();
        // onLoad stops both indicators and stamps the refresh time right away, without waiting for
        // getNews to return.
        onLoad();
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        isMore = true;
        // Needs tempList to be non-empty. Example: if the last loaded item has newsid "57", the
        // next request sends "57" as newsId.
        newsId = tempList.get(tempList.size() - 1).newsid;
        getNews();
        onLoad();
        listView.stopLoadMore();
    }

    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    private Handler newsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message closes the dialog. A 500 has no other effect here.
            dismissProgressDialog();
            switch (msg.what) {
                case 200:
                    adapter.addList(list, isMore);
                    adapter.notifyDataSetChanged();
                    // Example: a page of 10 items enables load-more, while a page of 7 disables
                    // it.
                    listView.setPullLoadEnable(list.size() == NUM);
                    break;
            }
        }
    };
}
