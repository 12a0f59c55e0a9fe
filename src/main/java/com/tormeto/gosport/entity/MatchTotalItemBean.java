/*
 * One player's line in a match: identity, position, plus assists and goal kept as strings.
 */
package com.tormeto.gosport.entity;

public class MatchTotalItemBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    public String uid;
    public String nickname;
    public String headimg;
    public String postion;
    /** 助攻，得分*/
    public String assists;
    public String goal;
}
