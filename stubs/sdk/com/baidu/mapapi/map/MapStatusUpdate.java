/*
 * Stand-in for the Baidu map SDK (the map renderer): a change of the map's centre or zoom (null or NaN
 * for no change).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

	final LatLng target;
	final float zoom;

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
