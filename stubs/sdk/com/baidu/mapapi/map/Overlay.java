/*
 * Stand-in for the Baidu map SDK (the map renderer): something put on the map.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
