/*
 * Lets the user type a venue search term, fetches matching venues on a worker thread and shows
 * them in a list; tapping a row returns that venue to the calling activity. searchVenue starts the
 * thread, and the thread posts a Message to searchHandler, which runs on the main thread. The
 * handler then fills the list or shows the no-data text. The searchStr field is shared between the
 * click path and the worker thread, and pull-to-refresh only stops the refresh indicator.
 */
package com.tormeto.gosport.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormeto.gosport.adapter.CglistAdapter;
import com.tormeto.gosport.entity.VenuelistBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.XListView;

import java.util.List;

public class ChooseVenueActivity extends BaseFragmentActivity implements
		XListView.IXListViewListener {
	private Button searchButton = null;
	private EditText searchEditText = null;
	private XListView listView = null;
	private TextView nodataTextView;
	private CglistAdapter adapter = null;
	/**
	 * Last trimmed search term; it is written on the main thread before the worker thread starts
	 * and read inside that thread.
	 */
	private String searchStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_venue_layout);
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("场地搜索");
		searchButton = (Button) findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);
		searchEditText = (EditText) findViewById(R.id.search_edit);
		nodataTextView = (TextView) findViewById(R.id.nodata);
		listView = (XListView) findViewById(R.id.venuelistview);
		// Load-more paging is off, so each search shows its results in one batch.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long id) {
				Intent intent = new Intent();
				// pos - 1 turns the list view position into an index in the adapter's data, so
				// position 1 returns element 0. The venue goes back under the extra "info" with
				// result code 1006.
				intent.putExtra("info", adapter.getAll().get(
						pos - 1));
				setResult(1006, intent);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.search_btn:
			searchVenue();
			break;
		default:
			break;
		}
	}

	private void searchVenue() {
		searchStr = searchEditText.getText().toString().trim();
		// Empty or whitespace-only input is rejected before any dialog or thread starts.
		if ("".equals(searchStr)) {
			showToast("搜索内容不能为空");
		} else {
			showProgressDialog("正在搜索...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					Message msg = new Message();
					// what 200 carries the result array, and any exception becomes what 500 with
					// no payload.
					try {
						msg.obj = JsonUtils.searchVenue(Utils.getpreference(
								mContext, "uid"), searchStr);
						msg.what = 200;
					} catch (Exception e) {
						msg.what = 500;
					}
					searchHandler.sendMessage(msg);
				}
			}).start();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler searchHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The dialog and the refresh indicator are cleared for both outcomes.
			dismissProgressDialog();
			listView.stopRefresh();
			switch (msg.what) {
			case 200:
				// The array is read as [0] success flag, [1] message shown on failure and [2] the
				// venue list.
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					List<VenuelistBean> list = (List<VenuelistBean>) obj[2];
					if (list.size() == 0) {
						nodataTextView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					} else {
						nodataTextView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						// A new adapter replaces the old one on every search, so adapter and the
						// click handler only see the latest results.
						adapter = new CglistAdapter(mContext, list);
						listView.setAdapter(adapter);
					}
				} else {
					showToast(obj[1] + "");
				}
				break;
			case 500:
				showToast("没搜索到您想要的球队%>_<%");
				break;
			}
		}
	};

	@Override
	public void onRefresh() {
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		listView.stopLoadMore();
	}
}
