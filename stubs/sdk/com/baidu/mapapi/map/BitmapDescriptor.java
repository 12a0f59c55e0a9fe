/*
 * Stand-in for the Baidu map SDK (the map renderer): a marker image. Nothing is drawn, so no bitmap is
 * ever decoded.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	BitmapDescriptor() {
	}

	public void recycle() {
	}
}
