/*
 * One team row inside the groups of LminfoBasketDataBean.jifenbang. It holds int counters fu, shen
 * and lianshen, plus teamid and img.
 */
package com.tormeto.gosport.entity;

public class JifenBasketballBoardBean extends BaseBean {
	

	private static final long serialVersionUID = 1L;
	public int fu;
	public String img;
	public String name;
	public int shen;
	public int teamid;
	public int lianshen;
	

}
