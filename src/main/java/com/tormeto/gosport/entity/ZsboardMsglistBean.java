/*
 * One message with author, team, content, comment count and a long addtime; playernum is an int
 * here, unlike the string in ZsbCommentList.
 */
package com.tormeto.gosport.entity;

public class ZsboardMsglistBean extends BaseBean {

    private static final long serialVersionUID = 1L;
    
    public String uid;
    public String zsbid;
    public String teamid;
    public int playernum;
    /** 队伍角色 */
    public String role;
    public String sex;
    public String nickname;
    public String headimg;
    public String content;
    public int commentnum;
    public long addtime;
    
}
