/*
 * A flat comment or reply row whose fields all start as empty strings, not null.
 */
package com.tormeto.gosport.entity;

public class CircleAllComment extends BaseBean {
	public String uid = "";
	public String pyqplid = "";
	public String nickname = "";
	public String hfnickname = "";
	public String content = "";
	public String sex = "";
	public String hfsex = "";
}
