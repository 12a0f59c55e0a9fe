/*
 * An album entry with int teamimgcateid and teamid, a name, date, addtime, and a cover image
 * string.
 */
package com.tormeto.gosport.entity;

public class PhotolistiBean extends BaseBean {
    private static final long serialVersionUID = 1L;
	public String name;
	public String date;
	public int teamimgcateid;
	public String addtime;
	public String cover;
	public int teamid;
	

}
