/*
 * Shows the match list for the basketball league hosted by BasketballLmInfoActivity. init wires
 * the list, shows a progress dialog and starts getMatchlist, whose worker thread fetches matches
 * by the host's league id and posts the result to matchHandler. matchHandler installs a fresh
 * MatchListAdapter, and a tap on an item opens a detail screen chosen by whether the match has a
 * score.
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

import com.tormeto.gosport.activity.BasketballLmInfoActivity;
import com.tormeto.gosport.activity.MatchInfoBasketballActivity;
import com.tormeto.gosport.activity.MatchInfoNofinishedActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.adapter.MatchListAdapter;
import com.tormeto.gosport.entity.MatchListBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class LmInfoMatchBasketballFragment extends BaseFragment implements
XListView.IXListViewListener
{

	private View mainView = null;
	private XListView listView = null;
	private LayoutInflater inflater = null;

	private List<MatchListBean> list = new ArrayList<MatchListBean>();
	private MatchListAdapter adapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		mContext = getActivity();
		mainView = inflater.inflate(R.layout.lminfo_match_list_layout, null);
		init(mainView);
		return mainView;
	}

	public void init(View view)
	{
		inflater = LayoutInflater.from(getActivity());
		listView = (XListView) view.findViewById(R.id.lmmatchlistview);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);

		// A home score of "-" routes to the unfinished-match screen; any other value opens the
		// finished basketball detail screen.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long id)
			{
				Intent intent;

				// pos - 1 skips the list header
				if (!"-".equals(adapter.getall().get(pos - 1).ateamscore))
				{
					intent = new Intent(mContext,
							MatchInfoBasketballActivity.class);
				} else
				{
					intent = new Intent(mContext,
							MatchInfoNofinishedActivity.class);
				}
				intent.putExtra("info", adapter.getall().get(
						pos - 1));
				// The clicked bean and the host's league info are both passed on, so the host must
				// be BasketballLmInfoActivity or the cast throws.
				intent.putExtra("listinfo", ((BasketballLmInfoActivity) getActivity()).info);
				startActivity(intent);
			}
		});

		showProgressDialog("正在加载数据...");
		getMatchlist();
	}


	@Override
	public void onRefresh()
	{
		// A refresh does not fetch again; it only stops the indicator.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore()
	{
		listView.stopLoadMore();
	}

	@SuppressLint("HandlerLeak")
	private Handler matchHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			dismissProgressDialog();
			switch (msg.what)
			{
			case 200:
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0])
				{
					// Each success replaces the list and builds a new adapter; obj holds the flag,
					// the failure message and the payload, in that order.
					list = (List<MatchListBean>) obj[2];
					adapter = new MatchListAdapter(mContext, list);
					listView.setAdapter(adapter);

				} else
				{
					showToast("" + obj[1]);
				}
				break;

			case 500:
				showToast("获取数据失败，请稍后再试 ~~");
				break;
			}
		};
	};

	private void getMatchlist()
	{
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				Message msg = new Message();
				try
				{
					// The worker sets 200 on a normal return and 500 on any exception, and
					// matchHandler shows the matching result or toast.
					msg.obj = JsonUtils.getMatchlist(""+ ((BasketballLmInfoActivity) getActivity()).info.matchleagueid);
					msg.what = 200;
				} catch (Exception e)
				{
					msg.what = 500;
				}
				matchHandler.sendMessage(msg);

			}
		}).start();
	}

}
