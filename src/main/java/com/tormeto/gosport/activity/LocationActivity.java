/*
 * Location picker: on open, and on the relocate button, it asks LocationUtils for the current
 * position and fills the coordinates, city, district and address line. A map tap replaces only the
 * coordinates. Confirm returns the values with result code 512, but only once some coordinates
 * exist. The MapView follows the activity's resume, pause and destroy.
 */
package com.tormeto.gosport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormeto.gosport.util.LocationUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

/**
 * 地图选点：先定位到当前位置，点地图换点，确定后以512返回lat、lng、address、city、district
 */
public class LocationActivity extends BaseFragmentActivity {

	private MapView mapView;
	private TextView addressTextView;
	/**
	 * Empty until a location arrives or the map is tapped; an empty lat blocks the confirm button.
	 */
	private String lat = "", lng = "", city = "", district = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_activity_layout);
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("选择位置");
		setRightLayout(R.string.sure, true);
		addressTextView = (TextView) findViewById(R.id.location_address);
		findViewById(R.id.relocation_img).setOnClickListener(this);
		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng point) {
				// A tap changes only lat and lng; city, district and the address text keep the
				// last located values.
				lat = String.valueOf(point.latitude);
				lng = String.valueOf(point.longitude);
			}

			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}
		});
		locate();
	}

	/**
	 * 定位到当前位置
	 */
	private void locate() {
		LocationUtils.getLocation(mContext, new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				// A null city is taken as a failed fix, and the earlier values are kept.
				if (location.getCity() == null) {
					showToast("定位失败");
					return;
				}
				lat = String.valueOf(location.getLatitude());
				lng = String.valueOf(location.getLongitude());
				city = location.getCity();
				district = location.getDistrict();
				// The address line is city and district joined, and this text is what is returned
				// as "address".
				addressTextView.setText(city + district);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.relocation_img:
			locate();
			break;
		case R.id.title_right_layout:
			// Only lat is checked, since every place that sets lat sets lng with it.
			if ("".equals(lat)) {
				showToast("请选择位置");
				return;
			}
			Intent data = new Intent();
			data.putExtra("lat", lat);
			data.putExtra("lng", lng);
			data.putExtra("address", addressTextView.getText().toString());
			data.putExtra("city", city);
			data.putExtra("district", district);
			setResult(512, data);
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// The map is destroyed before the activity's own teardown.
		mapView.onDestroy();
		super.onDestroy();
	}
}
