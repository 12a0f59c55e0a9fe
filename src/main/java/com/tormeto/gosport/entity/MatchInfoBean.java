/*
 * Bundles a match's header (MatchListBean) with its per-side stats (MatchTotalBean), both
 * pre-created. mvpData stays null until set.
 */
package com.tormeto.gosport.entity;

public class MatchInfoBean extends BaseBean {
    private static final long serialVersionUID = 1L;
	/** 顶部数据*/
	public MatchListBean topData = new MatchListBean();
	/** 底部数据*/
	public MatchTotalBean bottomData = new MatchTotalBean();
	/** MVPdata*/
	public UserInfo mvpData;
	
}
