/*
 * A reply under a CircleComment, linked by pyqplid. It gives the author plus, in the hf-prefixed
 * fields, the user being replied to.
 */
package com.tormeto.gosport.entity;

public class CircleReplyComment extends BaseBean {
	public String uid;
	public String pyqplhfid;
	public String pyqplid;
	public String hfuid;
	public String nickname;
	public String sex;
	public String hfnickname;
	public String hfsex;
	public String content;
}
