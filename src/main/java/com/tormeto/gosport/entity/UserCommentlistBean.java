/*
 * One comment on a user, with the fields of the person replied to and a nested list of replies of
 * the same type. The constructor starts that list empty, and the sex fields start as empty
 * strings.
 */
package com.tormeto.gosport.entity;

import java.util.ArrayList;
import java.util.List;

public class UserCommentlistBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    public int usermsgid;
    public String uid;
    /** 回复uid */
    public String touid;
    public String nickname;
    /** 性别 */
    public String sex = "";
    /** 回复人性别 */
    public String hfsex = "";
    /** 回复人 */
    public String hfnickname = "";
    public String headimg;
    public String content;
    public String addtime;

    public List<UserCommentlistBean> hfdata;

    public UserCommentlistBean() {
        hfdata = new ArrayList<UserCommentlistBean>();
    }

}
