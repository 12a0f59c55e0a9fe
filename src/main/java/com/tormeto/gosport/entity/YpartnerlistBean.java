/*
 * One activity or message post with author, place, counts and the user's response, collect and
 * sign-in flags. Those flags are strings of "0" or "1", as the field comments give them, while the
 * coordinates are doubles.
 */
package com.tormeto.gosport.entity;

import java.util.ArrayList;
import java.util.List;

public class YpartnerlistBean extends BaseBean {
    
    private static final long serialVersionUID = 1L;
    
    public int yhbid;
    public String uid;
    public String headimg;
    public String nickname;
    /** 1:留言, 2:公场活动, 3:商场活动 */
    public int type;
    public String location;
    public String desc;
    public long addtime;
    /** 0-没有参与，1-有参与 */
    public String isrespons;
    /** 0-没有收藏，1-有收藏 */
    public String collect;
    public String date;
    public double lat;
    public double lng;
    public String sex;
    public int responscount;
    public int signcount;
    public int commentcount;
    /** 0-没有签到，1-有签到 */
    public String issignal;
    /** 0-没有签到，1-有签到 */
    public String issignaloff;
    
    public String usex = "";
    
    /**
     * The constructor creates both user lists empty, so they start non-null.
     */
    public List<UserInfo> responsdata;
    public List<UserInfo> signaldata;
    
    public YpartnerlistBean() {
        responsdata = new ArrayList<UserInfo>();
        signaldata = new ArrayList<UserInfo>();
    }
    
}
