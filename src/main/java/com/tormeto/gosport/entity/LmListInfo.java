/*
 * A league list entry keyed by the int matchleagueid. Its type string selects the view, and img,
 * collect, addtime and location are held as strings.
 */
package com.tormeto.gosport.entity;

public class LmListInfo extends BaseBean {
    private static final long serialVersionUID = 1L;
    public int matchleagueid;
    public String img;
    /** 话题名字*/
    public String name;
    /** 参与的队伍*/
    public String desc;
    /** 0为积分榜，1为赛程**/
    public String type;
    public String collect;
    public String addtime;
    public String location;
}
