package com.tormeto.gosport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 放在列表项里的评论列表：把适配器的每一项竖向排开，不滚动
 */
public class CommentListView extends LinearLayout {

	public CommentListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public CommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}
}
