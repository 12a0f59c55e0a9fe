/*
 * Shows the current user's collected venues in a pull-to-refresh list and opens a venue's detail
 * screen when a row is tapped. getCollectlist fetches on a background thread and hands the result
 * to collectHandler. Refresh sends cursor 0 to reload from the start, while load-more sends the
 * last row's ycdid; that cursor comes back in msg.arg1 so the handler knows whether to replace or
 * append.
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

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.VenueinfoActivity;
import com.tormeto.gosport.adapter.CglistAdapter;
import com.tormeto.gosport.entity.VenuelistBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.XListView;
import com.tormeto.gosport.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 场地
 */
public class MycollectCgFragment extends BaseFragment implements IXListViewListener{
	private View mainView=null;
	private XListView listView=null;
	private LayoutInflater inflater=null;
	private List<VenuelistBean> list=new ArrayList<VenuelistBean>();
	private CglistAdapter adapter=null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext=getActivity();
		mainView=inflater.inflate(R.layout.my_collect_cg_layout, null);
		init(mainView);
		return mainView;
	}
	
	
	public void init(View view){
		inflater=LayoutInflater.from(getActivity());
		listView=(XListView) view.findViewById(R.id.cglistview);
		// Load-more stays off until a full page arrives, so an empty or short first result never
		// offers paging.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long id) {
				Intent intent=new Intent(mContext,VenueinfoActivity.class);
				// Row positions run one ahead of adapter indexes, so position 1 opens adapter item
				// 0.
				intent.putExtra("info",adapter.getAll().get(pos-1));
				startActivity(intent);
			}
		});
		adapter=new CglistAdapter(mContext, new ArrayList<VenuelistBean>());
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
		// The ycdid of the last row already shown is sent as the cursor, with the same page size
		// of 10.
		getCollectlist(adapter.getAll().get(adapter.getAll().size()-1).ycdid);
	}
	private Handler collectHandler=new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog and the refresh and load-more indicators are stopped before the
			// switch, so they end on success, failure and unknown codes alike.
			dismissProgressDialog();
			listView.stopRefresh();
			listView.stopLoadMore();
			switch (msg.what) {
			case 200:
				// The result array holds a success flag at 0, a message at 1 and the item list at
				// 2.
				Object[] obj=(Object[]) msg.obj;
				if((Boolean)obj[0])
				{
					List<VenuelistBean> list=(List<VenuelistBean>) obj[2];
					// Exactly 10 items, the requested page size, means more may follow; a page of
					// 7 turns load-more off.
					if(list.size()==10)
						listView.setPullLoadEnable(true);
					else
						listView.setPullLoadEnable(false);
					// arg1 is the cursor used for this request; 0 means a fresh load, so the old
					// rows are dropped before the new ones are added.
					if(msg.arg1==0)
						adapter.getAll().clear();
					adapter.addList(list);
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
	/**
	 * Fetches on a worker thread and posts the result to collectHandler so the list is only touched
	 * on the UI thread; "2" selects the venue collection.
	 */
	private void getCollectlist(final int collectid){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg=new Message();
				try {
					msg.obj=JsonUtils.getCollectlist(Utils.getpreference(mContext,"uid"),"2",10,collectid,VenuelistBean.class);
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
