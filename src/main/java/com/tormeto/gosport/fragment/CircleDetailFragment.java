/*
 * Shows a list of circle messages with their comments, choosing the feed from the pager position
 * given to newInstance. Position 0 asks JsonUtils for the user's list, 1 for the list of
 * LocationUtils.city, and any other position for a random list of 30. Fetches run on plain threads
 * and report back through the handler with what codes. A page answered by 200 goes to the adapter,
 * and then one comment fetch runs per message. Pull-to-refresh, load-more and the
 * "com.circle.sendcomment" broadcast each reset or advance the pyqid cursor and NUM before
 * fetching again.
 */
package com.tormeto.gosport.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.adapter.CircleDetailAdapter;
import com.tormeto.gosport.application.MyApplication;
import com.tormeto.gosport.entity.CircleMessage;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.LocationUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈详情Fragment
 */
public class CircleDetailFragment extends Fragment implements XListView.IXListViewListener {
	/** 视图 */
	private XListView mListView;
	/** Adapter */
	private CircleDetailAdapter adapter;
	/** 上下文 */
	private Context mContext;
	/** 所有的朋友圈消息 */
	private List<CircleMessage> circleMessages, tempcircleMessages, allCircleMessages;
	/** POSITON */
	private int position;
	/** POSITON KEY */
	private static final String ARG_POSITION = "position";
	/** 朋友圈消息ID */
	private String pyqid = "0";
	/** 加载条数 */
	private int NUM = 10;
	/** 是否加载更多 */
	private boolean isLoadMore = false;
	/** 是否初始化 */
	private boolean isInit = false;
	/** 加载更多的次数 */
	private int moreCount = 1;
	/** 横向滑动的地方 */
	private int scrolledX;
	/** 纵向滑动的地方 */
	private int scrolledY;

	/**
	 * Runs on the thread that created the fragment, and it is the only place loaded data reaches
	 * the adapter. Code 500 shows a failure toast, 501 (a comment fetch threw) is ignored, 200
	 * shows a new page and 909 follows each successful comment fetch.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 500:
				Toast.makeText(mContext, "数据获取失败", Toast.LENGTH_SHORT).show();
				break;
			case 501:

				break;
			case 200:
				// circleMessages holds only the page just fetched. isLoadMore, set by onRefresh,
				// onLoadMore or the broadcast, is passed along with it.
				adapter.addList(circleMessages, isLoadMore);
				adapter.notifyDataSetChanged();
				// Comments are fetched only after the page is in the adapter, so the list appears
				// first and is redrawn as each message's comments arrive.
				getComment(circleMessages);
				break;
			case 909:

				// Only the user and city feeds page by cursor. A full page, such as 10 items when
				// NUM is 10, turns load-more on; a shorter page turns it off.
				if (position < 2) {
				    if (circleMessages.size() >= NUM) {
                        mListView.setPullLoadEnable(true);
                    } else {
                        mListView.setPullLoadEnable(false);
                    }
				}
				// Runs once per message that got its comments: the list was added on 200.
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * create a Fragment with a given POSITION
	 * @param pos
	 * @return CircleDetailFragment
	 */
	public static CircleDetailFragment newInstance(int pos) {
		// pos goes into the arguments bundle so onCreate can read it back, even when the system
		// recreates the fragment.
		CircleDetailFragment circleDetailFragment = new CircleDetailFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, pos);
		circleDetailFragment.setArguments(b);
		return circleDetailFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isInit = true;
		mContext = getActivity();
		position = getArguments().getInt(ARG_POSITION);
		circleMessages = new ArrayList<CircleMessage>();
		tempcircleMessages = new ArrayList<CircleMessage>();
		allCircleMessages = new ArrayList<CircleMessage>();

		// The receiver is registered here and unregistered in onDestroy, so it listens for the
		// whole fragment lifetime, even while the page is hidden.
		IntentFilter filter = new IntentFilter("com.circle.sendcomment");
		mContext.registerReceiver(receiver, filter);
		
		// Position 1 reads LocationUtils.city when it fetches, so location starts here, before the
		// first load.
		LocationUtils.startLocation(mContext);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.circle_detail, null);
		init(view);
		return view;
	}

	private void init(View view) {
		mListView = (XListView) view.findViewById(R.id.circle_detail_listView);
		// Load-more stays off until the 909 case sees a full page.
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		adapter = new CircleDetailAdapter(getActivity());
		mListView.setAdapter(adapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The offsets are saved only when scrolling stops; the broadcast reload scrolls
				// back to them.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					scrolledX = mListView.getScrollX();
					scrolledY = mListView.getScrollY();
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * Loads only if onCreate has set isInit and no load has run yet. A visibility hint that
	 * arrives before onCreate loads nothing.
	 */
	private void showData() {
		if (isInit) {
			isInit = false;
			getCircleMessage();
		}
	}

	/**
	 * obj[0] is the success flag and obj[2] the message list; the result reaches the handler as
	 * 200 or 500.
	 */
	private void getCircleMessage() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
				    Object[] obj;
					if (position == 0) {
					    obj = JsonUtils.getCircleMessageList(Utils.getpreference(mContext, "uid"),
                                pyqid, NUM);
					} else if (position == 1) {
					    obj = JsonUtils.getCityCircleMessageList(Utils.getpreference(mContext, "uid"),
                                LocationUtils.city, pyqid, NUM);
					} else {
					    // The random feed ignores pyqid and NUM and asks for 30 messages.
					    obj = JsonUtils.getRandomCircleMessageList(Utils.getpreference(mContext, "uid"), 30);
					}
					if ((boolean) obj[0]) {
						// The field is replaced, not appended to. allCircleMessages keeps every
						// page since the last reset.
						circleMessages = (List<CircleMessage>) obj[2];
						allCircleMessages.addAll(circleMessages);
						msg.what = 200;
					} else {
						msg.what = 500;
					}

				} catch (Exception e) {
					msg.what = 500;
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * The final parameter shadows the field, so the thread works on the page it was given even if
	 * a later fetch replaces circleMessages.
	 */
	private void getComment(final List<CircleMessage> circleMessages) {
		tempcircleMessages.clear();
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (CircleMessage cMessage : circleMessages) {
					Message msg = CircleDetailFragment.this.handler.obtainMessage();
					try {
						Object[] obj = JsonUtils.getCircleCommentList(cMessage.pyqid, "0", Integer.MAX_VALUE);
						if ((boolean) obj[0]) {
							// Comments are stored on the message object that was passed to the
							// adapter on 200, so the notifyDataSetChanged call in case 909 shows
							// them.
							cMessage.commentList = (List) obj[2];
							tempcircleMessages.add(cMessage);
							msg.what = 909;
						} else {
							msg.what = 500;
						}

					} catch (Exception e) {
						// A thrown exception is sent as 501, which the handler ignores, and the
						// loop moves on to the next message.
						msg.what = 501;
						e.printStackTrace();
					}
					// One handler message is sent per CircleMessage, so a page of 10 causes up to
					// 10 redraws.
					CircleDetailFragment.this.handler.sendMessage(msg);
				}
			}
		}).start();
	}

	@Override
	public void onRefresh() {
		// The delayed runnable is posted on the handler, so the reset and the fetch start on the
		// main thread.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				NUM = 10;
				moreCount = 1;
				isLoadMore = false;
				pyqid = "0";
				allCircleMessages.clear();
				getCircleMessage();
				// The refresh indicator stops right after the thread starts, not when the data
				// arrives.
				onLoad();
			}
		}, 200);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isLoadMore = true;
				NUM = 10;
                try {
                    // The last message of the latest page is the cursor for the next page. If
                    // circleMessages is empty, the exception is swallowed and pyqid keeps its old
                    // value.
                    pyqid = circleMessages.get(circleMessages.size() - 1).pyqid;
                } catch (Exception e) {}
				getCircleMessage();
				onLoad();
				// moreCount counts pages: after two load-mores it is 3, so a broadcast reload asks
				// for NUM = 30 from pyqid "0".
				moreCount++;
			}
		}, 200);

	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.circle.sendcomment")) {
				// MyApplication.isSend is a shared flag, so only the page shown reloads for each
				// sent comment.
				if (!MyApplication.isSend && getUserVisibleHint()) {
					allCircleMessages.clear();
					// NUM covers every page loaded so far, from the first.
					NUM = 10 * moreCount;
					pyqid = "0";
					isLoadMore = false;
					getCircleMessage();
					// Scrolls back to the offsets saved when scrolling last stopped; this runs as
					// soon as the fetch thread starts.
					mListView.scrollTo(scrolledX, scrolledY);
					// Setting the flag to true makes later broadcasts skip the reload until
					// something else sets it back to false.
					MyApplication.isSend = true;
				}
			}
		}
	};

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			showData();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mContext.unregisterReceiver(receiver);
	}
}
