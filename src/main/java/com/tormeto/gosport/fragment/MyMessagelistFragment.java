/*
 * Shows the current user's messages in a pull-to-refresh list that pages by id, and opens a reply
 * screen for a tapped row. init installs an empty adapter, shows a progress dialog and asks for
 * the first page. getMsglist fetches on a worker thread and posts the result to msgHandler, which
 * clears the adapter for a first page or appends a later one. onRefresh restarts from id 0, while
 * onLoadMore continues from the usermsgid of the last row. setData keeps the tapped row in nowpos
 * so onActivityResult can attach the returned reply to that row.
 */
package com.tormeto.gosport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormeto.gosport.activity.PersonpushMessageActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.adapter.UserCommentlistAdapter;
import com.tormeto.gosport.entity.UserCommentlistBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyMessagelistFragment extends BaseFragment implements XListView.IXListViewListener,UserCommentlistAdapter.OnReplyListner{

	private View mainView = null;
	private XListView listView = null;
	private LayoutInflater inflater = null;
	private UserCommentlistAdapter adapter = null;
	/**
	 * PAGE_NUM is both the page size sent to the server and the size msgHandler compares against
	 * to decide whether load-more stays on.
	 */
	private int PAGE_NUM = 10;
	/**
	 * Row index saved by setData and read back in onActivityResult; it must still point at the
	 * same row when the reply screen returns.
	 */
	private int nowpos = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		mContext = getActivity();
		mainView = inflater.inflate(R.layout.my_message_layout, null);
		init(mainView);
		return mainView;
	}
	
	
	public void init(View view){
		
		inflater = LayoutInflater.from(getActivity());
		listView = (XListView)view.findViewById(R.id.messagelistview);
		// Load-more starts off and is switched on only once a full page arrives.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		
		adapter = new UserCommentlistAdapter(mContext, new ArrayList<UserCommentlistBean>());
		adapter.setListner(this);
		listView.setAdapter(adapter);
		
		showProgressDialog("正在加载数据...");
		getMsglist(0);
	}
	
	private Handler msgHandler = new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			
			// These three calls run before the switch, so the dialog and both pull animations end
			// whatever the reply was.
			dismissProgressDialog();
			listView.stopRefresh();
			listView.stopLoadMore();
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[])msg.obj;
				if((Boolean)obj[0]){
					List<UserCommentlistBean> list = (List<UserCommentlistBean>)obj[2];

					// With PAGE_NUM 10, a page of 10 rows enables load-more, while a page of 7
					// means the end was reached and turns it off.
					if(list.size() == PAGE_NUM)
						listView.setPullLoadEnable(true);
					else
						listView.setPullLoadEnable(false);

					// arg1 carries the mid of the request: 0 marks a first load or refresh, so old
					// rows are dropped first, while a nonzero mid appends.
					if(msg.arg1 == 0) adapter.getAll().clear();
					
					adapter.addList(list);
					adapter.notifyDataSetChanged();
				}else{
					showToast(""+obj[1]);
				}
				break;
			}
		}
	};
	
	/**
	 * mid is the usermsgid of the last row shown, or 0 for the first page; the result is posted to
	 * msgHandler because views may only be touched on the main thread.
	 */
	private void getMsglist(final int mid){
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				try{
					// The Object[] result is read by msgHandler as a success flag, a message and
					// the list of beans.
					msg.obj = JsonUtils.getUserMsglist(Utils.getpreference(mContext, "uid"), Utils.getpreference(mContext, "uid"),PAGE_NUM,mid);
					msg.arg1 = mid;
					msg.what = 200;
				}catch(Exception e){
					// On an exception what is 500, so msgHandler only stops the dialog and
					// animations and leaves the rows unchanged.
					msg.what = 500;
				}
				msgHandler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onRefresh() {
		getMsglist(0);
	}


	@Override
	public void onLoadMore() {
		// The next page is keyed by the usermsgid of the last row currently held by the adapter.
		getMsglist(adapter.getAll().get(adapter.getAll().size() -1).usermsgid);
		
	}


	@Override
	public void setData(String uid, String nickname,int positon,String yhbplid) {
		nowpos = positon;
		Intent intent = new Intent(mContext,PersonpushMessageActivity.class);
		intent.putExtra("touid", uid);
		intent.putExtra("type", 1);
		intent.putExtra("usermsgid", yhbplid);
		startActivityForResult(intent, 1005);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The result code, not the request code, is checked; the reply screen returns the new
		// comment in the "bean" extra, and it is added to the replies of the row at nowpos.
		if(resultCode == 1005){
			UserCommentlistBean bean = (UserCommentlistBean)data.getSerializableExtra("bean");
			adapter.getAll().get(nowpos).hfdata.add(bean);
			adapter.notifyDataSetChanged();
		}
			
		
		
	}
	
	
}
