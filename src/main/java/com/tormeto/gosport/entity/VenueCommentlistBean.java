/*
 * One user comment on a venue booking, linked by ycdmsgid and ycdid; sex starts as an empty
 * string.
 */
package com.tormeto.gosport.entity;

public class VenueCommentlistBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/** 用户评论ID */
	public int ycdmsgid;
	/** 订场的ID */
	public int ycdid;
	public String uid;
	public String nickname;
	public String headimg;
	public String content;
	public String addtime;

	/** 用户性别 */
	public String sex = "";

}
