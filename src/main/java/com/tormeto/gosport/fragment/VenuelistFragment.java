/*
 * Lists venues for the selected area, 10 per request, with a city/area picker popup built by
 * CityPartnerUtils. The first page is loaded in init and reloaded on pull-to-refresh, on a picker
 * choice (onComplete) and on a "com.add_action" broadcast. Paging uses the ycdid of the last shown
 * venue as a cursor, with 0 meaning the first page. Results reach venueHandler, which replaces the
 * rows for cursor 0 and appends them otherwise. The receiver registered in init is unregistered in
 * onDestroyView.
 */
package com.tormeto.gosport.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.tormeto.gosport.activity.PersonHomepageActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.VenueinfoActivity;
import com.tormeto.gosport.adapter.CglistAdapter;
import com.tormeto.gosport.entity.VenuelistBean;
import com.tormeto.gosport.imp.ChoiceCityLinsener;
import com.tormeto.gosport.util.CityPartnerUtils;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.XListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class VenuelistFragment extends BaseFragment implements XListView.IXListViewListener,ChoiceCityLinsener
{
	private View mainView=null;
	private XListView listView=null;
	private LayoutInflater inflater=null;
	private CglistAdapter adapter=null;
	private TextView changeView;
	private TextView cityView;
	private TextView areaView;
	private PopupWindow popupWindow;
	private CityPartnerUtils cityUtils;
	/**
	 * Venue category sent to the server as a string with every request.
	 */
	private int type;
	public VenuelistFragment(int type) {
		super();
		this.type=type;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		mContext=getActivity();
		mainView=inflater.inflate(R.layout.league_match_list_layout, null);
		init(mainView);
		return mainView;
	}
	public void init(View view)
	{
//		相应广播接收者 注册
		IntentFilter filter = new IntentFilter("com.add_action");
		getActivity().registerReceiver(receiver, filter);
		
		cityUtils=new CityPartnerUtils(this);
		popupWindow=cityUtils.initCityPop(mContext);
		inflater=LayoutInflater.from(getActivity());
		listView=(XListView) view.findViewById(R.id.lmlistview);
		changeView=(TextView) view.findViewById(R.id.change_tv);
		cityView=(TextView) view.findViewById(R.id.city_tv);
		areaView=(TextView) view.findViewById(R.id.area_tv);
		changeView.setOnClickListener(this);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long id) {
				Intent intent=new Intent(mContext,VenueinfoActivity.class);
				// Row positions are shifted by one, treating position 0 as the list's header row;
				// the item is read from the adapter's backing list.
				intent.putExtra("info", adapter.getAll().get(pos-1));
				startActivity(intent);
			}
		});
		cityView.setText(cityUtils.getCity());
		areaView.setText(cityUtils.getArea());
		adapter=new CglistAdapter(mContext, new ArrayList<VenuelistBean>());
		listView.setAdapter(adapter);
		showProgressDialog("正在加载数据...");
		// Starts with an empty adapter so that onLoadMore and the handler always have a list to
		// read from and append to.
		getVenuelist(0,cityUtils.getArea());
	}
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.change_tv:
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			break;
		case R.id.title_left_layout:
			Intent intent=new Intent(mContext,PersonHomepageActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	private Handler venueHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			listView.stopLoadMore();
			listView.stopRefresh();
			switch (msg.what) {
			case 200:
				Object[] obj=(Object[]) msg.obj;
				if((Boolean) obj[0]){
					List<VenuelistBean> list=(List<VenuelistBean>) obj[2];
					// A full page of 10 suggests more may exist, so loading more is enabled; a
					// shorter page, for example 7 items, turns it off.
					if(list.size()==10){
						listView.setPullLoadEnable(true);
					}else {
						listView.setPullLoadEnable(false);
					}
					// arg1 holds the cursor that was sent, and 0 marks a first-page request, so
					// the old rows are dropped before adding the new ones.
					if(msg.arg1==0){
						adapter.getAll().clear();
					}
					adapter.addList(list);
					adapter.notifyDataSetChanged();
				}else {
					showToast(""+obj[1]);
				}
				break;
			case 500:
				showToast("获取数据失败，请稍后再试 ~~");
				break;
			default:
				break;
			}
		};
	};
	@Override
	public void onRefresh() {
		getVenuelist(0,cityUtils.getArea());
	}
	@Override
	public void onLoadMore() {
		// The last row's ycdid becomes the cursor; for example, if the last venue has id 57, the
		// request passes 57, and the handler appends because the value is nonzero.
		getVenuelist(adapter.getAll().get(adapter.getAll().size()-1).ycdid,cityUtils.getArea());
	}
	/**
	 * 按区域分页获取场馆列表
	 */
	private void getVenuelist(final int ycdid,final String area) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					// Arguments are cursor, type, area, page size 10 and the uid stored in
					// preferences; arg1 is set only after the request returns.
					msg.obj = JsonUtils.getVenuelist(""+ycdid,""+type,area,10,Utils.getpreference(mContext, "uid"));
					msg.arg1=ycdid;
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				venueHandler.sendMessage(msg);
			}
		}).start();
	}
	@Override
	public void onComplete(String areaId) {
		// Called by the city picker after a choice: the labels are refreshed from cityUtils and
		// the first page of the new area is fetched.
		cityView.setText(cityUtils.getCity());
		areaView.setText(cityUtils.getArea());
		getVenuelist(0,cityUtils.getArea());
	}
	//广播接收者
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only this action triggers a reload from the first page of the current area.
			if(intent.getAction().equals("com.add_action")){
				getVenuelist(0,cityUtils.getArea());
			}
		}
	};
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registerReceiver call in init.
		getActivity().unregisterReceiver(receiver);
	}
}
