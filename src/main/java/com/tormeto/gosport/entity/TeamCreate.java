/*
 * Holds the fields for creating a team: ids, name, description, icon, type, school and company.
 * All of them start as empty strings except player, which starts null.
 */
package com.tormeto.gosport.entity;

public class TeamCreate extends BaseBean {

    private static final long serialVersionUID = 1L;
    
    public String teamid = "";
    public String uid = "";
    // 球队名称
    public String name = "";
    // 简介
    public String desc = "";
    // 图标
    public String img = "";
    // 团队类型
    public String type = "";
    // 学校
    public String school = "";
    // 公司
    public String company = "";
    
    public String player;
    
}
