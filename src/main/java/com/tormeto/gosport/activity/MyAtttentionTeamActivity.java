/*
 * Lists the teams the user follows in an XListView that supports pull-to-refresh and has loading
 * more turned off. getTeamlist fetches on a worker thread and teamHandler rebuilds the adapter on
 * the main thread; onRefresh repeats the same fetch. Cancel buttons reach onClick because the
 * adapter is given this activity as its listener, and the row index in each button's tag is passed
 * through cancelAttention to cancelHandler, which removes that row from the adapter's data.
 * Tapping a row opens TeamInfoActivity, and the title's right button opens SearchTeamActivity.
 */
package com.tormeto.gosport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.tormeto.gosport.adapter.MyattenTeamlistAdapter;
import com.tormeto.gosport.entity.TeamInfoListBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyAtttentionTeamActivity extends BaseFragmentActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	private XListView listView = null;
	/**
	 * Replaced on each successful load and read by the row click listener.
	 */
	private List<TeamInfoListBean> list = new ArrayList<TeamInfoListBean>();
	private MyattenTeamlistAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_attention_team_layout);
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setRightLayout(R.drawable.guanzhu_btn_selector, false);
		setTitleStrText("关注的球队");
		listView = (XListView) findViewById(R.id.actlistview);
		// With loading more off, onLoadMore only stops its indicator.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long id) {
				Intent intent = new Intent(mContext, TeamInfoActivity.class);
				Bundle bundle = new Bundle();
				// The view's positions run one ahead of list indexes, so position 1 reads list
				// index 0.
				bundle.putSerializable("teamInfo", list.get(pos - 1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		showProgressDialog("正在加载数据...");
		getTeamlist();
	}

	private void getTeamlist() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = JsonUtils
							.getAttentionTeamlist(Utils
									.getpreference(mContext,
											"uid"));
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				teamHandler.sendMessage(msg);
			}
		}).start();
	}

	private Handler teamHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			// Stops the pull indicator whether this load came from a pull or from initData.
			listView.stopRefresh();
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					// list is replaced by the parsed result, so the click listener reads the new
					// data. An empty result takes the old rows off the screen, so no row is left
					// to tap.
					list = (List<TeamInfoListBean>) obj[2];
					if (list.size() > 0) {
						adapter = new MyattenTeamlistAdapter(mContext, list,
								MyAtttentionTeamActivity.this);
						listView.setAdapter(adapter);
					} else {
						listView.setAdapter(null);
						showToast("你暂时还没有关注的球队~~");
					}
				} else {
					showToast(obj[1] + "");
				}
				break;
			case 500:
				showToast("获取数据失败，请检查您的网络");
				break;
			}
		}
	};

	@Override
	public void onRefresh() {
		getTeamlist();
	}

	@Override
	public void onLoadMore() {
		listView.stopLoadMore();
	}

	// 临时测试数据
	public List<TeamInfoListBean> getActCommentlistBeans() {
		List<TeamInfoListBean> list = new ArrayList<TeamInfoListBean>();
		for (int i = 0; i < 5; i++) {
			TeamInfoListBean bean = new TeamInfoListBean();
			list.add(bean);
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cancel:
			// The row index is read from the button's tag.
			int pos = (Integer) v.getTag();
			cancelAttention(pos);
			break;
		case R.id.title_right_layout:
			Intent intent = new Intent(mContext, SearchTeamActivity.class);
			startActivity(intent);
			break;
		}
	}

	private void cancelAttention(final int pos) {
		showProgressDialog("正在取消关注");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = JsonUtils
							.cancelAttentionTeam(
									Utils.getpreference(mContext,
											"uid"),
									adapter.getAll().get(pos).teamid);
					// arg1 carries the index back, so on success cancelHandler removes that same
					// row.
					msg.arg1 = pos;
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				cancelHandler.sendMessage(msg);
			}
		}).start();
	}

	private Handler cancelHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			listView.stopRefresh();
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					showToast("取消成功~~");
					adapter.getAll().remove(msg.arg1);
					adapter.notifyDataSetChanged();
				} else {
					showToast(obj[1] + "");
				}
				break;
			case 500:
				showToast("操作失败，请检查您的网络");
				break;
			}
		}
	};
}
