package com.tormeto.gosport.entity;

public class MyScore extends BaseBean {
	/**
	 * 
	 * jfid:id
	 * uid:uid
	 * jf:积分
	 * msg:描述
	 * type:标签 0题词 1赠送 2签到
	 * addtime:时间
	 */
	public String jfid;//积分id
	public String uid;//用户id
	/**
	 * Points arrive as a string; parse them before summing.
	 */
	public String jf;//积分
	public String msg;//积分描述
	public String addtime;//积分时间
	public String type;//积分标签 0题词 1赠送 2签到 
}
