/*
 * Starts location requests with a high-accuracy client that includes address data, and stores the
 * last reported city in a static field.
 */
package com.tormeto.gosport.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationUtils {

	private static LocationClient mLocationClient = null;

	public static String city = "";
	
	public static LocationClient getLocation(final Context context,
											 final BDLocationListener listener) {
		// Creates a new client on every call. The wrapper listener forwards each result and then
		// stops the client, so the 2000 ms scan span does not keep it polling.
		final LocationClient locationClient = new LocationClient(context);

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置高精度定位模式
		option.setCoorType("bd09ll");// 设置返回值的坐标类型
		option.setScanSpan(2000);// 设置发起定位请求的间隔时间（单位ms）
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setAddrType("all");

		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				listener.onReceiveLocation(bdLocation);
				locationClient.stop();
			}
		});
		locationClient.start();

		return locationClient;
	}

	public static void startLocation(Context mContext) {
		mLocationClient = LocationUtils.getLocation(mContext,
				new BDLocationListener() {
					@Override
					public void onReceiveLocation(BDLocation bdLocation) {
						// A result without a city leaves city unchanged. The wrapper in
						// getLocation stops the client anyway once this returns.
						if (bdLocation.getCity() != null) {
							city = bdLocation.getCity();
							// mLocationClient is assigned only after getLocation returns, so this
							// null check covers a result that arrives earlier.
							if (mLocationClient != null) {
								mLocationClient.stop();
								mLocationClient = null;
							}
						}
					}
				});
	}
}
