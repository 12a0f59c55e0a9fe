/*
 * A comment applying to join a team. It carries the author's and the reply target's fields, a
 * reply status and reply content, and replies of the same type in hfdata, which starts empty.
 */
package com.tormeto.gosport.entity;

import java.util.ArrayList;
import java.util.List;

public class ZsbCommentList extends BaseBean {

    private static final long serialVersionUID = 1L;

    public int zsbplid;
    /** 申请加入的队伍ID */
    public String zsbid;
    /** 发布人ID */
    public String uid;
    /** 发布人号码 */
    public String playernum;
    /** 队伍角色 */
    public String role;
    public String nickname;
    public String sex;
    /** 申请留言 */
    public String content;
    public String hfuid;
    public String hfnickname;
    public String hfsex;
    public String hfplayernum;
    /** 评论状态 0-尚未回复，1-回复 */
    public int zsbplhf;
    /** 回复内容 */
    public String plcontent;
    public String headimg;
    public String addtime;

    public List<ZsbCommentList> hfdata;

    public ZsbCommentList() {
        hfdata = new ArrayList<ZsbCommentList>();
    }

}
