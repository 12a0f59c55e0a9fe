/*
 * Shows a venue's details from the VenuelistBean passed in the "info" extra: a header with name,
 * address, phone, counts and an image pager with dots, above a paged list of comments. The header
 * is filled at once from that bean, and three background fetches keyed by ycdid then load the
 * users who saved the venue, its matches and its comments. Each worker thread posts a Message to
 * its own main-thread Handler, with what set to 200 or 500 and obj holding an Object[] of success
 * flag, error text and result list. A pull-down refresh reruns all three fetches, and load-more
 * asks for the next comment page using the last loaded comment's id.
 */
package com.tormeto.gosport.activity;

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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormeto.gosport.adapter.VenueCommentlistAdapter;
import com.tormeto.gosport.adapter.VenueMatchListAdapter;
import com.tormeto.gosport.entity.MatchListBean;
import com.tormeto.gosport.entity.UserInfo;
import com.tormeto.gosport.entity.VenueCommentlistBean;
import com.tormeto.gosport.entity.VenueInfoBean;
import com.tormeto.gosport.entity.VenuelistBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.ChildViewPager;
import com.tormeto.gosport.view.CircleImageView;
import com.tormeto.gosport.view.MyGridView;
import com.tormeto.gosport.view.MyListview;
import com.tormeto.gosport.view.XListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 场地
 */
public class VenueinfoActivity extends BaseFragmentActivity implements View.OnClickListener,XListView.IXListViewListener{
	/** 每页显示的条数 */
	private static final int PAGE_NUM = 10;
	private LayoutInflater inflater = null;
	private XListView listView = null;
	private TextView nodataTextView = null;
	private View headView;
	ChildViewPager viewPager;
	TextView venuenameTextView,addressTextView,phoneTextView,collectCountTextView,actCountTextView,msgCountTextView;
	MyListview matchListview;
	LinearLayout dotLayout,collectuserLayout,actLayout,moreMatchLayout;
	MyGridView picGridView;
	TextView picCountTextView;
	/**
	 * Pages and dots are parallel lists: index i in both belongs to image i of listBean.img.
	 */
	private List<View> viewlist = new ArrayList<View>();
	private List<View> dotlist = new ArrayList<View>();
	private VenueCommentlistAdapter adapter = null;

	/**
	 * Every request and the header read from this bean, so it must be in the intent before
	 * onCreate runs.
	 */
	private VenuelistBean listBean = null;
	private LMImageLoader imageLoader = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.venue_info_layout);
		listBean = (VenuelistBean) getIntent().getSerializableExtra("info");
		// The inherited mImageLoader draws user heads with a default head image, while imageLoader
		// draws banner pictures with a separate default.
		mImageLoader = new LMImageLoader(mContext, R.drawable.default_head_img);
		imageLoader = new LMImageLoader(mContext, R.drawable.default_local);
		inflater = LayoutInflater.from(mContext);
		initData();
	}

	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setRightLayout(R.string.venue_comment, true);
		setTitleStrText("场地详情");
		
		listView = (XListView) findViewById(R.id.venue_infolist);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		addHeader();
		getInfo();
		getmatchlist();
	}

	private void addHeader() {
		// The comment adapter starts empty, and commentHandler fills it page by page.
		adapter = new VenueCommentlistAdapter(mContext, new ArrayList<VenueCommentlistBean>());
		listView.setAdapter(adapter);
		headView = inflater.inflate(R.layout.venue_info_head_layout, null);
		viewPager = (ChildViewPager) headView.findViewById(R.id.banner_vp);
		venuenameTextView = (TextView) headView.findViewById(R.id.venue_name_tv);
		dotLayout = (LinearLayout) headView.findViewById(R.id.dotslayout);
		addressTextView = (TextView) headView.findViewById(R.id.venue_address_tv);
		phoneTextView = (TextView) headView.findViewById(R.id.venue_phone_tv);
		matchListview = (MyListview) headView.findViewById(R.id.matchlist);
		collectCountTextView = (TextView) headView.findViewById(R.id.collect_count);
		collectuserLayout = (LinearLayout) headView.findViewById(R.id.xg_layout);
		actCountTextView = (TextView) headView.findViewById(R.id.act_count);
		actLayout = (LinearLayout) headView.findViewById(R.id.venue_act_layout);
		actLayout.setOnClickListener(this);
		msgCountTextView = (TextView) headView.findViewById(R.id.message_count);
		nodataTextView = (TextView) headView.findViewById(R.id.nodata_tv);
		listView.addHeaderView(headView);
		setHeadviewData();
		// Cursor 0 asks for the first comment page, which replaces the list rather than appending.
		getCommentlist(0);
	}
	
	private void setHeadviewData(){
		venuenameTextView.setText(listBean.name);
		addressTextView.setText(listBean.location);
		phoneTextView.setText(listBean.tel);
		msgCountTextView.setText("("+listBean.msgcount+")");
		actCountTextView.setText("("+listBean.yhbcount+")");
		
		setViewpagerWithData();
	}
	
	private void setViewpagerWithData(){
		// Each image URL yields one pager page and one dot, so a venue with no images gets
		// neither.
		for (int i = 0; i < listBean.img.size(); i++) {
			View itemview = inflater.inflate(R.layout.home_banner_item_layout, null);
			ImageView img = (ImageView) itemview.findViewById(R.id.banner_img);
			imageLoader.loadImage(mContext, img, listBean.img.get(i));
			viewlist.add(itemview);
			View dotimg = inflater.inflate(R.layout.dot_layout, null);
			ImageView dot = (ImageView) dotimg.findViewById(R.id.dot);
			dotLayout.addView(dotimg);
			dotlist.add(dot);
			
		}
		// The listener is built after viewPager is assigned, because its constructor reads edge
		// effects from that instance.
		viewPager.setAdapter(new MyPageAdapter());
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Highlights the first dot so the indicator matches the page shown at start.
		setSelectViewpagerNowpos(0);
	}
	
	private void setCollectlayout(final List<UserInfo> list){
		// Cleared first so a refresh redraws the heads instead of adding a second set.
		collectuserLayout.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			View item = inflater.inflate(R.layout.xg_item_layout, null);
			CircleImageView headimg = (CircleImageView) item.findViewById(R.id.headimg);
			// The tag stores the row index, which onClick reads back to find the user in list.
			headimg.setTag(i);
			headimg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					// If the tapped user's uid matches the stored "uid" preference, the user's own
					// homepage opens; any other uid opens another person's page with that uid as
					// an extra.
					if(Utils.getpreference(mContext, "uid").equals(list.get(pos).uid)){
						Intent intent = new Intent(mContext, PersonHomepageActivity.class);
						mContext.startActivity(intent);
					}else{
						Intent intent = new Intent(mContext, OtherPersonHomepageActivity.class);
						intent.putExtra("uid", ""+list.get(pos).uid);
						mContext.startActivity(intent);
					}
				}
			});
			mImageLoader.loadImage(mContext, headimg, list.get(i).headimg);
			RelativeLayout hb = (RelativeLayout) item.findViewById(R.id.headbg_layout);
			// Sex "1" gets the man's ring, and any other value gets the woman's ring.
			if (list.get(i).sex.equals("1")) {
				hb.setBackgroundResource(R.drawable.head_man_circle);
			} else {
				hb.setBackgroundResource(R.drawable.head_woman_circle);
			}
			collectuserLayout.addView(item);
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = null;
		switch (v.getId()) {
		case R.id.venue_act_layout:
			intent = new Intent(mContext, VenueActlistActivity.class);
			intent.putExtra("info", listBean);
			startActivity(intent);
			break;
		case R.id.title_right_layout:
			// 发评论
			intent = new Intent(mContext, VenueCommentActivity.class);
			intent.putExtra("info", listBean);
			// onActivityResult checks the result code 1005, not this request code.
			startActivityForResult(intent, 1005);
			break;
		default:
			break;
		}
	}
	
	// 0.获取场馆收藏用户
		private void getInfo() {
			// Network call off the UI thread. The result goes back through collectHandler, which
			// runs on the main thread because it was created there.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					try {
						msg.obj = JsonUtils.getCollectVeanueUserlist(listBean.ycdid + "");
						msg.what = 200;
					} catch (Exception e) {
						msg.what = 500;
					}
					collectHandler.sendMessage(msg);
				}
			}).start();
		}
	private Handler collectHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Both the progress dialog and the refresh indicator stop on whichever reply arrives
			// first, not after all three.
			dismissProgressDialog();
			listView.stopRefresh();
			switch (msg.what) {
			case 200:
				// On success obj[0] is the Boolean flag, obj[1] the server message shown on
				// failure, and obj[2] the user list.
				Object[] obj = (Object[]) msg.obj;
				boolean result = (Boolean) obj[0];
				if (result) {
					@SuppressWarnings("unchecked")
					List<UserInfo> list = (List<UserInfo>) obj[2];
					collectCountTextView.setText("("+list.size()+")");
					setCollectlayout(list);
				} else {
					showToast(obj[1] + "");
				}
				break;
			case 500:
				showToast("获取数据失败，请稍后再试~~");
				break;

			default:
				break;
			}
		}
	};
	
	// 2.场馆比赛列表
	private void getmatchlist() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = JsonUtils.getMatchlistFromVenue(listBean.ycdid+"");
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				matchHandler.sendMessage(msg);
			}
		}).start();
	}
	
	private Handler matchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			listView.stopRefresh();
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				boolean result = (Boolean) obj[0];
				if (result) {
					@SuppressWarnings("unchecked")
					List<MatchListBean> list = (List<MatchListBean>) obj[2];
					// A new adapter replaces the match list on every reply, so a refresh does not
					// duplicate rows.
					matchListview.setAdapter(new VenueMatchListAdapter(mContext, list));
				} else {
					showToast(obj[1] + "");
				}
				break;
			case 500:
				showToast("获取数据失败，请稍后再试~~");
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onRefresh() {
		// A refresh reloads all three sections, and cursor 0 makes the comment list start over.
		getInfo();
		getmatchlist();
		getCommentlist(0);
	}

	@Override
	public void onLoadMore() {
		// The id of the last loaded comment is the cursor for the next page; after ten comments
		// ending with id 57, the request sends "57".
		getCommentlist(adapter.getAll().get(adapter.getAll().size() - 1).ycdmsgid);
	}
	
	// 3.获取场馆评论列表
	private void getCommentlist(final int ycdmsgid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = JsonUtils.getVenueCommentlist(listBean.ycdid+"",ycdmsgid+"", PAGE_NUM);
					// arg1 carries the cursor to the handler so it can tell a first page (0) from
					// a later one.
					msg.arg1 = ycdmsgid;
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				commentHandler.sendMessage(msg);
			}
		}).start();
	}
	
	private Handler commentHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			listView.stopRefresh();
			listView.stopLoadMore();
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				boolean result = (Boolean) obj[0];
				if (result) {
					List<VenueCommentlistBean> list = (List<VenueCommentlistBean>) obj[2];
					// A full page of PAGE_NUM (10) keeps load-more on; a page of 7 means nothing
					// follows, so load-more is turned off.
					if (list.size() == PAGE_NUM) {
						listView.setPullLoadEnable(true);
					} else {
						listView.setPullLoadEnable(false);
					}
					// Only a first page clears the old rows and decides whether the empty-state
					// text shows, while later pages just append.
					if (msg.arg1 == 0) {
						adapter.getAll().clear();
						if (list.size() == 0) {
							nodataTextView.setVisibility(View.VISIBLE);
						} else {
							nodataTextView.setVisibility(View.GONE);
						}
					}
					adapter.addList(list);
					adapter.notifyDataSetChanged();
				} else {
					showToast(obj[1] + "");
				}
				break;
			case 500:
				showToast("获取数据失败，请稍后再试~~");
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Serves the views prebuilt in viewlist rather than inflating pages on demand.
	 */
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
			// POSITION_NONE makes the pager drop and rebuild every page whenever the adapter
			// reports a change.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try {
				// Any exception from addView is ignored, and the same view is still returned as
				// the page key.
				container.addView(viewlist.get(position));
			} catch (Exception e) {

			}
			return viewlist.get(position);
		}

	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		private EdgeEffectCompat leftEdge;
		private EdgeEffectCompat rightEdge;
		public MyOnPageChangeListener() {
			// 下面是解决ViewPager滑到尽头时有蓝色阴影的问题
			try {
				// Reads ViewPager's private edge-effect fields by name through reflection.
				Field leftEdgeField = ViewPager.class.getDeclaredField("mLeftEdge");
				Field rightEdgeField = ViewPager.class.getDeclaredField("mRightEdge");
				if (leftEdgeField != null && rightEdgeField != null) {
					leftEdgeField.setAccessible(true);
					rightEdgeField.setAccessible(true);
					// If the fields are not found, both edges stay null and onPageScrolled does
					// nothing.
					leftEdge = (EdgeEffectCompat) leftEdgeField.get(viewPager);
					rightEdge = (EdgeEffectCompat) rightEdgeField.get(viewPager);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Each scroll callback ends any glow and shrinks both edges to zero, so none is drawn
			// at either end.
			if (leftEdge != null && rightEdge != null) {
				leftEdge.finish();
				rightEdge.finish();
				leftEdge.setSize(0, 0);
				rightEdge.setSize(0, 0);
			}
		}

		@Override
		public void onPageSelected(int position) {
			setSelectViewpagerNowpos(position);
		}
	}
	
	private void setSelectViewpagerNowpos(int pos) {
		// All dots are reset first, so exactly one is highlighted after each page change.
		for (int i = 0; i < dotlist.size(); i++) {
			dotlist.get(i).setBackgroundResource(R.drawable.dot_icon);
		}
		// A venue without images has no dot to select.
		if (!dotlist.isEmpty()) {
			dotlist.get(pos).setBackgroundResource(R.drawable.dot_select_icon);
		}
	}
	
	/**
	 * Builds a fixed sample VenueInfoBean with placeholder texts and empty image URLs. Nothing
	 * calls it.
	 */
	private VenueInfoBean getBean() {
		VenueInfoBean info = new VenueInfoBean();
		info.venuename = "场馆名称";
		for (int i = 0; i < 3; i++) {
			info.imglist.add("");
		}
		info.address = "四川省陈都市武侯区";
		info.phone = "028-12345678";
		for (int i = 0; i < 2; i++) {
			MatchListBean mb = new MatchListBean();
			mb.ateamname = "屌丝队";
			mb.bteamname = "马刺队";
			mb.ateamscore = "10";
			mb.bteamscore = "5";
			info.matchlist.add(mb);
		}
		for (int i = 0; i < 5; i++) {
			info.cuserlilst.add(new UserInfo());
		}
		info.actcount = 10;
		for (int i = 0; i < 3; i++) {
			info.actimglist.add("");
		}
		return info;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The comment screen signals a new comment with result code 1005; the count grows by one
		// locally, and the first comment page is reloaded.
		if(resultCode==1005){
			listBean.msgcount+=1;
			msgCountTextView.setText("("+listBean.msgcount+")");
			getCommentlist(0);
		}
	}
}
