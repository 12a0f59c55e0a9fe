/*
 * One comment on a team message, with the fields of the person it replies to and a list of replies
 * of the same type, so comments nest; sex, hfsex and role start as empty strings.
 */
package com.tormeto.gosport.entity;

import java.util.ArrayList;
import java.util.List;

public class TeamMsgCommentlistBean extends BaseBean {

    private static final long serialVersionUID = 1L;
    
    public int yhbplid;
    public String uid;
    public String number;
    public String nickname;
    public String headimg;
    public String yhbid;
    public String content;
    public long addtime;

    /** 回复ID */
    public String hfuid;
    /** 回复姓名 */
    public String hfnickname;
    /** 回复姓名性别 */
    public String hfsex = "";
    /** 回复人号码 */
    public String hfnumber;
    
    public String sex = "";
    /** 我的队伍 队员角色 */
    public String role = "";
    
    /**
     * Replies nest through this field; the constructor starts it empty rather than null at every
     * level.
     */
    public List<TeamMsgCommentlistBean> hfdata;
    public TeamMsgCommentlistBean(){
        hfdata = new ArrayList<TeamMsgCommentlistBean>();
    }
    
}
