/*
 * One assist-board row, listed in the league data beans. It holds player, team, position and role,
 * with totalassists held as a string rather than a number.
 */
package com.tormeto.gosport.entity;

public class AssistBoardBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    public String teamname;//队伍名字
    public String teamid;//队伍id 
    public String uid;
    public String nickname;
    public String postion;
    public String sex;
    public String totalassists;
    public String headimg;
    public String role;
}
