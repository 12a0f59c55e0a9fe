/*
 * Fetches a team's recommended match list on a background thread and shows it in a pull-to-refresh
 * XListView. Tapping a row opens YaozhaninfoActivity with type 2. The host must be a
 * TeamYaozhanInfoActivity, since both the team id and the adapter's role are read through that
 * cast. Results come back through yaozhanHandler, with 200 carrying an Object[] of success flag,
 * message and list, and 500 after any exception. Pull-to-load-more stays disabled.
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

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.TeamYaozhanInfoActivity;
import com.tormeto.gosport.activity.YaozhaninfoActivity;
import com.tormeto.gosport.adapter.RecYaozhanlistAdapter;
import com.tormeto.gosport.entity.YaozhanInfoBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class RecYaozhanInfoFragment extends BaseFragment implements XListView.IXListViewListener
{
	private View mainView=null;
	private XListView listView=null;
	private LayoutInflater inflater=null;
	private List<YaozhanInfoBean> list=new ArrayList<YaozhanInfoBean>();
	private RecYaozhanlistAdapter adapter=null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		mContext=getActivity();
		mainView=inflater.inflate(R.layout.yaozhan_list_layout, null);
		init(mainView);
		return mainView;
	}
	public void init(View view)
	{
		inflater=LayoutInflater.from(getActivity());
		listView=(XListView) view.findViewById(R.id.yaozhanlist);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long id) {
				Intent intent=new Intent(mContext,YaozhaninfoActivity.class);
				intent.putExtra("type", 2);
				// Row positions are shifted by one, treating position 0 as the list's header row.
				intent.putExtra("info", (YaozhanInfoBean) adapter.getItem(pos - 1));
				startActivity(intent);
			}
		});
		showProgressDialog("正在加载数据...");
		getYaozhanlist();
	}
	/**
	 * Refresh, load-more and the progress dialog are stopped before the result is checked, so
	 * every outcome ends the loading state.
	 */
	private Handler yaozhanHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			listView.stopRefresh();
			listView.stopLoadMore();
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				Object[] obj=(Object[]) msg.obj;
				if((Boolean) obj[0]){
					List<YaozhanInfoBean> list=(List<YaozhanInfoBean>) obj[2];
					// Each successful load builds a new adapter, replacing all previous rows
					// rather than appending.
					adapter = new RecYaozhanlistAdapter(mContext, list,((TeamYaozhanInfoActivity) getActivity()).role);
					listView.setAdapter(adapter);
				}else {
					showToast(""+obj[1]);
				}
				break;
			case 500:
				showToast("网络错误");
				break;
			default:
				break;
			}
		};
	};
	@Override
	public void onRefresh() {
		getYaozhanlist();
	}
	@Override
	public void onLoadMore() {
		
	}
	/**
	 * 获取球队的推荐约战列表
	 */
	private void getYaozhanlist() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					// Any exception from the request or the cast is reported as code 500.
					msg.obj = JsonUtils.getRECYaozhanlist(((TeamYaozhanInfoActivity) getActivity()).listbean.teamid);
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				yaozhanHandler.sendMessage(msg);
			}
		}).start();
	}
	private List<YaozhanInfoBean> getYaozhanlistsim() {
		List<YaozhanInfoBean> blist = new ArrayList<YaozhanInfoBean>();
		for (int i=0;i<6;i++) {
			YaozhanInfoBean info=new YaozhanInfoBean();
			blist.add(info);
		}
		return blist;
	}
}
