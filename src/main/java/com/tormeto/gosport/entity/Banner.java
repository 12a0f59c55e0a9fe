/*
 * A banner entry: image, title, time, type, sort order and the linkid it points to, all held as
 * strings.
 */
package com.tormeto.gosport.entity;

public class Banner extends BaseBean {
	public String bannerid;
	public String title;
	public String addtime;
	public String type;
	public String img;
	public String sort;
	public String linkid;//链接id
}
