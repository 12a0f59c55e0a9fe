/*
 * An MVP board row with player, team, role and position. mvpcount is a string, while uid is an
 * int.
 */
package com.tormeto.gosport.entity;

public class MvpBoardBean extends BaseBean {
    private static final long serialVersionUID = 1L;
	public String nickname;
	public String sex;
	public int uid;
	public String headimg;
	public String teamname;
	public String mvpcount;
	public String role;
	public String postion;
	

}
