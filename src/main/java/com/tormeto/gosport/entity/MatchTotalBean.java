/*
 * Per-player stat rows for each side of a match, ateam and bteam, both lists starting empty.
 */
package com.tormeto.gosport.entity;

import java.util.ArrayList;
import java.util.List;

public class MatchTotalBean extends BaseBean {
    private static final long serialVersionUID = 1L;
	public List<MatchTotalItemBean> ateam = new ArrayList<MatchTotalItemBean>();
	public List<MatchTotalItemBean> bteam = new ArrayList<MatchTotalItemBean>();

}
