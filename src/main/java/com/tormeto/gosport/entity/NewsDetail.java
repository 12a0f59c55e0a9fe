/*
 * A news body: newscontent plus videourl, both strings.
 */
package com.tormeto.gosport.entity;

public class NewsDetail extends BaseBean {
	public String videourl;
	public String newscontent;
}
