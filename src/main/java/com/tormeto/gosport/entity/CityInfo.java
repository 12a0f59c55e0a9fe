/*
 * Bean for one match area, with aid as its id, pid as its parent id and a display name; every
 * field starts as an empty string.
 */
package com.tormeto.gosport.entity;

/**
 * 比赛地区，城市的pid为"0"，区县的pid为所属城市的aid
 */
public class CityInfo extends BaseBean {

	private String aid = "";
	private String pid = "";
	private String name = "";

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
