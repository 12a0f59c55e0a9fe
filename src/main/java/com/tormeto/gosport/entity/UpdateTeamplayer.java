/*
 * Holds the values for changing a team member's number, role or acceptance.
 */
package com.tormeto.gosport.entity;

public class UpdateTeamplayer extends BaseBean {
    
    /** 用户id */
    public String uid;
    /** 球员号码 */
    public String playernum;
    /** 0-接收，1-拒绝 */
    public String isthrough = "";
    public String role;
    
}
