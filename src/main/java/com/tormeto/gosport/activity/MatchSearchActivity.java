/*
 * Searches leagues by name and opens the chosen one. The search button rejects empty input, shows
 * progress and calls JsonUtils.searchMatch with the user's uid on a worker thread. searchHandler
 * then replaces both list and adapter with the results and toggles the no-data text. Tapping a row
 * opens the football screen when its type is "1" and the basketball screen otherwise.
 */
package com.tormeto.gosport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.adapter.LmListAdapter;
import com.tormeto.gosport.entity.LmListInfo;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MatchSearchActivity extends BaseFragmentActivity{

	private ListView listView;
	private EditText nameView;
	private Button searchView;
	private TextView noView;
	/**
	 * Replaced wholesale by each search result; row clicks are bounds-checked against it.
	 */
	private List<LmListInfo> list = new ArrayList<LmListInfo>();
	private LmListAdapter adapter = null;
	private String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match_search_layout);
		initData();
	};
	@Override
	public void initData() {
		super.initData();
		

		/* 标题栏 */
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("比赛搜索");
		listView = (ListView)findViewById(R.id.listview);
		nameView = (EditText)findViewById(R.id.search_et);
		searchView = (Button)findViewById(R.id.searchBt);
		noView = (TextView)findViewById(R.id.nodata);
		searchView.setOnClickListener(this);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// The ListView has no header rows, so pos indexes the list directly; the check
				// skips taps that fall outside the current results.
				if (pos<list.size()) {
					type = list.get(pos).type;
					Intent intent ;
					// Any type other than "1" opens the basketball screen; a null type would throw
					// here.
					if (type.equals("1")) {
						intent = new Intent(mContext, FootballLmInfoActivity.class);
						intent.putExtra("info", adapter.getAll().get(pos));
					}else
					{
						intent = new Intent(mContext, BasketballLmInfoActivity.class);
						intent.putExtra("info", adapter.getAll().get(pos));
					}
					
					startActivity(intent);
				}
				
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.searchBt:
			String name = nameView.getText().toString();
			// isEmpty does not trim, so a query made only of spaces is still sent.
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(mContext, "请输入查询内容", Toast.LENGTH_SHORT).show();
			}else
			{
				showProgressDialog("搜索中...");
				searchMatch(name);
			}
			break;

		default:
			break;
		}
	}
	private void searchMatch(final String name) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = JsonUtils.searchMatch(Utils.getpreference(mContext, "uid"), name);
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				searchHandler.sendMessage(msg);
			}
		}).start();
	}

	private Handler searchHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();

			switch (msg.what) {
			case 200: {
				dismissProgressDialog();
				/* 数据接口返回对象 */
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					list = (List<LmListInfo>) obj[2];
					// A null result hides the no-data text rather than showing it, and the adapter
					// is built over null.
					if (null != list && list.size() == 0) {
						noView.setVisibility(View.VISIBLE);
					} else {
						noView.setVisibility(View.GONE);
					}
					adapter = new LmListAdapter(mContext, list);
					listView.setAdapter(adapter);
				} else {
					showToast("" + obj[1]);
				}
			}
				break;

			// Reached when the request threw on the worker thread.
			case 500:
				showToast("获取数据失败，请稍后再试 ~~");
				break;
			default:
				break;
			}
		};
	};
}
