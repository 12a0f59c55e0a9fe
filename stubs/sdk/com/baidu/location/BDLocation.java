/*
 * Stand-in for the Baidu location SDK (the location device): a fix as LocationClient reports it.
 */
package com.baidu.location;

public class BDLocation {

	/** 定位成功 */
	public static final int TypeGpsLocation = 61;
	/** 定位失败 */
	public static final int TypeServerError = 167;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final String city;
	private final String district;

	BDLocation(int locType, double latitude, double longitude, String city, String district) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.district = district;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** null when the fix failed */
	public String getCity() {
		return city;
	}

	/** null when the fix failed */
	public String getDistrict() {
		return district;
	}
}
