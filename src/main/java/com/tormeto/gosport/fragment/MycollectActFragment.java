/*
 * Shows the current user's collected activities in a paged pull-to-refresh list and opens
 * ActinfoActivity for a tapped row. init installs an empty adapter, shows a progress dialog and
 * requests from id 0. getCollectlist calls JsonUtils on a worker thread and posts the result to
 * collectHandler. The handler clears rows when the request id was 0 and appends otherwise,
 * enabling load-more only after a full page of 10. onLoadMore continues from the yhbid of the last
 * shown row.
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

import com.tormeto.gosport.activity.ActinfoActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.adapter.YpartnerListAdapter;
import com.tormeto.gosport.entity.YpartnerlistBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class MycollectActFragment extends BaseFragment implements XListView.IXListViewListener{

	private View mainView = null;
	private XListView listView = null;
	private LayoutInflater inflater = null;
	private List<YpartnerlistBean> list = new ArrayList<YpartnerlistBean>();
	private YpartnerListAdapter adapter = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		mContext = getActivity();
		mainView = inflater.inflate(R.layout.yp_list_layout, null);
		init(mainView);
		return mainView;
	}
	
	
	public void init(View view){
		
		inflater = LayoutInflater.from(getActivity());
		listView = (XListView)view.findViewById(R.id.yplistview);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long id) {
				
				Intent intent = new Intent(mContext,ActinfoActivity.class);
				// XListView positions include its header, so pos - 1 picks the matching adapter
				// row.
				intent.putExtra("info", adapter.getAll().get(pos - 1));
				startActivity(intent);
			}
		});
		adapter = new YpartnerListAdapter(mContext,this,new ArrayList<YpartnerlistBean>());
		listView.setAdapter(adapter);
		showProgressDialog("正在加载数据...");
		getCollectlist(0);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler collectHandler = new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			
			dismissProgressDialog();
			listView.stopRefresh();
			listView.stopLoadMore();
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[])msg.obj;
				if((Boolean)obj[0]){
					List<YpartnerlistBean> list = (List<YpartnerlistBean>)obj[2];

					// Page size is fixed at 10 and must match the request in getCollectlist; only a
					// full page enables load-more.
					if(list.size() == 10)
						listView.setPullLoadEnable(true);
					else
						listView.setPullLoadEnable(false);
					
					// arg1 is the collectid of the request; a refresh sends 0 and replaces the
					// rows, while a load-more after a last row with yhbid 57 sends 57 and appends.
					if(msg.arg1 == 0) adapter.getAll().clear();
					adapter.addList(list);
					adapter.notifyDataSetChanged();
				}else{
					showToast(""+obj[1]);
				}
				break;
			case 500:
				showToast("获取数据失败，请稍后再试~~");
				break;
			}
		}
	};

	@Override
	public void onRefresh() {
		
		getCollectlist(0);
	}


	@Override
	public void onLoadMore() {
		// The paging key is the yhbid of the last row currently held by the adapter.
		getCollectlist(adapter.getAll().get(adapter.getAll().size() -1).yhbid);
	}
	
	
	private void getCollectlist(final int collectid){
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				try{
					// YpartnerlistBean.class matches the list type that collectHandler casts
					// obj[2] to, and 10 is the page size the handler tests against.
					msg.obj = JsonUtils.getCollectlist(Utils.getpreference(mContext, "uid"),"0",10,collectid,YpartnerlistBean.class);
					// Recording which id was requested lets the handler tell a reload from an
					// append.
					msg.arg1 = collectid;
					msg.what = 200;
				}catch(Exception e){
					// collectHandler still stops the dialog and animations, then shows a failure
					// toast.
					msg.what = 500;
				}
				collectHandler.sendMessage(msg);
			}
		}).start();
	}
}
