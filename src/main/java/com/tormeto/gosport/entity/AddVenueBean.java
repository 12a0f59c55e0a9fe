/*
 * Plain string fields describing a place: name, type, tel, location text, xian and shi, plus lat
 * and lng.
 */
package com.tormeto.gosport.entity;

public class AddVenueBean extends BaseBean {
	public String xian;
	public String shi;
	public String location;
	public String type;
	public String name;
	public String tel;
	public String lat;
	public String lng;
}
