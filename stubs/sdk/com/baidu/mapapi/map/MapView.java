/*
 * Stand-in for the Baidu map SDK (the map renderer): a plain view that draws no tiles and holds its
 * BaiduMap. A tap on the view (performClick) is a tap on the map at its centre.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		if (getBackground() == null) {
			setBackgroundColor(0xFFE8E4D8);
		}
	}

	public BaiduMap getMap() {
		return map;
	}

	@Override
	public boolean performClick() {
		super.performClick();
		map.clickMap();
		return true;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}
}
