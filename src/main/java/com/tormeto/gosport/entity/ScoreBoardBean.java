/*
 * One scorer-board row, listed in the league data beans: player, team and role, with totalscore
 * held as a string.
 */
package com.tormeto.gosport.entity;

public class ScoreBoardBean extends BaseBean {
    private static final long serialVersionUID = 1L;
	public String nickname;
	public String sex;
	public String uid;
	public String headimg;
	public String teamname;
	public String totalscore;
	public String role;
	public String postion;
	

}
