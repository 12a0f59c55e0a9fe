/*
 * One MVP candidate with position, number, count and teamid. isteama and ismvp are booleans
 * defaulting to false, while isSupport stays a string.
 */
package com.tormeto.gosport.entity;

public class MVPPlayerBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    /** 位置*/
    public String postion;
    public int count;
    /** 昵称*/
    public String nickname;
    /** 号码*/
    public String number;
    /** ID*/
    public String uid;
    public String headimg;
    /** 是不是为A队*/
    public boolean isteama = false;
    /** 是不是为MVP*/
    public boolean ismvp = false;
    public String isSupport;
    public String teamid;

}
