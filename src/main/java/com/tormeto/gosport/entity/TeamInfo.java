/*
 * Basic team details; type starts as "0", while school and company start null rather than empty.
 */
package com.tormeto.gosport.entity;

public class TeamInfo extends BaseBean {
    
    private static final long serialVersionUID = 1L;
    
    public String img = "";
    public String desc = "";
    public String name = "";
    public String teamid = "";
    public String type = "0";
    public String school;
    public String company;
    
}
