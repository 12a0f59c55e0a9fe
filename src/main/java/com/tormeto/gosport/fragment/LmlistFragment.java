/*
 * Lists leagues of one kind for the area chosen in a city pop-up, and opens the football or
 * basketball detail screen for a tapped row. init builds the CityUtils pop-up with this fragment
 * as its ChoiceCityLinsener, shows the stored city and area, and requests the list for the stored
 * area id. getLmlist calls JsonUtils.getLiansailist on a worker thread with the area, the type and
 * the saved uid. It posts the result to lmHandler, which installs a new adapter on success and
 * shows a toast otherwise. Picking another area calls onComplete, which reloads the list and
 * updates the two labels.
 */
package com.tormeto.gosport.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormeto.gosport.activity.BasketballLmInfoActivity;
import com.tormeto.gosport.activity.FootballLmInfoActivity;
import com.tormeto.gosport.activity.PersonHomepageActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.adapter.LmListAdapter;
import com.tormeto.gosport.entity.LmListInfo;
import com.tormeto.gosport.imp.ChoiceCityLinsener;
import com.tormeto.gosport.util.CityUtils;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 联赛列表
 */
@SuppressLint("ValidFragment")
public class LmlistFragment extends BaseFragment implements XListView.IXListViewListener, ChoiceCityLinsener {
    private View mainView = null;
    private XListView listView = null;
    private LayoutInflater inflater = null;
    private List<LmListInfo> list = new ArrayList<LmListInfo>();
    private LmListAdapter adapter = null;
    /**
     * Chooses the detail screen: 1 opens FootballLmInfoActivity and any other value opens
     * BasketballLmInfoActivity. It is also sent to the server as a string.
     */
    private int type;
    private TextView cityView, changeView, areaView;
    private CityUtils cityUtils;
    private PopupWindow popupWindow;

    /**
     * Leaves type at 0, so tapped rows then open the basketball screen.
     */
    public LmlistFragment() {
    }

    /**
     * type is kept only in this field and is not written to the arguments.
     */
    @SuppressLint("ValidFragment")
    public LmlistFragment(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mainView = inflater.inflate(R.layout.league_match_list_layout, null);
        init(mainView);
        return mainView;
    }

    public void init(View view) {
        // CityUtils receives this fragment as listener so that onComplete runs after an area is
        // picked. The pop-up is built once here and reused on every tap of change_tv.
        cityUtils = new CityUtils(this);
        popupWindow = cityUtils.initCityPop(mContext);
        inflater = LayoutInflater.from(getActivity());
        changeView = (TextView) view.findViewById(R.id.change_tv);
        cityView = (TextView) view.findViewById(R.id.city_tv);
        areaView = (TextView) view.findViewById(R.id.area_tv);
        listView = (XListView) view.findViewById(R.id.lmlistview);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Intent intent = null;
                if (type == 1) {
                    intent = new Intent(mContext, FootballLmInfoActivity.class);
                    // Rows are read from the adapter's own list at pos - 1, so the row at pos 1
                    // opens the first league.
                    intent.putExtra("info", adapter.getAll().get(pos - 1));
                } else {
                    intent = new Intent(mContext, BasketballLmInfoActivity.class);
                    intent.putExtra("info", adapter.getAll().get(pos - 1));
                }
                startActivity(intent);
            }
        });
        // Clicks go to onClick below, which first lets BaseFragment handle them.
        changeView.setOnClickListener(this);
        showProgressDialog("正在加载数据...");
        cityView.setText(cityUtils.getCity());
        areaView.setText(cityUtils.getArea());
        // The first load uses the area id CityUtils already holds, before any pick in the pop-up.
        getLmlist(cityUtils.getAreaId());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.change_tv:
                // Shows the area pop-up centred over the window.
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                break;
            // Opens PersonHomepageActivity when a view with this id routes its click to this
            // fragment.
            case R.id.title_left_layout:
                Intent intent = new Intent(mContext, PersonHomepageActivity.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * Pull-to-refresh does not reload here. It only closes the indicator.
     */
    @Override
    public void onRefresh() {
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Load-more is never enabled in this fragment, so this only closes the indicator.
        listView.stopLoadMore();
    }

    private void getLmlist(final String cityArea) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A fresh Message carries the raw Object[] result to the main thread. What 500
                // means the call threw.
                Message msg = new Message();
                try {
                    // The uid comes from saved preferences, and type is sent as a string, so 1
                    // becomes "1".
                    msg.obj = JsonUtils.getLiansailist(cityArea, type + "", Utils.getpreference(mContext, "uid"));
                    msg.what = 200;
                } catch (Exception e) {
                    msg.what = 500;
                }
                // The message is sent on both outcomes so the handler can close the progress
                // dialog.
                lmHandler.sendMessage(msg);
            }
        }).start();
    }

    private Handler lmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            switch (msg.what) {
                case 200:
                    Object[] obj = (Object[]) msg.obj;
                    // obj[0] is the success flag, obj[1] the message toasted on failure, and
                    // obj[2] the league list.
                    if ((Boolean) obj[0]) {
                        list = (List<LmListInfo>) obj[2];
                        // Each successful load replaces the adapter, so the list then shows only
                        // this area's leagues and rows are read through the new adapter.
                        adapter = new LmListAdapter(mContext, list);
                        listView.setAdapter(adapter);
                    } else {
                        showToast(obj[1] + "");
                    }
                    break;
                case 500:
                    showToast("获取数据失败，请稍后再试 ~~");
                    break;
            }
        }
    };

    @Override
    public void onComplete(String areaId) {
        getLmlist(areaId);
        cityView.setText(cityUtils.getCity());
        areaView.setText(cityUtils.getArea());
    }
}
