/*
 * Holds one comment on a Yhb entry, with its author and replied-to user. hfdata nests replies of
 * the same type. sex, hfsex and hfdata start non-null.
 */
package com.tormeto.gosport.entity;

import java.util.ArrayList;
import java.util.List;

public class ActCommentlistBean extends BaseBean {
	private static final long serialVersionUID = 1L;
    public String content;//评论内容
    public long addtime;//评论时间
    public int yhbplid;//征召令评论id
    public String yhbid;//征召令id
    public String headimg;
    public String hfnickname;
    public String hfuid;
    public String uid;
    public String nickname;
    public String sex="";
    /**被回复人性别*/
    public String hfsex="";
    public List<ActCommentlistBean> hfdata=new ArrayList<ActCommentlistBean>();
}
