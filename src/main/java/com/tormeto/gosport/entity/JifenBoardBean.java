/*
 * One team row inside the groups of LminfoFootballDataBean.jifenbang. Beyond fu and shen it adds
 * ping, and keeps jsq and jifen as strings.
 */
package com.tormeto.gosport.entity;

public class JifenBoardBean extends BaseBean {
	
	private static final long serialVersionUID = 1L;
	public int fu;
	public String img;
	public String name;
	public String jsq;
	public String jifen;
	public int ping;
	public int shen;
	public int teamid;
	

}
