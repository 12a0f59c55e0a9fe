/*
 * Shows the photos of one team album, passed as the "bean" extra, as swipeable ViewPager pages.
 * getPhotos fetches the album on a worker thread. photoHandler passes the list to
 * setViewpagerWithData, which inflates one page view per photo and installs a new adapter, or
 * shows the empty-album message instead. The add button, hidden when ismy is 2, opens
 * AddTeamphotosForOtherActivity, and a result code of 1005 triggers a fresh fetch. A page-change
 * listener reaches the ViewPager's private edge effects by reflection and collapses them on each
 * scroll.
 */
package com.tormeto.gosport.activity;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeto.gosport.entity.PhotoInfoBean;
import com.tormeto.gosport.entity.PhotolistiBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.LMImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 球队相册详情
 */
public class TeamPhotosInfoActivity extends BaseFragmentActivity
{
	private TextView nameTextView, nodataTextView, timeTextView;
	private PhotolistiBean bean = null;
	/**
	 * One inflated page per photo, indexed by page position; it is rebuilt on each load.
	 */
	private List<View> viewlist = new ArrayList<View>();
	private ViewPager viewPager = null;
	private LayoutInflater inflater = null;
	private TextView backTextView = null;
	private Button addPicButton = null;
	/**
	 * Defaults to 1; the value 2 makes the add button INVISIBLE, which keeps its layout space.
	 */
	private int ismy = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_photos_layout);
		bean = (PhotolistiBean) getIntent().getSerializableExtra("bean");
		inflater = LayoutInflater.from(mContext);
		mImageLoader = new LMImageLoader(mContext, R.drawable.default_local);
		ismy=getIntent().getIntExtra("ismy", 1);
		init();
	}

	@SuppressWarnings("deprecation")
	public void init()
	{
		viewPager = (ViewPager) findViewById(R.id.photo_vp);
		nodataTextView = (TextView) findViewById(R.id.nophoto);
		nameTextView = (TextView) findViewById(R.id.activity_name_tv);
		nameTextView.setText(bean.name);
		timeTextView = (TextView) findViewById(R.id.activity_time_tv);
		timeTextView.setText(bean.date);
		backTextView = (TextView) findViewById(R.id.title_left_tv);
		backTextView.setOnClickListener(this);
		addPicButton = (Button) findViewById(R.id.add_photo_btn);
		addPicButton.setOnClickListener(this);
		if(ismy==2)
		{
			addPicButton.setVisibility(View.INVISIBLE);
		}
		showProgressDialog("正在加载数据...");
		getPhotos();
	}

	@SuppressLint("HandlerLeak")
	private Handler photoHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			dismissProgressDialog();
			// Only 200 is handled, so a failed request (500) just closes the dialog with no
			// message.
			switch (msg.what)
			{
			case 200:
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0])
				{
					List<PhotoInfoBean> list = (List<PhotoInfoBean>) obj[2];
					setViewpagerWithData(list);
				}
				else
				{
					showToast("" + obj[1]);
				}
				break;
			}

		}
	};

	private void getPhotos()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				Message msg = new Message();
				try
				{
					// The album is identified by its teamimgcateid.
					msg.obj = JsonUtils.getTeamPhotoS(bean.teamimgcateid + "");
					msg.what = 200;
				} catch (Exception e)
				{
					msg.what = 500;
				}
				photoHandler.sendMessage(msg);
			}
		}).start();
	}

	private void setViewpagerWithData(List<PhotoInfoBean> list)
	{
		if (list.size() != 0)
		{
			nodataTextView.setVisibility(View.GONE);
			viewPager.setVisibility(View.VISIBLE);
			// Clearing makes a reload replace the pages rather than append to them.
			viewlist.clear();
			for (int i = 0; i < list.size(); i++)
			{
				View itemview = inflater.inflate(R.layout.team_photos_item_layout, null);
				ImageView img = (ImageView) itemview.findViewById(R.id.image);
				mImageLoader.loadImage(mContext, img, list.get(i).img);
				viewlist.add(itemview);
			}
			// A new adapter and listener are installed on every successful load.
			viewPager.setAdapter(new MyPageAdapter());
			viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		}
		else
		{
			nodataTextView.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
		}
	}

	class MyPageAdapter extends PagerAdapter
	{

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView((View) object);
		}

		@Override
		public int getCount()
		{
			return viewlist.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		@Override
		public int getItemPosition(Object object)
		{
			// POSITION_NONE tells ViewPager that every page is stale, so all pages are rebuilt on
			// data changes.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			try
			{
				// addView throws if the view still has a parent, which can happen when a page is
				// re-instantiated. The exception is swallowed, and the same view is returned
				// either way.
				container.addView(viewlist.get(position));
			} catch (Exception e)
			{
			}
			return viewlist.get(position);
		}
	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
	{
		private EdgeEffectCompat leftEdge;
		private EdgeEffectCompat rightEdge;

		public MyOnPageChangeListener()
		{
			try
			{
				// getDeclaredField looks only at the runtime class itself and throws
				// NoSuchFieldException when the field is absent. In that case the catch leaves
				// both edges null and onPageScrolled does nothing.
				Field leftEdgeField = viewPager.getClass().getDeclaredField("mLeftEdge");
				Field rightEdgeField = viewPager.getClass().getDeclaredField("mRightEdge");
				if (leftEdgeField != null && rightEdgeField != null)
				{
					leftEdgeField.setAccessible(true);
					rightEdgeField.setAccessible(true);
					leftEdge = (EdgeEffectCompat) leftEdgeField.get(viewPager);
					rightEdge = (EdgeEffectCompat) rightEdgeField.get(viewPager);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			// Finishing both edge effects and shrinking them to 0×0 on every scroll callback keeps
			// the overscroll glow from appearing.
			if (leftEdge != null && rightEdge != null)
			{
				leftEdge.finish();
				rightEdge.finish();
				leftEdge.setSize(0, 0);
				rightEdge.setSize(0, 0);
			}
		}

		@Override
		public void onPageSelected(int positon)
		{

		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.add_photo_btn:
			Intent intent = new Intent(mContext, AddTeamphotosForOtherActivity.class);
			intent.putExtra("bean", bean);
			// Request code 1005 opens the upload screen for this album.
			startActivityForResult(intent, 1005);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked: the upload screen must finish with result 1005 for the
		// album to reload.
		if (resultCode == 1005)
		{
			getPhotos();
		}
	}
}
