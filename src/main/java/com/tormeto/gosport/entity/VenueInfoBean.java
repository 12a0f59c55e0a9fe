/*
 * Venue details with photo lists, matches and resident players. The constructor creates all four
 * lists empty, so they can be read before any data is set.
 */
package com.tormeto.gosport.entity;

import java.util.ArrayList;
import java.util.List;

public class VenueInfoBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/** 场地ID */
	public String id;
	/** 场馆名字 */
	public String venuename;
	/** 电话 */
	public String phone;
	/** 地址 */
	public String address;
	/** 场地照片 */
	public List<String> imglist;
	/** 场馆和比赛 */
	public List<MatchListBean> matchlist;
	/** 常驻球员 */
	public List<UserInfo> cuserlilst;
	/** 活动照片 */
	public List<String> actimglist;
	/** 活动数 */
	public int actcount;

	public VenueInfoBean() {
		imglist = new ArrayList<String>();
		matchlist = new ArrayList<MatchListBean>();
		cuserlilst = new ArrayList<UserInfo>();
		actimglist = new ArrayList<String>();
	}

}
