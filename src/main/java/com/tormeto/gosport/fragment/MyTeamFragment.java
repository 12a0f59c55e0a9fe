/*
 * Lists the current user's teams and lets the user open a team or start creating one. init wires
 * the create button and row clicks, registers a receiver for the TEAMCHANGE action and loads the
 * list. getTeamlist fetches on a worker thread, and teamHandler replaces both the list and the
 * adapter with each result. A TEAMCHANGE broadcast runs the same reload, and onDestroy unregisters
 * the receiver.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.tormeto.gosport.activity.CreateTeamActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.TeamInfoActivity;
import com.tormeto.gosport.adapter.MyattentionTeamlistAdapter;
import com.tormeto.gosport.entity.TeamInfoListBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.MyListview;

import java.util.ArrayList;
import java.util.List;

public class MyTeamFragment extends BaseFragment{

	private View mainView = null;
	private MyListview listView = null;
	private LayoutInflater inflater = null;
	/**
	 * Replaced whole by teamHandler; row clicks read from this field, so it has to stay the same
	 * list the current adapter shows.
	 */
	private List<TeamInfoListBean> list = new ArrayList<TeamInfoListBean>();
	private MyattentionTeamlistAdapter adapter = null;
	private Button createButton = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		mContext = getActivity();
		mainView = inflater.inflate(R.layout.person_histeam_layout, null);
		init(mainView);
		return mainView;
	}
	
	
	public void init(View view){
		
		createButton = (Button)view.findViewById(R.id.create_btn);
		createButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent intent = new Intent(mContext,CreateTeamActivity.class);
				// No onActivityResult is defined here; the list reloads when a TEAMCHANGE
				// broadcast arrives.
				startActivityForResult(intent, 1001);
			}
		});
		
		inflater = LayoutInflater.from(getActivity());
		listView = (MyListview)view.findViewById(R.id.teamlistview);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long id) {
				Intent intent = new Intent(mContext,TeamInfoActivity.class);
				Bundle bundle = new Bundle();  
				// The click position indexes list directly, with no header offset.
				bundle.putSerializable("teamInfo", list.get(pos));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// The receiver is registered before the first fetch, so a change announced while that load
		// runs still triggers another reload.
		registerMonitor();
		getTeamlist();
	}
	
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.tormeto.gosport.TEAMCHANGE")) {
				getTeamlist();
			}
		}
	};
	

	private void registerMonitor() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tormeto.gosport.TEAMCHANGE");
		// The receiver is registered on the host activity, so onDestroy unregisters it through
		// getActivity() as well.
		getActivity().registerReceiver(mReceiver, filter);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler teamHandler = new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			
			dismissProgressDialog();
			
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[])msg.obj;
				if((Boolean)obj[0]){
					// Each success builds a new adapter over the new list rather than updating the
					// old one, so a reload replaces every row.
					list = (List<TeamInfoListBean>)obj[2];
					adapter = new MyattentionTeamlistAdapter(mContext, list);
					listView.setAdapter(adapter);
				}else{
					// obj[1] holds the server's message when the flag in obj[0] is false.
					showToast(obj[1].toString());
				}
				break;
			case 500:
				showToast("获取球队列表失败,请稍后再试~~");
				break;
			}
		}
	};
	
	public void getTeamlist(){
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				try{
					msg.obj = JsonUtils.getMyTeamlist(Utils.getpreference(mContext, "uid"));
					msg.what = 200;
				}catch(Exception e){
					msg.what = 500;
				}
				teamHandler.sendMessage(msg);
			}
		}).start();
	}

	

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Any exception from unregistering is swallowed, such as when the receiver is no longer
		// registered or getActivity() returns null.
		try {
			getActivity().unregisterReceiver(mReceiver);
		} catch (Exception e) {
		}
	}
}
