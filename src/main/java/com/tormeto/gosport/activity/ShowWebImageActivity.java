/*
 * Full-screen image viewer: it takes a list of image addresses in the "image" extra and a starting
 * index in "position". Each image is shown on its own pager page through the shared ImageLoader,
 * and a tap on any page closes the viewer.
 */
package com.tormeto.gosport.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 查看大图，左右滑动翻看，点击关闭
 */
public class ShowWebImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_webimage);
		// The pager's page count is this list's size.
		final List<String> images = getIntent().getStringArrayListExtra("image");
		ViewPager pager = (ViewPager) findViewById(R.id.imagePages);
		pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ShowWebImageActivity.this);
				// The image loads asynchronously into each page as the page is created.
				ImageLoader.getInstance().displayImage(images.get(position), image);
				image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Set after the adapter so the pager knows its page count; it starts at page 0 when no
		// position is passed.
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
	}
}
