/*
 * A Pyq message with its author, text and counts kept as strings. It also holds three lists that
 * start empty: img images, zhanlist UserInfo entries, and commentList CircleComment items, each of
 * which carries its own nested replies.
 */
package com.tormeto.gosport.entity;

import java.util.ArrayList;
import java.util.List;

public class CircleMessage extends BaseBean {
	public String pyqid;
	public String uid;
	public String nickname;
	public String sex;
	public String headimg;
	public String location;
	public String addtime;
	public String content;
	public List<ImageBean> img = new ArrayList<ImageBean>();
	public String zhancount;
	public String plcount;
	public String sharecount;
	public String isZhan;
	public List<UserInfo> zhanlist = new ArrayList<UserInfo>();
	public List<CircleComment> commentList = new ArrayList<CircleComment>();
}
