/*
 * Shows one tab of partner listings inside a parent HomePartnerFragment. It loads pages of ten
 * from JsonUtils on a background thread and posts each result to a handler, which fills the list
 * or extends it. The parent holds the area name and the per-tab sex and date filters, indexed by
 * this tab's type, and every request reads them. A pull to refresh, a pull to load more or a
 * PARTNERLIST broadcast each start a new request. The broadcast receiver lives from view creation
 * until onDestroyView.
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
import android.widget.TextView;

import com.tormeto.gosport.activity.ActinfoActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.adapter.YpartnerListAdapter;
import com.tormeto.gosport.entity.YpartnerlistBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 约伴其中一个项目fragment
 * @ClassName: YPitemFragment
 *
 */
@SuppressLint("ValidFragment") public class YPitemFragment extends BaseFragment
		implements XListView.IXListViewListener {
	private View mainView = null;

	private XListView listView = null;

	private LayoutInflater inflater = null;
	
	private String area;

	/**
	 * After each response this holds only the page just received; later pages reach the adapter
	 * through addList.
	 */
	private List<YpartnerlistBean> list = new ArrayList<YpartnerlistBean>();

	public YpartnerListAdapter adapter = null;

	/**
	 * Tab index: it picks this tab's slot in the parent's filter lists and is also sent as the
	 * request's type.
	 */
	private int type = 0;

	private TextView nodataTextView = null;
	
	private HomePartnerFragment fragment;
	
	public YPitemFragment(){}
	public YPitemFragment(int type, HomePartnerFragment fragment) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mainView = inflater.inflate(R.layout.yp_list_layout, null);
		init(mainView);
		return mainView;
	}

	public void init(View view) {
		// getArguments must be non-null here; a fragment made without arguments fails at this
		// line.
		area = getArguments().getString("area");
		// A tab that the system re-created gets its type from the arguments and its parent anew.
		type = getArguments().getInt("type");
		fragment = (HomePartnerFragment) getParentFragment();
		this.inflater = LayoutInflater.from(getActivity());

		listView = (XListView) view.findViewById(R.id.yplistview);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		
		nodataTextView = (TextView) view.findViewById(R.id.nodata);
		// Empty until the first page comes (or if it fails), so the map can read the list at once.
		adapter = new YpartnerListAdapter(mContext, this, list);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				Intent intent = new Intent(mContext, ActinfoActivity.class);
				// Row pos maps to item pos - 1, so a tap at position 1 opens the first item.
				intent.putExtra("info", adapter.getAll().get(pos-1));
				startActivity(intent);
			}
		});
		// Registered each time the view is created and unregistered in onDestroyView, so the two
		// calls stay paired when the view is recreated.
		registerMonitor();
		// The handler dismisses this dialog on success and on failure alike.
		showProgressDialog("正在加载数据...");
		getPartnerlist(0, area);
	}

	/**
	 * #function：注册广播监听，onDestroyView 里注销
	 */
	private void registerMonitor() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tormeto.gosport.PARTNERLIST");
		getActivity().registerReceiver(mReceiver, filter);
	}

	/** 
	 * 接收广播并处理接收到的消息
	 * #fields：mReceiver
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.tormeto.gosport.PARTNERLIST")) {
				getPartnerlist(0, area);
			}
		}
	};

	@Override public void onRefresh() {
		// Removing and then inserting at type clears only this tab's filter and keeps every other
		// entry at its index; e.g. type 2 turns [a,b,c] into [a,b,""].
		fragment.sexlist.remove(type);
		fragment.sexlist.add(type,"");
		fragment.datelist.remove(type);
		fragment.datelist.add(type,"");
		getPartnerlist(0, area);
	}

	@Override public void onLoadMore() {
		// The last loaded item's yhbid is the cursor for the next page; load-more is switched on
		// only after a page of ten arrives, so the adapter is not empty here.
		getPartnerlist(adapter.getAll().get(adapter.getAll().size() - 1).yhbid,area);
	}

	public void getPartnerlist(final int yhbid, final String area) {
		new Thread(new Runnable() {
			@Override public void run() {
				Message msg = new Message();
				try {
					// The filters come from the parent at this tab's index and the user id from
					// stored preferences; 10 is the page size the handler checks against.
					msg.obj = JsonUtils.getPartnerlist(yhbid,
							10,fragment.areaName, ""+fragment.sexlist.get(YPitemFragment.this.type),
							""+fragment.datelist.get(YPitemFragment.this.type),""+YPitemFragment.this.type, Utils.getpreference(mContext, "uid"));
					// arg1 carries the cursor so the handler can tell a first page (0) from a page
					// to append.
					msg.arg1 = yhbid;
					msg.what = 200;
				} catch (Exception e) {
					// Any exception, from the network or from parsing, becomes code 500, and the
					// handler answers it only by stopping the spinners.
					msg.what = 500;
				}
				partnerHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Created while the fragment is constructed, so it binds to that thread's looper and
	 * handleMessage runs there.
	 */
	private Handler partnerHandler = new Handler() {
		@Override public void handleMessage(Message msg) {
			// Refresh, load-more and the dialog are stopped for every reply, so a failed request
			// does not leave them spinning.
			listView.stopRefresh();
			listView.stopLoadMore();
			dismissProgressDialog();
			switch (msg.what) {
				case 200:
					// obj[0] is the success flag, obj[1] the text shown on failure, and obj[2] the
					// page of items.
					Object[] obj = (Object[])msg.obj;
					if ((Boolean)obj[0]) {
						list = (List<YpartnerlistBean>)obj[2];
						// Exactly ten items means another page may exist; e.g. 10 items enable
						// load-more and 7 disable it.
						if (list.size() == 10) {
							listView.setPullLoadEnable(true);
						} else {
							listView.setPullLoadEnable(false);
						}
						if (msg.arg1 == 0) {
							// A first page that is empty or starts with a null entry hides the
							// list and shows the no-data text.
							if(list.size() == 0 || (list.size()>0&&list.get(0) == null)){
								listView.setVisibility(View.GONE);
								nodataTextView.setVisibility(View.VISIBLE);
							}else{
								listView.setVisibility(View.VISIBLE);
								nodataTextView.setVisibility(View.GONE);
							}
							// A first page replaces the adapter outright, which drops any pages
							// loaded before it.
							adapter = new YpartnerListAdapter(mContext,YPitemFragment.this,list);
							listView.setAdapter(adapter);
						} else {
							adapter.addList(list);
							adapter.notifyDataSetChanged();
						}
					} else {
						showToast(obj[1] + "");
					}
					break;
			}
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(mReceiver);
	}
}
