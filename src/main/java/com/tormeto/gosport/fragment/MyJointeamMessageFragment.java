/*
 * Shows join-team messages for the saved uid, loaded all at once with no paging. getMsglist
 * fetches them with JsonUtils.getJointeamMsglist on a worker thread and posts the result to
 * msgHandler. The handler drops every message whose isthrough is "3" and builds a new
 * JointeamMsglistAdapter over the rest, giving it the host MymessagelistActivity. Pull-to-refresh
 * repeats the same request, and load-more only stops its indicator.
 */
package com.tormeto.gosport.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormeto.gosport.activity.MymessagelistActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.adapter.JointeamMsglistAdapter;
import com.tormeto.gosport.entity.JoinTeamMsgBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的战队消息
 */
public class MyJointeamMessageFragment extends BaseFragment implements XListView.IXListViewListener {
    private View mainView = null;
    private XListView listView = null;
    private LayoutInflater inflater = null;
    private List<JoinTeamMsgBean> list = new ArrayList<JoinTeamMsgBean>();
    private JointeamMsglistAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mainView = inflater.inflate(R.layout.my_message_layout, null);
        init(mainView);
        return mainView;
    }

    public void init(View view) {
        inflater = LayoutInflater.from(getActivity());
        listView = (XListView) view.findViewById(R.id.messagelistview);
        // Load-more is switched off here and is never turned back on.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);


        showProgressDialog("正在加载数据...");
        getMsglist();
    }

    @Override
    public void onRefresh() {
        // Reloads the whole list. msgHandler then closes the refresh indicator.
        getMsglist();
    }

    @Override
    public void onLoadMore() {
        // There is nothing further to load, so this only closes the indicator.
        listView.stopLoadMore();
    }

    private void getMsglist() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    // The uid comes from saved preferences.
                    msg.obj = JsonUtils.getJointeamMsglist(Utils.getpreference(mContext, "uid"));
                    msg.what = 200;
                } catch (Exception e) {
                    // On failure the handler only closes the dialog and the refresh indicator. No
                    // toast is shown for what 500.
                    msg.what = 500;
                }
                msgHandler.sendMessage(msg);
            }
        }).start();
    }

    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            // Runs for every result, so a refresh always ends its indicator.
            listView.stopRefresh();
            switch (msg.what) {
                case 200:
                    Object[] obj = (Object[]) msg.obj;
                    if ((Boolean) obj[0]) {
                        List<JoinTeamMsgBean> list =
                                ((List<JoinTeamMsgBean>) obj[2]);
                        List<JoinTeamMsgBean> newlist = new ArrayList<JoinTeamMsgBean>();
                        for (int i = 0; i < list.size(); i++) {
                            // Example: messages with isthrough "1", "3" and "2" leave two rows. A
                            // null isthrough is kept, because equals is called on the constant.
                            if (!"3".equals(list.get(i).isthrough)) {
                                newlist.add(list.get(i));
                            }
                        }
                        // Casts the host to MymessagelistActivity, so this fragment must live in
                        // that activity. Each successful load replaces the previous adapter.
                        adapter = new JointeamMsglistAdapter(mContext, ((MymessagelistActivity) getActivity()), newlist);
                        listView.setAdapter(adapter);

                    } else {
                        showToast(obj[1] + "");
                    }
                    break;
            }
        }
    };
}
