/*
 * Lists the current user's collected leagues with pull-to-refresh and paging, and opens a football
 * or basketball detail screen for a tapped row. getCollectlist fetches a page of 10 on a
 * background thread and sends it to collectHandler. A cursor of 0 reloads from the start; any
 * other value, the matchleagueid of the last row, appends the next page. The handler turns
 * load-more on only when a full page arrives.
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
import android.widget.AdapterView.OnItemClickListener;

import com.tormeto.gosport.activity.BasketballLmInfoActivity;
import com.tormeto.gosport.activity.FootballLmInfoActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.adapter.LmListAdapter;
import com.tormeto.gosport.entity.LmListInfo;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.XListView;
import com.tormeto.gosport.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛
 */
public class MycollectMatchFragment extends BaseFragment implements IXListViewListener{
	private View mainView=null;
	private XListView listView=null;
	private LayoutInflater inflater=null;
	private List<LmListInfo> listInfo=new ArrayList<LmListInfo>();
	private LmListAdapter adapter=null;
	private String type;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext=getActivity();
		mainView=inflater.inflate(R.layout.yp_list_layout, null);
		init(mainView);
		return mainView;
	}
	public void init(View view){
		inflater=LayoutInflater.from(getActivity());
		listView=(XListView) view.findViewById(R.id.yplistview);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				// Positions count one above adapter indexes; the range check ignores taps that map
				// outside the loaded rows, such as position 0.
				int pos=position-1;
				if(pos>=0&&pos<adapter.getAll().size()){
					type=adapter.getAll().get(pos).type;
					Intent intent=null;
					// Type "1" opens the football screen; any other value opens the basketball
					// screen.
					if(type.equals("1")){
						intent=new Intent(mContext, FootballLmInfoActivity.class);
						intent.putExtra("info",adapter.getAll().get(pos));
					}
					else{
						intent=new Intent(mContext, BasketballLmInfoActivity.class);
						intent.putExtra("info",adapter.getAll().get(pos));
					}
					startActivity(intent);
				}
			}
		});
		adapter=new LmListAdapter(mContext, new ArrayList<LmListInfo>());
		listView.setAdapter(adapter);
		showProgressDialog("正在加载数据...");
		getCollectlist(0);
	}
	@Override
	public void onRefresh() {
		getCollectlist(0);
	}
	@Override
	public void onLoadMore() {
		// The paging cursor is the matchleagueid of the last loaded row.
		getCollectlist(adapter.getAll().get(adapter.getAll().size()-1).matchleagueid);
	}
	private Handler collectHandler=new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			listView.stopRefresh();
			listView.stopLoadMore();
			switch (msg.what) {
			case 200:
				Object[] obj=(Object[]) msg.obj;
				if((Boolean)obj[0])
				{
					// listInfo is replaced by each arriving page, so it holds only the latest
					// page, not every row shown.
					listInfo=(List<LmListInfo>) obj[2];
					if(listInfo.size()==10)
						listView.setPullLoadEnable(true);
					else
						listView.setPullLoadEnable(false);
					// A cursor of 0 marks a refresh or the first load, so existing rows are
					// cleared before the new page is added.
					if(msg.arg1==0)
						adapter.getAll().clear();
					adapter.addList(listInfo);
					adapter.notifyDataSetChanged();
				}
				else{
					showToast(""+obj[1]);
				}
				break;
			case 500:
				showToast("获取数据失败，请稍后再试~~");
				break;
			default:
				break;
			}
		}
	};
	private void getCollectlist(final int collectid){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg=new Message();
				try {
					// The second argument "1" picks this tab's collection type, where the venue
					// tab passes "2"; any exception becomes code 500.
					msg.obj=JsonUtils.getCollectlist(Utils.getpreference(mContext,"uid"),"1",10,collectid,LmListInfo.class);
					msg.arg1=collectid;
					msg.what=200;
				} catch (Exception e) {
					msg.what=500;
				}
				collectHandler.sendMessage(msg);
			}
		}).start();
	}
}
