/*
 * Shows a team's tactics-board messages in a pull-to-refresh XListView. The team comes from the
 * "teaminfo" extra and the user's role from "role"; roles "1" and "2" get a title-bar button that
 * opens TeamLeaderCommentActivity for a result. getMsglist fetches on a worker thread, and
 * msgHandler sets a new adapter built from the returned list. It runs on first load, on
 * pull-to-refresh and when the posting screen returns 1001. Tapping a row opens
 * TeamMsgInfoActivity with the message, team and role.
 */
package com.tormeto.gosport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.tormeto.gosport.adapter.TeamMsglistAdapter;
import com.tormeto.gosport.entity.TeamInfoListBean;
import com.tormeto.gosport.entity.ZsboardMsglistBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class TeamMessagelistActivity extends BaseFragmentActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	private XListView listView = null;
	private List<ZsboardMsglistBean> list = new ArrayList<ZsboardMsglistBean>();
	private TeamMsglistAdapter adapter = null;
	private TeamInfoListBean bean;
	private String role = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_message_list_layout);
		bean = (TeamInfoListBean) getIntent().getSerializableExtra("teaminfo");
		role = getIntent().getStringExtra("role");
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);

		if ("1".equals(role) || "2".equals(role)) {
			setRightLayout(R.string.push_msg, true);
		}
		setTitleStrText("战术板");

		listView = (XListView) findViewById(R.id.message_list);
		// Load-more is turned off; onLoadMore only stops the footer.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, TeamMsgInfoActivity.class);
				// The position is shifted by one, so row 1 maps to item 0 of the adapter's list,
				// which counts one header row ahead of the items.
				intent.putExtra("info", adapter.getAll().get(
						position - 1));
				intent.putExtra("teaminfo", bean);
				intent.putExtra("role", role);
				startActivity(intent);

			}
		});

		showProgressDialog("正在加载数据...");
		getMsglist();
	}

	private void getMsglist() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = JsonUtils.getzhanshubanMsglist(bean.teamid + "");
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				msgHandler.sendMessage(msg);
			}
		}).start();
	}

	private Handler msgHandler = new Handler() {
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			// Stopped on every result, so the pull indicator resets whether or not loading worked.
			listView.stopRefresh();
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					// obj[2] holds the message list and obj[1] the error text; with an empty list
					// the previous adapter stays in place.
					list = (List<ZsboardMsglistBean>) obj[2];
					if (list.size() > 0) {
						adapter = new TeamMsglistAdapter(mContext, list);
						listView.setAdapter(adapter);
					} else {
						showToast("您的球队暂时没有消息~~");
					}
				} else {
					showToast(obj[1] + "");
				}
				break;

			case 500:
				showToast("获取数据失败，请检查您的网络");
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_right_layout:
			Intent intent = new Intent(mContext, TeamLeaderCommentActivity.class);
			intent.putExtra("teaminfo", bean);
			startActivityForResult(intent, 1001);
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		getMsglist();
	}

	@Override
	public void onLoadMore() {
		listView.stopLoadMore();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultcode, Intent data) {
		super.onActivityResult(requestCode, resultcode, data);
		// The request code is not checked; only result 1001, set by TeamLeaderCommentActivity
		// after a successful post, triggers a reload.
		if (resultcode == 1001) {
			getMsglist();
		}
	}
}
