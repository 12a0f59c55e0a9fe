/*
 * Shows the home news screen: a list whose header holds a swipeable banner strip with dot
 * indicators and basketball/football tabs, with pages of news for the selected tab below it.
 * getBanner and getNews fetch on worker threads and post their results to bannerHandler, which
 * either builds the banner pages or passes a page of news to showNetData. The two tabs share one
 * adapter but keep separate caches (basketlist, footlist) and separate paging cursors (b_newsId,
 * f_newsId). The type field picks which cache and cursor a fetch, refresh, load-more or item tap
 * uses, so it must be set before getNews starts.
 */
package com.tormeto.gosport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormeto.gosport.activity.AdActivity;
import com.tormeto.gosport.activity.LoginActivity;
import com.tormeto.gosport.activity.MainActivity;
import com.tormeto.gosport.activity.NewsDetailActivity;
import com.tormeto.gosport.activity.PersonHomepageActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.adapter.NewsListAdapter;
import com.tormeto.gosport.entity.Banner;
import com.tormeto.gosport.entity.NewsInfo;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeNewsFragment extends BaseFragment implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	/**
	 * Page size requested from the server; a page of at least this many items is taken to mean
	 * more may follow, so load-more is enabled.
	 */
	private final int NUM = 10;
	/**
	 * Tab codes, passed as the type argument of JsonUtils.getNewsList and compared against type
	 * throughout.
	 */
	private final String BASKETBALL = "0";
	private final String FOOTBALL = "1";

	private String type;

	/**
	 * Message codes for news results; banner results use the literal codes 118 and 119 on the same
	 * handler.
	 */
	private final int N_READ_SUCCESS = 2000;
	private final int N_READ_FAIL = 5000;

	private View mainView = null;
	private View headView = null;
	private XListView listView = null;
	private LayoutInflater inflater = null;

	private RelativeLayout headLayout = null;
	private ViewPager viewPager = null;
	private List<View> viewlist = new ArrayList<View>();

	/**
	 * Only the adapter's initial list; setNews later reassigns this field, but the adapter
	 * receives the new contents through addList.
	 */
	private List<NewsInfo> tempList = new ArrayList<NewsInfo>();
	private List<NewsInfo> allTempList = new ArrayList<NewsInfo>();
	private List<NewsInfo> basketlist = new ArrayList<NewsInfo>();
	private List<NewsInfo> footlist = new ArrayList<NewsInfo>();

	private TextView titleTextView = null;
	private LinearLayout dotLayout = null;
	private List<View> dotlist = new ArrayList<View>();
	private List<Banner> bannerList = new ArrayList<Banner>();
	private int dotwid = 0;
	private NewsListAdapter adapter = null;

	private LinearLayout basketlayout;
	private ImageView basketBt;
	private TextView basketText;
	private LinearLayout footlayout;
	private ImageView footBt;
	private TextView footText;

	/**
	 * Paging cursors per tab: "0" requests the first page, and onLoadMore sets them to the newsid
	 * of the last cached item.
	 */
	private String b_newsId = "0";
	private String f_newsId = "0";
	/**
	 * Whether the football tab has been fetched yet; basketball is always fetched in initData.
	 */
	private boolean isFirstLoad = false;

	/**
	 * Passed to adapter.addList to choose between adding a page and starting over.
	 */
	private boolean isMore = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mContext must be set before initData, which builds the adapter and header with it.
		mContext = getActivity();
		mainView = inflater.inflate(R.layout.home_news_layout, null);
		initData(mainView);
		dotwid = (int) getResources().getDimension(R.dimen.dot_width);
		return mainView;
	}

	@Override
	public void initData(View view) {
		super.initData(view);
		setTitleStrText("运动GO");
		setLeftLayout(R.drawable.homepage_person_btn_selector, false);
		// Basketball is the default tab, and getNews reads type on its worker thread, so this must
		// come before getNews.
		type = BASKETBALL;

		inflater = LayoutInflater.from(getActivity());
		listView = (XListView) view.findViewById(R.id.newlistview);
		// Load-more stays off until showNetData sees a full first page.
		listView.setPullLoadEnable(false);
		adapter = new NewsListAdapter(mContext, tempList);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		addHeader();

		// The one dialog covers both requests; whichever result reaches the handler first
		// dismisses it.
		showProgressDialog("正在加载数据...");
		getBanner();
		getNews();
	}

	private void addHeader() {
		headView = inflater.inflate(R.layout.home_news_banner_layout, null);
		headLayout = (RelativeLayout) headView.findViewById(R.id.bannerlayout);
		// The banner takes a third of the screen height, e.g. 640 px on a 1920 px screen.
		LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				Utils.getScreenHeight(mContext) / 3);
		headLayout.setLayoutParams(parm);
		viewPager = (ViewPager) headView.findViewById(R.id.news_vp);
		// The pager is passed to the menu's addIgnoredView only when the host is MainActivity.
		if (getActivity() instanceof MainActivity) ((MainActivity) getActivity()).menu.addIgnoredView(viewPager);
		dotLayout = (LinearLayout) headView.findViewById(R.id.dotlayout);
		titleTextView = (TextView) headView.findViewById(R.id.title);
		basketlayout = (LinearLayout) headView.findViewById(R.id.b_layout);
		footlayout = (LinearLayout) headView.findViewById(R.id.f_layout);
		basketBt = (ImageView) headView.findViewById(R.id.b_bt);
		footBt = (ImageView) headView.findViewById(R.id.f_bt);
		basketText = (TextView) headView.findViewById(R.id.tab_b);
		footText = (TextView) headView.findViewById(R.id.tab_f);
		basketlayout.setOnClickListener(this);
		footlayout.setOnClickListener(this);
		listView.addHeaderView(headView);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.b_layout:// 篮球
			type = BASKETBALL;
			basketBt.setBackgroundResource(R.drawable.yp_basket_pressed_icon);
			basketText.setTextColor(0xfffc9672);
			footBt.setBackgroundResource(R.drawable.yp_foot_icon);
			footText.setTextColor(0xffa9a9a9);
			setNews();
			break;
		case R.id.f_layout:// 足球
			type = FOOTBALL;
			footBt.setBackgroundResource(R.drawable.yp_foot_pressed_icon);
			footText.setTextColor(0xfffc9672);
			basketBt.setBackgroundResource(R.drawable.yp_basket_icon);
			basketText.setTextColor(0xffa9a9a9);
			// The first football tap starts a fetch; isFirstLoad is set as soon as it starts, so
			// every later tap shows footlist from the cache via setNews.
			if (isFirstLoad) {
				setNews();
			} else {
				isMore = false;
				listView.setPullLoadEnable(false);
				getNews();
				isFirstLoad = true;
			}
			break;
		case R.id.title_left_layout:// 左侧栏
			// An empty stored uid sends the user to login instead of the personal homepage.
			String uidStr = Utils.getpreference(mContext, "uid", "");
			if (!"".equals(uidStr)) {
				Intent intent = new Intent(mContext, PersonHomepageActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/* 加载后台获取广告 */
	private void getBanner() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = bannerHandler.obtainMessage();
				try {
					Object[] data = JsonUtils.getBanner();
					// Results come as an array: index 0 is the Boolean status and index 2 the
					// list.
					boolean status = (Boolean) data[0];
					if (status) {
						// The list is swapped on the worker thread before the message is posted,
						// so the handler sees it when case 118 runs.
						bannerList = (List<Banner>) data[2];
						msg.what = 118;
					} else {
						msg.what = 119;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 119;
				}
				bannerHandler.sendMessage(msg);
			}
		}).start();
	}

	/* 加载后台获取新闻 */
	private void getNews() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = bannerHandler.obtainMessage();
				try {

					// The cursor is chosen by type at run time, so the tab active when the thread
					// runs decides both the cursor and the cache the page is added to.
					String newsId = "";
					if (type.equals(BASKETBALL)) {
						newsId = b_newsId;
					} else {
						newsId = f_newsId;
					}
					Object[] data = JsonUtils.getNewsList(newsId, NUM, type);
					boolean status = (Boolean) data[0];
					if (status) {
						if (type.equals(BASKETBALL)) {
							// The page is added to the tab cache here, off the main thread, and
							// the same list is also sent as msg.obj for the adapter.
							basketlist.addAll((List<NewsInfo>) data[2]);
						} else {
							footlist.addAll((List<NewsInfo>) data[2]);
						}
						msg.obj = data[2];
						msg.what = N_READ_SUCCESS;
						bannerHandler.sendMessage(msg);
					} else {
						msg.what = N_READ_FAIL;
						bannerHandler.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg.what = N_READ_FAIL;
					bannerHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	private Handler bannerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message, including the failure codes 119 and N_READ_FAIL that fall to default,
			// dismisses the dialog.
			dismissProgressDialog();
			switch (msg.what) {
			case 118:
				setViewpagerWithData();
				break;
			case N_READ_SUCCESS:
				showNetData((List<NewsInfo>) msg.obj);
				break;
			default:
				break;
			}
		}

	};

	/* 设置Viewpager以及广告条目 */
	private void setViewpagerWithData() {
		// Each banner gets one page and one dot in the same order, so dotlist and viewlist indexes
		// match bannerList.
		for (int i = 0; i < bannerList.size(); i++) {
			// A final copy of i lets each click listener remember its own banner.
			final int index = i;
			View itemview = inflater.inflate(R.layout.home_banner_item_layout, null);
			ImageView img = (ImageView) itemview.findViewById(R.id.banner_img);
			ImageLoader.getInstance().displayImage(bannerList.get(i).img, img);
			viewlist.add(itemview);

			View dotimg = inflater.inflate(R.layout.dot_layout, null);
			ImageView dot = (ImageView) dotimg.findViewById(R.id.dot);
			dotLayout.addView(dotimg);
			dotlist.add(dot);

			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Type "0" opens an ad with linkid as "adid"; any other type opens a news
					// detail built from the banner's linkid, title and addtime.
					if (bannerList.get(index).type.equals("0")) {
						Intent intent = new Intent(mContext, AdActivity.class);
						intent.putExtra("adid", bannerList.get(index).linkid);
						startActivity(intent);
					} else {
						Intent intent = new Intent(mContext, NewsDetailActivity.class);
						NewsInfo newsInfo = new NewsInfo();
						newsInfo.newsid = bannerList.get(index).linkid;
						newsInfo.newstitle = bannerList.get(index).title;
						newsInfo.addtime = bannerList.get(index).addtime;
						intent.putExtra("news", newsInfo);
						startActivity(intent);
					}
				}
			});
		}

		viewPager.setAdapter(new MyPageAdapter());
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// With no banners, nothing is selected and the title stays unchanged.
		if (bannerList.size() > 0) setSelectViewpagerNowpos(0);
	}

	/* ViewPager onPageSelected监听器 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		private EdgeEffectCompat leftEdge;
		private EdgeEffectCompat rightEdge;

		/**
		 * Reads the pager's private edge-effect fields through reflection on its runtime class; if
		 * the lookup throws, both edges stay null and scrolling is left alone.
		 */
		public MyOnPageChangeListener() {
			try {
				Field leftEdgeField = viewPager.getClass().getDeclaredField("mLeftEdge");
				Field rightEdgeField = viewPager.getClass().getDeclaredField("mRightEdge");
				if (leftEdgeField != null && rightEdgeField != null) {
					leftEdgeField.setAccessible(true);
					rightEdgeField.setAccessible(true);
					leftEdge = (EdgeEffectCompat) leftEdgeField.get(viewPager);
					rightEdge = (EdgeEffectCompat) rightEdgeField.get(viewPager);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Finishing both edges and shrinking them to zero on every scroll step keeps the
			// overscroll glow from showing at the first and last banner.
			if (leftEdge != null && rightEdge != null) {
				leftEdge.finish();
				rightEdge.finish();
				leftEdge.setSize(0, 0);
				rightEdge.setSize(0, 0);
			}
		}

		@Override
		public void onPageSelected(int positon) {
			setSelectViewpagerNowpos(positon);
		}
	}

	/* ViewPager适配器 */
	class MyPageAdapter extends PagerAdapter {
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return viewlist.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild every page on each data change instead of
			// keeping cached ones.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// An error from addView is swallowed and the same view from viewlist is still returned
			// as the page key.
			try {
				((ViewPager) container).addView(viewlist.get(position));
			} catch (Exception e) {
			}
			return viewlist.get(position);
		}
	}

	private void setSelectViewpagerNowpos(int pos) {
		// Resets every dot first so only the one at pos stays highlighted.
		for (int i = 0; i < dotlist.size(); i++) {
			dotlist.get(i).setBackgroundResource(R.drawable.dot_icon);
		}
		// Called only with a banner at pos: a successful banner response with zero items selects none.
		titleTextView.setText(bannerList.get(pos).title);
		dotlist.get(pos).setBackgroundResource(R.drawable.dot_select_icon);
	}

	/**
	 * Stops the refresh and load-more indicators; callers run it right after starting a fetch, so
	 * they stop before the data arrives.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// A refresh resets the current tab's cursor to "0" and clears its cache, so the next page
		// replaces the adapter's contents instead of being appended; loading more waits for that page.
		isMore = false;
		if (type.equals(BASKETBALL)) {
			b_newsId = "0";
			basketlist.clear();
		} else {
			f_newsId = "0";
			footlist.clear();
		}
		listView.setPullLoadEnable(false);
		getNews();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Precondition: the current cache is not empty; load-more is enabled only after a page of
		// at least NUM items was shown.
		isMore = true;
		if (type.equals(BASKETBALL)) {
			b_newsId = basketlist.get(basketlist.size() - 1).newsid;
		} else {
			f_newsId = footlist.get(footlist.size() - 1).newsid;
		}
		getNews();
		onLoad();
	}

	private void showNetData(List<NewsInfo> infos) {
		adapter.addList(infos, isMore);
		adapter.notifyDataSetChanged();
		// E.g. a page of 10 enables load-more, while a page of 7 is taken as the last and disables
		// it.
		if (infos.size() >= NUM) {
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
		}
	}

	private void setNews() {
		if (type.equals(BASKETBALL)) {
			tempList = basketlist;
		} else {
			tempList = footlist;
		}
		// Uses the cached count, not the last page size, e.g. 23 cached items enable load-more.
		if (tempList.size() >= NUM) {
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
		}
		// false makes the adapter take the tab's whole cache instead of appending to what it
		// shows.
		adapter.addList(tempList, false);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
		// positions 0 and 1 are the list headers
		if (type.equals(BASKETBALL)) {
			// Indexes the tab's cache rather than the adapter, e.g. position 5 opens basketlist
			// item 3; taps on the headers or past the end are ignored.
			if ((position - 2) >= 0 && (position - 2) < basketlist.size()) {
				intent.putExtra("news", basketlist.get(position - 2));
				startActivity(intent);
			}
		} else {
			if ((position - 2) >= 0 && (position - 2) < footlist.size()) {
				intent.putExtra("news", footlist.get(position - 2));
				startActivity(intent);
			}
		}
	}
}
