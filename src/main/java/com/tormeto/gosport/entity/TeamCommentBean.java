/*
 * One comment on a team: who wrote it, when, its text, and its praise state and praise count.
 */
package com.tormeto.gosport.entity;

public class TeamCommentBean extends BaseBean {
    
    private static final long serialVersionUID = 1L;
    
    public String headimg;
    public String nickname;
    public String uid;
    public String addtime;
    public String msg;
    
    public String isPraise;
    public int praiseCount;
    
    public int teammsgid;
    
}
