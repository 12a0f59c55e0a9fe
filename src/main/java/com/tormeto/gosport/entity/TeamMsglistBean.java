/*
 * One team message whose author, content, date and comment count are strings; only headimg starts
 * as an empty string.
 */
package com.tormeto.gosport.entity;

public class TeamMsglistBean extends BaseBean {

    private static final long serialVersionUID = 1L;
    
    public String id;
    public String uid;
    public String number;
    public String name;
    public String headimg = "";
    public String content;
    public String date;
    public String commentcount;
    public String role;
    
}
