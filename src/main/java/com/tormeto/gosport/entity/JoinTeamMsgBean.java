/*
 * A join-team message linking a user (uid, nickname, sex) to a team (teamid, teamname). isthrough
 * is a string code, so compare it as text.
 */
package com.tormeto.gosport.entity;

public class JoinTeamMsgBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    public String id;
    public String uid;
    public String teamid;
    public String nickname;
    public String sex;
    public String teamname;
    /***消息状态，0未通过，1是以通过**/
    public String isthrough;
}
