/*
 * Stand-in for the Baidu map SDK (the map renderer): a named place on the map. No places are drawn, so
 * none is ever tapped.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
