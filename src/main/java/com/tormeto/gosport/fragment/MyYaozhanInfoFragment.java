/*
 * Lists the challenges that getSendYaozhanlist returns for one team and opens each in
 * YaozhaninfoActivity. The team id is read from the host activity, so the fragment must sit in a
 * TeamYaozhanInfoActivity whose listbean is set. getYaozhanlist runs on a worker thread, and
 * yaozhanHandler swaps in a new adapter with each result. Pull-to-refresh repeats the same
 * request, and load-more is never enabled.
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
import android.widget.AdapterView;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.TeamYaozhanInfoActivity;
import com.tormeto.gosport.activity.YaozhaninfoActivity;
import com.tormeto.gosport.adapter.MyYaozhanlistAdapter;
import com.tormeto.gosport.entity.YaozhanInfoBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyYaozhanInfoFragment extends BaseFragment implements XListView.IXListViewListener{

	private View mainView = null;
	private XListView listView = null;
	private LayoutInflater inflater = null;
	private List<YaozhanInfoBean> list = new ArrayList<YaozhanInfoBean>();
	private MyYaozhanlistAdapter adapter = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		mContext = getActivity();
		mainView = inflater.inflate(R.layout.yaozhan_list_layout, null);
		init(mainView);
		return mainView;
	}
	
	
	public void init(View view){
		
		inflater = LayoutInflater.from(getActivity());
		listView = (XListView)view.findViewById(R.id.yaozhanlist);
		// Load-more stays off here and is never turned on, so all rows come from a single request.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long id) {
				Intent intent = new Intent(mContext,YaozhaninfoActivity.class);
				intent.putExtra("type", 1);
				// XListView positions count its header row, so position 1 is the first data item
				// and pos - 1 maps back to the adapter.
				intent.putExtra("info", (YaozhanInfoBean) adapter.getItem(pos - 1));
				startActivity(intent);
			}
		});
		showProgressDialog("正在加载数据...");
		getYaozhanlist();
		
	}
	
	@SuppressLint("HandlerLeak")
	private Handler yaozhanHandler = new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			
			// The pull animations and dialog end before the switch, so they stop on success and
			// failure alike.
			listView.stopRefresh();
			listView.stopLoadMore();
			dismissProgressDialog();
			
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[])msg.obj;
				if((Boolean)obj[0]){
					// This local list shadows the field of the same name, so the field keeps its
					// initial empty list.
					List<YaozhanInfoBean> list = (List<YaozhanInfoBean>)obj[2];
					// A new adapter per result makes each refresh replace every row.
					adapter = new MyYaozhanlistAdapter(mContext, list);
					listView.setAdapter(adapter);
				}else{
					showToast(""+obj[1]);
				}
				break;
			}
		}
	};

	@Override
	public void onRefresh() {
		
		getYaozhanlist();
	}


	/**
	 * Left empty; with load-more disabled in init there is no further page to fetch.
	 */
	@Override
	public void onLoadMore() {
		
	}
	
	private void getYaozhanlist(){
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				try{
					// The team id is read from the host activity on the worker thread, and any
					// exception here, including a failed cast, yields what 500.
					msg.obj = JsonUtils.getSendYaozhanlist(((TeamYaozhanInfoActivity)getActivity()).listbean.teamid);
					msg.what = 200;
				}catch(Exception e){
					msg.what = 500;
				}
				yaozhanHandler.sendMessage(msg);
			}
		}).start();
	}
}
