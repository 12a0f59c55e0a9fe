/*
 * Horizontal tab bar that inflates one TextView per string in R.array.top_bar_labels and reports
 * taps to an OnTopIndicatorListener. setTabsDisplay colours the chosen tab green and the others
 * grey. Tab 0 is highlighted in the constructor, before a listener can be set, so no callback
 * fires for that first selection.
 */
package com.tormeto.gosport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeto.gosport.activity.R;

/**
 * 圈子页顶部的标签栏（关注 / 同城 / 随便看看）
 */
public class TopIndicator extends LinearLayout {

	private static final int COLOR_SELECTED = 0xFF2E7D32;
	private static final int COLOR_NORMAL = 0xFF666666;

	private OnTopIndicatorListener mTabListener;

	public TopIndicator(Context context) {
		this(context, null);
	}

	public TopIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		String[] labels = context.getResources().getStringArray(R.array.top_bar_labels);
		for (int i = 0; i < labels.length; i++) {
			TextView tab = (TextView) LayoutInflater.from(context).inflate(R.layout.top_indicator_item, this, false);
			tab.setText(labels[i]);
			// A final copy of the loop index is needed for the anonymous listener to capture.
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The highlight is updated before the listener runs, so the listener already
					// sees the tapped tab coloured.
					setTabsDisplay(getContext(), index);
					if (mTabListener != null) {
						mTabListener.onIndicatorSelected(index);
					}
				}
			});
			addView(tab);
		}
		setTabsDisplay(context, 0);
	}

	public void setOnTopIndicatorListener(OnTopIndicatorListener listener) {
		mTabListener = listener;
	}

	/** 高亮第index个标签 */
	public void setTabsDisplay(Context context, int index) {
		// Casts every child to TextView, so only tab views may be added; an index outside the
		// range leaves all tabs grey.
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}

	public interface OnTopIndicatorListener {
		void onIndicatorSelected(int index);
	}
}
