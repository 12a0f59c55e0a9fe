/*
 * Shows a paged list of activities for the uid held by the host MyActInvateActivity, filtered by a
 * type kept in the arguments, ten per page. getActlist calls JsonUtils.getMyActlist on a worker
 * thread with a cursor. It echoes the cursor back in arg1 so actHandler knows whether the page
 * starts the list (0) or extends it. Refresh requests cursor 0, and load-more sends the yhbid of
 * the last item in the adapter. Tapping a row opens ActinfoActivity with that item.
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

import com.tormeto.gosport.activity.ActinfoActivity;
import com.tormeto.gosport.activity.MyActInvateActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.adapter.YpartnerListAdapter;
import com.tormeto.gosport.entity.YpartnerlistBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动列表
 */
public class MyActFragment extends BaseFragment implements XListView.IXListViewListener {
    private View mainView = null;
    private XListView listView = null;
    private LayoutInflater inflater = null;
    private List<YpartnerlistBean> list = new ArrayList<YpartnerlistBean>();
    private YpartnerListAdapter adapter = null;
    /**
     * Stays 0 until init reads it from the arguments.
     */
    private int type = 0;
    /**
     * Copied from the host activity in init, so the fragment must be hosted by MyActInvateActivity
     * for the cast to succeed.
     */
    private String uid;

    /**
     * Used when the system re-creates the fragment. type is then read from the arguments kept from
     * the int constructor.
     */
    public MyActFragment() {
    }

    /**
     * The type also goes into the arguments, which the system keeps when it re-creates the fragment.
     */
    public MyActFragment(int type) {
        this.type = type;
        Bundle b = new Bundle();
        b.putInt("type", type);
        setArguments(b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mainView = inflater.inflate(R.layout.yp_list_layout, null);
        init(mainView);
        return mainView;
    }

    public void init(View view) {
        uid=((MyActInvateActivity)getActivity()).uid;
        // Requires arguments to be set, as the int constructor does.
        type = getArguments().getInt("type");
        inflater = LayoutInflater.from(getActivity());
        listView = (XListView) view.findViewById(R.id.yplistview);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Intent intent = new Intent(mContext, ActinfoActivity.class);
                // Positions sit one above the adapter's list indexes, so pos 1 opens the first
                // item.
                intent.putExtra("info", adapter.getAll().get(pos - 1));
                startActivity(intent);
            }
        });
        // The adapter starts empty, and actHandler fills it page by page.
        adapter = new YpartnerListAdapter(mContext, this, new ArrayList<YpartnerlistBean>());
        listView.setAdapter(adapter);


        showProgressDialog("正在加载数据...");
        getActlist(0);
    }

    @Override
    public void onRefresh() {
        // Cursor 0 makes the handler clear the old rows before adding the new page.
        getActlist(0);
    }

    @Override
    public void onLoadMore() {
        // Needs at least one loaded item. Example: if the last item has yhbid 42, the request is
        // made with collectid 42.
        getActlist(adapter.getAll().get((adapter.getAll().size() - 1)).yhbid);
    }

    private void getActlist(final int collectid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    msg.obj = JsonUtils.getMyActlist(uid, type+"", 10, collectid);
                    // arg1 echoes the cursor so the handler can tell a first page from a later
                    // one.
                    msg.arg1 = collectid;
                    msg.what = 200;
                } catch (Exception e) {
                    msg.what = 500;
                }
                actHandler.sendMessage(msg);
            }
        }).start();
    }

    private Handler actHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            // Both indicators are stopped for every result, whichever action started the load.
            listView.stopRefresh();
            listView.stopLoadMore();
            switch (msg.what) {
                case 200:
                    Object[] obj = (Object[]) msg.obj;
                    if ((Boolean) obj[0]) {
                        // This local list shadows the field of the same name.
                        List<YpartnerlistBean> list = ((List<YpartnerlistBean>) obj[2]);
                        // A full page of 10 allows another load. Example: a page of 6 items turns
                        // load-more off.
                        if (list.size() == 10) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                        // Cursor 0 means a fresh load, so the existing rows are dropped first. Any
                        // other cursor appends.
                        if (msg.arg1 == 0) {
                            adapter.getAll().clear();
                        }
                        adapter.addList(list);
                        adapter.notifyDataSetChanged();

                    } else {
                        // obj[1] carries the server's failure message.
                        showToast(obj[1] + "");
                    }
                    break;
                case 500:
                    showToast("获取数据失败，请稍后再试~~");
                    break;
            }
        }
    };
}
