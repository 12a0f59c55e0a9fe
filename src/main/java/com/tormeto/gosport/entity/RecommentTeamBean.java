/*
 * Wraps teamData, a list of TeamInfoListBean entries that starts empty.
 */
package com.tormeto.gosport.entity;

import java.util.ArrayList;
import java.util.List;

public class RecommentTeamBean extends BaseBean {
	
	private static final long serialVersionUID = 1L;
	public List<TeamInfoListBean> teamData = new ArrayList<TeamInfoListBean>();

}
