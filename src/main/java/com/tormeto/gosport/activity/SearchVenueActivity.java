/*
 * Searches venues by the text typed in the box and lists the matches in an XListView; tapping one
 * opens VenueinfoActivity with the tapped venue as the "info" extra. The search runs on a worker
 * thread that posts 200 with the result array, or 500 if the call threw, to searchHandler on the
 * main thread. Pull-to-load-more is off and pull-to-refresh only stops its own indicator, so new
 * results come only from the search button.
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

/**
 * 场地搜索activity
 * 
 */
public class SearchVenueActivity extends BaseFragmentActivity implements
		XListView.IXListViewListener {

	private Button searchButton = null;
	private EditText searchEditText = null;
	private TextView nodataTextView;
	private XListView listView = null;
	private CglistAdapter adapter = null;
	/**
	 * 搜索内容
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
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long id) {
				// the list has a header row, so positions are shifted by one
				Intent intent = new Intent(mContext, VenueinfoActivity.class);
				intent.putExtra("info",
						adapter.getAll().get(pos - 1));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onRefresh() {
		// Stops the pull indicator without reloading, so the current results stay as they are.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		listView.stopLoadMore();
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
		// Stored in a field before the thread starts, because the worker thread reads searchStr
		// rather than the box; empty or whitespace-only input sends no request.
		searchStr = searchEditText.getText().toString().trim();
		if ("".equals(searchStr)) {
			showToast("搜索内容不能为空");
		} else {
			showProgressDialog("正在搜索...");
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					try {
						msg.obj = JsonUtils.searchVenue(
								Utils.getpreference(mContext, "uid"),
								searchStr);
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
		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			// Stopped in every case so a pull begun while the search was running does not stay
			// open.
			listView.stopRefresh();
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				if (((Boolean) obj[0])) {
					List<VenuelistBean> list = (List<VenuelistBean>) obj[2];
					// An empty success result hides the list and shows the no-data label.
					// Otherwise a new adapter replaces the old one, and item clicks read venues
					// through adapter.getAll().
					if (list.size() == 0) {
						nodataTextView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					} else {
						nodataTextView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						adapter = new CglistAdapter(mContext, list);
						listView.setAdapter(adapter);
					}
				} else {
					// When obj[0] is false the search was refused, and obj[1] is shown as the
					// message.
					showToast("" + obj[1]);
				}
				break;
			case 500:
				showToast("没搜索到您想要的球队%>_<%");
				break;
			default:
				break;
			}
		}
	};
}
