/*
 * A News comment row (newscommentid, newsid) with author details. praisecount and ispraised arrive
 * as strings, so compare them as text.
 */
package com.tormeto.gosport.entity;

public class Comment extends BaseBean {
    public String newscommentid;
    public String newsid;
    public String uid;
    public String addtime;
    public String nickname;
    public String sex;
    public String headimg;
    public String content;
    /***评论点赞了几个**/
    public String praisecount;
    /***当前用户是否点赞**/
    public String ispraised;
    
}
