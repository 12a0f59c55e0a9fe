/*
 * Shows the current user's match records and opens a detail screen suited to each match's state
 * and sport. getMatchlist fetches on a worker thread with a fixed "1" argument, and matchHandler
 * sets a new MatchListAdapter over the result. A row click picks the screen. A score of "-" sends
 * the match to the unfinished view. Otherwise type "0" picks the basketball view, and any other
 * type picks the football view.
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
import android.widget.Button;

import com.tormeto.gosport.activity.MatchInfoBasketballActivity;
import com.tormeto.gosport.activity.MatchInfoFootballActivity;
import com.tormeto.gosport.activity.MatchInfoNofinishedActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.adapter.MatchListAdapter;
import com.tormeto.gosport.entity.LmListInfo;
import com.tormeto.gosport.entity.MatchListBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.MyListview;

import java.util.ArrayList;
import java.util.List;

public class MyTeamMatchRecordFragment extends BaseFragment {

	private View mainView = null;
	private MyListview listView = null;
	private LayoutInflater inflater = null;
	/**
	 * Holds the last fetched rows, but clicks read through adapter.getall() rather than this
	 * field.
	 */
	private List<MatchListBean> list = new ArrayList<MatchListBean>();
	private MatchListAdapter adapter = null;
	@SuppressWarnings("unused")
	private Button createButton = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mainView = inflater.inflate(R.layout.person_teammatchrecord_layout,
				null);
		init(mainView);
		return mainView;
	}

	public void init(View view) {

		inflater = LayoutInflater.from(getActivity());
		listView = (MyListview) view.findViewById(R.id.teamlistview);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long id) {

				Intent intent = null;

				//ateamscore 没有则显示 -
				if(!"-".equals(adapter.getall().get(pos)
						.ateamscore)){
					// For example, a row with score "78" and type "0" opens the basketball screen,
					// and the same row with type "1" opens football; a "-" score opens the
					// unfinished screen whatever the type.
					if (adapter.getall().get(pos).type.equals("0")) {
						intent = new Intent(mContext,
								MatchInfoBasketballActivity.class);
					} else {
						intent = new Intent(mContext,
								MatchInfoFootballActivity.class);
					}
				} else {
					intent = new Intent(mContext,
							MatchInfoNofinishedActivity.class);
				}
				// The whole match bean goes under "info", while a separate LmListInfo carrying
				// only location and name goes under "listinfo".
				intent.putExtra("info", adapter.getall().get(
						pos));
				LmListInfo listInfo = new LmListInfo();
				listInfo.location = adapter.getall().get(pos).matchlocation;
				listInfo.name = adapter.getall().get(pos).name;
				intent.putExtra("listinfo", listInfo);
				startActivity(intent);
			}
		});

		getMatchlist();
	}

	private Handler matchHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {

			dismissProgressDialog();

			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					list = (List<MatchListBean>) obj[2];
					// A fresh adapter per result means every load replaces all rows.
					adapter = new MatchListAdapter(mContext, list);
					listView.setAdapter(adapter);
				} else {
					// Concatenating with "" turns the server message in obj[1] into text whatever
					// its type.
					showToast("" + obj[1]);
				}
				break;
			case 500:
				// Reached when the fetch threw, with msg.obj left unset.
				showToast("获取数据失败，请稍后再试 ~~");
				break;
			}
		}
	};

	private void getMatchlist() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					// The user id comes from stored preferences under "uid".
					msg.obj = JsonUtils.getMyMatchlist(Utils.getpreference(
							mContext, "uid"), "1");
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				matchHandler.sendMessage(msg);
			}
		}).start();
	}
}
