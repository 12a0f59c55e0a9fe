/*
 * One fixture between an A side and a B side, each given by id, image, name and score as strings.
 * date is a long, and the support counts and mvpsupportoff are ints.
 */
package com.tormeto.gosport.entity;

public class MatchListBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    public String matchid;
    public long date;
    public String ateamid;
    public String ateamimg;
    public String ateamname;
    public String ateamscore;
    public String matchlocation;
    /** 足球为阶段赛程，篮球为轮次赛程*/
    public String name;
    /** 0为阶段赛程轮次赛程，1为淘汰赛*/
    public String type;
    public int ateamsupport;
    public int bteamsupport;
    /** 0为已投票，1为未投票*/
    public int mvpsupportoff;
    public String bteamid;
    public String bteamimg;
    public String bteamname;
    public String bteamscore;
}
