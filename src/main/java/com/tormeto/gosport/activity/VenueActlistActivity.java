/*
 * Shows the activities published at one venue, taken from the "info" intent extra, as a paged
 * pull-to-refresh list. Each fetch runs JsonUtils.getPartnerlistAtvenue on a background thread and
 * posts to actHandler on the main thread. The handler replaces the adapter for the first page and
 * appends to it for later pages. Tapping a row opens ActinfoActivity with that row's bean.
 */
package com.tormeto.gosport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tormeto.gosport.adapter.VenuepartnerListAdapter;
import com.tormeto.gosport.entity.VenuelistBean;
import com.tormeto.gosport.entity.YpartnerlistBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已发布的活动
 */
public class VenueActlistActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener{
	private XListView listView = null;
	private List<YpartnerlistBean> list = new ArrayList<YpartnerlistBean>();
	private VenuepartnerListAdapter adapter = null;
	private TextView nodataTextView = null;
	private VenuelistBean bean = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.venue_actlist_layout);
		// bean must be set before initData, because the first fetch reads bean.ycdid.
		bean = (VenuelistBean) getIntent().getSerializableExtra("info");
		initData();
	}
	
	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("已发布的活动");
		listView = (XListView) findViewById(R.id.venue_actlist);
		// Load-more stays off until a full page of 10 arrives.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, ActinfoActivity.class);
				// The click position is one higher than the index in the adapter's list, so it is
				// shifted down before lookup.
				intent.putExtra("info", adapter.getAll().get(position - 1));
				startActivity(intent);
			}
		});
		
		showProgressDialog("正在加载数据...");
		nodataTextView = (TextView) findViewById(R.id.nodata);
		getActlist(0);
	}
	
	/**
	 * yhbid is the paging cursor: 0 asks for the first page, otherwise it is the yhbid of the last
	 * row shown. The page size is 10.
	 */
	private void getActlist(final int yhbid){
		new Thread(new Runnable() {

			public void run() {
				Message msg = new Message();
				try {
					msg.obj = JsonUtils.getPartnerlistAtvenue(bean.ycdid, yhbid, 10);
					// Carries the cursor back so the handler can tell a fresh load from an
					// appended page.
					msg.arg1 = yhbid;
			    	msg.what = 200;
				} catch (Exception e) {
			    	msg.what = 500;
				}
				actHandler.sendMessage(msg);
			}
		}).start();
	}
	
	@Override
	public void onRefresh() {
		getActlist(0);
	}
	
	@Override
	public void onLoadMore() {
		// Passes the last loaded row's yhbid so the next page starts after it.
		getActlist(adapter.getAll().get(adapter.getAll().size() - 1).yhbid);
	}
	
	private Handler actHandler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(android.os.Message msg) {
			// Both indicators and the dialog are cleared for every result, success or failure.
			listView.stopRefresh();
			listView.stopLoadMore();
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				// The result holds a success flag at 0, a message at 1 and the row list at 2.
				Object[] obj = (Object[]) msg.obj;
				if((Boolean) obj[0]){
					list = (List<YpartnerlistBean>) obj[2];
					// Exactly 10 rows means another page may follow; fewer means the end was
					// reached.
					if(list.size() == 10){
						listView.setPullLoadEnable(true);
					}else{
						listView.setPullLoadEnable(false);
					}
					// For cursor 0, an empty result swaps the list for the no-data text, and a new
					// adapter drops any earlier rows.
					if(msg.arg1 == 0){
						if(list.size() == 0){
							listView.setVisibility(View.GONE);
							nodataTextView.setVisibility(View.VISIBLE);
						}else{
							listView.setVisibility(View.VISIBLE);
							nodataTextView.setVisibility(View.GONE);
						}
						adapter = new VenuepartnerListAdapter(mContext, VenueActlistActivity.this, list);
						listView.setAdapter(adapter);
					}else{
						adapter.addList(list);
						adapter.notifyDataSetChanged();
					}
				}else{
					showToast("" + obj[1]);
				}
				break;
			case 500:
				break;
			}
		};
	};
	
}
