/*
 * Lists a user's matches, taking the user id and screen title from the launching intent. A worker
 * thread loads the list through JsonUtils and posts it to matchHandler, which stops the refresh
 * indicators and either installs a new adapter or shows the server's message. Tapping a row
 * chooses a detail screen from the match's score and type and passes the match along.
 */
package com.tormeto.gosport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.tormeto.gosport.adapter.MatchListAdapter;
import com.tormeto.gosport.entity.LmListInfo;
import com.tormeto.gosport.entity.MatchListBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.view.XListView;
import com.tormeto.gosport.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class MyMatchlistActivity extends BaseFragmentActivity implements OnClickListener,IXListViewListener{
	private XListView listView=null;	
	private List<MatchListBean> list=new ArrayList<MatchListBean>();
	private MatchListAdapter adapter=null;
	private String uid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_attention_team_layout);
	    initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn,false);
		setTitleStrText(getIntent().getStringExtra("title"));
		// This uid, not the stored preference, decides whose matches are loaded, so each caller
		// must put it in the intent.
		uid=getIntent().getStringExtra("uid");
		listView=(XListView) findViewById(R.id.actlistview);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long arg3) {
				Intent intent=null;
				// A score of "-" sends the match to the unfinished screen; otherwise type "0"
				// opens the basketball screen and any other type the football screen.
				if(!"-".equals(adapter.getall().get(pos-1).ateamscore)){
					if(adapter.getall().get(pos-1).type.equals("0")){
						intent=new Intent(mContext,MatchInfoBasketballActivity.class);
					}else{
                        intent=new Intent(mContext,MatchInfoFootballActivity.class);
					}
				}else{
					intent=new Intent(mContext,MatchInfoNofinishedActivity.class);
				}
				// The match itself goes under "info", and its location and name are copied into a
				// new LmListInfo under "listinfo" for the detail screen.
				intent.putExtra("info", adapter.getall().get(pos-1));
	             LmListInfo info=new LmListInfo();
	             info.location=adapter.getall().get(pos-1).matchlocation;
	             info.name=adapter.getall().get(pos-1).name;
	             intent.putExtra("listinfo", info);
				startActivity(intent);
			}
			
		});
		showProgressDialog("正在加载数据...");
		getMatchlist();
	}

	@Override
	public void onRefresh() {
		getMatchlist();
	}

	@Override
	public void onLoadMore() {
		listView.stopLoadMore();
	}
	/**
	 * 获取列表
	 */
	private void getMatchlist(){	
		new Thread(new Runnable() {			
			@Override
			public void run() {
				// Only an exception becomes code 500; a server-side failure still arrives as 200
				// with a false flag.
				Message  msg= new Message();
				try {			
					msg.obj = JsonUtils.getMyMatchlist(uid,"0");
					msg.what=200;
				} catch (Exception e) {
					msg.what=500;
				}
				matchHandler.sendMessage(msg);
			}
		}).start();
	}
	
	private Handler matchHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			listView.stopLoadMore();
			listView.stopRefresh();
			switch (msg.what) {
			case 200:
				Object[] obj= (Object[]) msg.obj;
				// Index 0 holds the success flag, index 1 a message shown on failure, index 2 the
				// match list.
				boolean result=(Boolean) obj[0];
				if(result){
		           list=(List<MatchListBean>) obj[2];			           
				   adapter=new MatchListAdapter(mContext, list);
				   listView.setAdapter(adapter);
				}else{
					showToast(obj[1]+"");
				}
				
				break;
			case 500:
				showToast("获取数据失败，请稍后再试 ~~");
			default:
				break;
			}
		}
	};


}
