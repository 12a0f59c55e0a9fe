/*
 * One venue entry with location, images, type and counts. Coordinates appear both as the lat and
 * lng strings and as the latlng object, which the constructor creates along with an empty img
 * list.
 */
package com.tormeto.gosport.entity;

import java.util.ArrayList;
import java.util.List;

public class VenuelistBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	public int ycdid;
	public String name;
	public String tel;
	public String xian;
	public String shi;
	public String lat;
	public String lng;
	public String location;
	public List<String> img;
	public LatLngBean latlng;
	public String collect;
	/** 0-公共球场, 1-商业球场, 2-商业场馆 */
	public String type;
	public int yhbcount;
	/** 留言数 */
	public int msgcount;
	public long addtime;
	
	public VenuelistBean() {
		img = new ArrayList<String>();
		latlng = new LatLngBean();
	}

}
