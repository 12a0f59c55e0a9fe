/*
 * Plain holder for one city row: a name and its code, both null until set.
 */
package com.tormeto.gosport.entity;

/**
 * 城市数据库（raw/city）的一行：名称和编码
 */
public class MyListItem {

	private String name;
	private String pcode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}
}
