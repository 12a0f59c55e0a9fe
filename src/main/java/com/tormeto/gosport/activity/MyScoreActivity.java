/*
 * Shows the signed-in user's points total and a list of points entries. A worker thread loads the
 * data through JsonUtils, stores the list in the shared list field, and signals scoreHandler,
 * which sets the total text and the adapter.
 */
package com.tormeto.gosport.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.tormeto.gosport.adapter.ScoreListAdapter;
import com.tormeto.gosport.entity.ScoreInfoBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyScoreActivity extends BaseFragmentActivity implements OnClickListener{
	private ListView listView=null;	
	private List<ScoreInfoBean> list=new ArrayList<ScoreInfoBean>();
	private ScoreListAdapter adapter=null;
	private TextView score_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_layout);
	    initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn,false);
		setTitleStrText("我的积分");
		listView=(ListView) findViewById(R.id.score_lv);
		score_tv=(TextView) findViewById(R.id.score_tv);
		showProgressDialog("正在加载数据...");
		getScore();
	}
	/**
	 * 获取列表
	 */
	private void getScore(){	
		new Thread(new Runnable() {			
			@Override
			public void run() {
				Message  msg=new Message();
				try {			
					Object[] obj=JsonUtils.getScore(Utils.getpreference(mContext, "uid"));
					if((Boolean) obj[0]){
						// The list is written here on the worker thread and read by scoreHandler
						// after the message arrives, so the handler must not run before this
						// assignment.
						list=(List<ScoreInfoBean>) obj[2];
						msg.what=200;
					}else{
	            	   msg.what=500;	
					}
				} catch (Exception e) {
					msg.what=500;
				}
				scoreHandler.sendMessage(msg);
			}
		}).start();
	}
	
	private Handler scoreHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			// Code 500, from a false flag or an exception, only closes the dialog and leaves the
			// screen empty.
			switch (msg.what) {
			case 200:
				if (list!=null&&list.size()>0){
					// The total shown comes from the first entry; an empty or null list leaves
					// both the text and the list unset.
					score_tv.setText(list.get(0).total);
					adapter=new ScoreListAdapter(mContext, list);
					listView.setAdapter(adapter);
				}
				break;
			default:
				break;
			}
		}
	};

}
