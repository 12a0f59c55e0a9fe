/*
 * First-run guide: a pager shows the GUIDES images one per page, and the start button appears only
 * on the last page. Pressing it records that the guide was seen and opens MainActivity.
 */
package com.tormeto.gosport.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

/**
 * 引导页，第一次进入时显示，看完后不再显示
 */
public class GuideActivity extends Activity {

	/**
	 * Page order of the guide; the last entry is the page that shows the start button.
	 */
	private static final int[] GUIDES = { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3,
			R.drawable.guide4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_layout);
		final Button startButton = (Button) findViewById(R.id.guide_start_btn);
		ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
		pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return GUIDES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page is a plain image view stretched to fill, built on demand and removed
				// in destroyItem.
				ImageView image = new ImageView(GuideActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				image.setImageResource(GUIDES[position]);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// 最后一页显示进入按钮
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// With four images the button shows only at position 3 and hides again if the user
				// swipes back.
				startButton.setVisibility(position == GUIDES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
		startButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// commit writes synchronously, so the flag is stored before this screen finishes.
				getSharedPreferences("first_pref", MODE_PRIVATE).edit().putBoolean("isFirstIn", false)
						.commit();
				startActivity(new Intent(GuideActivity.this, MainActivity.class));
				// finish takes the guide off the back stack, so back from MainActivity does not
				// return here.
				finish();
			}
		});
	}
}
