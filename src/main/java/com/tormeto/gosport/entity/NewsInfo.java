/*
 * A news list item: id, title, tag, desc, time, image, comment count and share url, all strings.
 */
package com.tormeto.gosport.entity;

public class NewsInfo extends BaseBean {
	public String newsid;
	public String newstitle;
	public String newstag;//浏览数
	public String newsdesc;
	public String addtime;
	public String newsimg;
	public String commentcount;
	public String shareurl;
}
