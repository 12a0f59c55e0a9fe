/*
 * Holds a user id, number, name, head image path and numeric id, all unset when created.
 */
package com.tormeto.gosport.entity;

import java.io.Serializable;

public class UploadTeamInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;
    
    public String userid;
    public String number;
    public String name;
    public String headpath;
    public int id;
    
}
