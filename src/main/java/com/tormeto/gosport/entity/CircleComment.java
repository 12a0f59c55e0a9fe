/*
 * One comment on a CircleMessage, tied to it by pyqid. Its replies sit in hfdata as
 * CircleReplyComment items, an empty list by default.
 */
package com.tormeto.gosport.entity;

import java.util.ArrayList;
import java.util.List;

public class CircleComment extends BaseBean {
	public String pyqplid;
	public String pyqid;
	public String uid;
	public String nickname;
	public String addtime;
	public String content;
	public String sex;
	public String headimg;
	public List<CircleReplyComment> hfdata = new ArrayList<CircleReplyComment>();
}
