/*
 * Splits MVP candidates by side into aTeamPlayer and bTeamPlayer, both empty until filled.
 */
package com.tormeto.gosport.entity;

import java.util.ArrayList;
import java.util.List;

public class MVPplayerlistBean extends BaseBean {
    private static final long serialVersionUID = 1L;
	/** A队球员*/
	public List<MVPPlayerBean> aTeamPlayer = new ArrayList<MVPPlayerBean>();
	public List<MVPPlayerBean> bTeamPlayer = new ArrayList<MVPPlayerBean>();
	
}
