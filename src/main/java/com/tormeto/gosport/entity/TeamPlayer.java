/*
 * One team member's profile and membership state; it implements Serializable itself rather than
 * extending BaseBean.
 */
package com.tormeto.gosport.entity;

import java.io.Serializable;

public class TeamPlayer implements Serializable {

    private static final long serialVersionUID = 1L;
    
    public String headimg = "";
    public String nickname = "";
    public String role;
    public String tel = "";
    public String uid;
    public String playernum;
    public int state;
    public String isthrough = "";
    
}
