/*
 * Pairs one team's TeamInfo with its TeamPlayer list; the constructor creates both, so neither
 * starts null.
 */
package com.tormeto.gosport.entity;

import java.util.ArrayList;
import java.util.List;

public class TeamInfoBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	public TeamInfo teamData;
	public List<TeamPlayer> teamUserData;
	
	public TeamInfoBean() {
	    teamData = new TeamInfo();
	    teamUserData = new ArrayList<TeamPlayer>();
	}

}
