/*
 * One match message with author, text and praiseCount. matchmsgid and uid are ints, while isPraise
 * is a string.
 */
package com.tormeto.gosport.entity;

public class MatchCommentlistBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    public int matchmsgid;
    public String headimg;
    public int praiseCount;
    public String nickname;
    public int uid;
    public String addtime;
    public String msg;
    public String isPraise;
}
