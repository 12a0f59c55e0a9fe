/*
 * One team match entry with venue, date, team details and status; matchdate is a long. The players
 * are in playerdata, which the constructor starts as an empty list.
 */
package com.tormeto.gosport.entity;

import java.util.ArrayList;
import java.util.List;

public class YaozhanInfoBean extends BaseBean {
    
    private static final long serialVersionUID = 1L;
    
    public String cdname;
    public int ycdid;
    public int teammatchid;
    public long matchdate;
    public String img;
    public String teamid;
    public String desc;
    public String name;
    public String addtime;
    public String othernote;
    public int isthrough;
    
    public List<TeamPlayer> playerdata;
    
    public YaozhanInfoBean() {
        playerdata = new ArrayList<TeamPlayer>();
    }
    
}
