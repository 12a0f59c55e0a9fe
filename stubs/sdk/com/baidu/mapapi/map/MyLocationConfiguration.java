/*
 * Stand-in for the Baidu map SDK (the map renderer): how the user's own location is shown.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	public enum LocationMode {
		NORMAL, FOLLOWING, COMPASS
	}
}
