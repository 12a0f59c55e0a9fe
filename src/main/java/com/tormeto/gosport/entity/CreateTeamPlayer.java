/*
 * A serializable player entry carrying uid, a role code and playernum. It sits outside BaseBean
 * and LitePal.
 */
package com.tormeto.gosport.entity;

import java.io.Serializable;

public class CreateTeamPlayer implements Serializable {
    private static final long serialVersionUID = 1L;
	public String uid;//用户ID
	public String role;//0为队员1助教2领队
	/** 主力，替补*/
	public String playernum;
	
}
