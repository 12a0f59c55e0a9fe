/*
 * Lists the match records of the user whose homepage hosts this fragment, and opens a detail
 * screen chosen by match state and sport. init sets up click handling and calls getMatchlist. That
 * method fetches on a background thread and hands matchHandler an Object[] holding a success flag,
 * a message and the list. On success the handler creates a fresh adapter over the returned list,
 * and the click listener reads rows back through that adapter.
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
import android.widget.Button;

import com.tormeto.gosport.activity.MatchInfoBasketballActivity;
import com.tormeto.gosport.activity.MatchInfoFootballActivity;
import com.tormeto.gosport.activity.MatchInfoNofinishedActivity;
import com.tormeto.gosport.activity.OtherPersonHomepageActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.adapter.MatchListAdapter;
import com.tormeto.gosport.entity.LmListInfo;
import com.tormeto.gosport.entity.MatchListBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.view.MyListview;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛记录
 */
public class OtherTeamMatchRecordFragment extends BaseFragment{
	private View mainView=null;
	private MyListview listView=null;
	private LayoutInflater inflater=null;
	private List<MatchListBean> list=new ArrayList<MatchListBean>();
	private MatchListAdapter adapter=null;
	private Button createButton=null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext=getActivity();
		mainView=inflater.inflate(R.layout.person_teammatchrecord_layout, null);
		init(mainView);
		return mainView;
	}
	public void init(View view){
		inflater=LayoutInflater.from(getActivity());
		listView=(MyListview) view.findViewById(R.id.teamlistview);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
				Intent intent;
				// A "-" away-team score marks an unplayed match and opens the unfinished screen;
				// otherwise type "0" picks basketball and any other type picks football.
				if(!"-".equals(adapter.getall().get(pos).ateamscore)){
					if(adapter.getall().get(pos).type.equals("0"))
						intent=new Intent(mContext, MatchInfoBasketballActivity.class);
					else
						intent=new Intent(mContext, MatchInfoFootballActivity.class);
				}else
					intent=new Intent(mContext, MatchInfoNofinishedActivity.class);
				intent.putExtra("info",adapter.getall().get(pos));
				// The detail screens also receive a LmListInfo carrying only the match's location
				// and name, copied from the tapped row.
				LmListInfo listInfo=new LmListInfo();
				listInfo.location=adapter.getall().get(pos).matchlocation;
				listInfo.name=adapter.getall().get(pos).name;
				intent.putExtra("listinfo",listInfo);
				startActivity(intent);
			}
		});
		getMatchlist();
	}
	
	private Handler matchHandler=new Handler(){
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				Object[] obj=(Object[]) msg.obj;
				if((Boolean)obj[0])
				{
					list=(List<MatchListBean>) obj[2];
					adapter=new MatchListAdapter(mContext, list);
					listView.setAdapter(adapter);
				}
				else{
					showToast(""+obj[1]);
				}
				break;
			case 500:
				showToast("获取数据失败，请稍后再试 ~~");
				break;
			default:
				break;
			}
		}
	};
	
	
	
	private void getMatchlist(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg=new Message();
				try {
					// The uid is read from the host activity, so any other host fails the cast
					// inside the try and yields code 500; "1" is passed as the second argument.
					msg.obj=JsonUtils.getMyMatchlist(((OtherPersonHomepageActivity)getActivity()).uid, "1");
					msg.what=200;
				} catch (Exception e) {
					msg.what=500;
				}
				matchHandler.sendMessage(msg);
			}
		}).start();
	}
}
