package com.tormeto.gosport.entity;

/**
 * Declares no serialVersionUID, so Java computes one from its fields.
 */
public class AdInfo extends BaseBean {
	public String adid;//广告id
	public String title;//广告标题
	public String content;//广告内容
	public String addtimea;//添加时间
}
