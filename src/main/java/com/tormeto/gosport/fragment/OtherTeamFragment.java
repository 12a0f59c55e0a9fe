/*
 * Shows the teams belonging to the user whose homepage hosts this fragment, and lets the viewer
 * open a team or start creating one. init binds the button and the list, then calls getTeamlist,
 * which loads the teams on a background thread and posts the outcome to teamHandler. The handler
 * swaps in the returned list and builds a new adapter around it, so tap handling reads the same
 * list object the rows are drawn from.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;

import com.tormeto.gosport.activity.CreateTeamActivity;
import com.tormeto.gosport.activity.OtherPersonHomepageActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.TeamInfoActivity;
import com.tormeto.gosport.adapter.MyattentionTeamlistAdapter;
import com.tormeto.gosport.entity.TeamInfoListBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.view.MyListview;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队
 */
public class OtherTeamFragment extends BaseFragment {
	private View mainView=null;
	private MyListview listView=null;
	private LayoutInflater inflater=null;
	private List<TeamInfoListBean> list=new ArrayList<TeamInfoListBean>();
	private MyattentionTeamlistAdapter adapter=null;
	private Button createButton=null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext=getActivity();
		mainView=inflater.inflate(R.layout.person_histeam_layout, null);
		init(mainView);
		return mainView;
	}
	
	
	public void init(View view){
		createButton=(Button) view.findViewById(R.id.create_btn);
		createButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(mContext, CreateTeamActivity.class);
				// Request code 1001 tags the create-team result when it comes back to this
				// fragment.
				startActivityForResult(intent, 1001);
			}
		});
		inflater=LayoutInflater.from(getActivity());
		listView=(MyListview) view.findViewById(R.id.teamlistview);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long id) {
				Intent intent=new Intent(mContext, TeamInfoActivity.class);
				Bundle bundle=new Bundle();
				// No header offset is applied: the tapped position indexes list directly, and the
				// handler set list to the adapter's data.
				bundle.putSerializable("teamInfo", list.get(pos));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		getTeamlist();
	}
	public void getTeamlist(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg=new Message();
				try {
					// The uid comes from the host activity, so the fragment must be attached to an
					// OtherPersonHomepageActivity; any other host makes the cast throw inside the
					// try, which is reported as code 500.
					msg.obj=JsonUtils.getMyTeamlist(((OtherPersonHomepageActivity)getActivity()).uid);
					msg.what=200;
				} catch (Exception e) {
					msg.what=500;
				}
				teamHandler.sendMessage(msg);
			}
		}).start();
	}
	@SuppressLint("HandlerLeak")
	private Handler teamHandler=new Handler(){
		
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				Object[] obj=(Object[]) msg.obj;
				if((Boolean)obj[0])
				{
					// Replacing list here keeps it the same object the adapter shows, which the
					// item click depends on.
					list=(List<TeamInfoListBean>) obj[2];
					adapter=new MyattentionTeamlistAdapter(mContext, list);
					listView.setAdapter(adapter);
				}
				else{
					showToast(obj[1].toString());
				}
				break;
			case 500:
				showToast("获取球队列表失败,请稍后再试~~");
				break;
			default:
				break;
			}
		}
	};
}
