/*
 * One team entry with its players. playerData is created along with the object, and the second
 * constructor sets only teamid, leaving the other fields null.
 */
package com.tormeto.gosport.entity;

import java.util.ArrayList;
import java.util.List;

public class TeamInfoListBean extends BaseBean {
    
    private static final long serialVersionUID = 1L;
    
    public String img;
    public String desc;
    public String name;
    public String teamid;
    public String isattention;
    public List<TeamPlayer> playerData = new ArrayList<TeamPlayer>();
    
    public TeamInfoListBean(){
    }
    
    public TeamInfoListBean(String teamid) {
        this.teamid = teamid;
    }
    
}
