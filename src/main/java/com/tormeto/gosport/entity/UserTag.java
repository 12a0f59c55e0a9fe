/*
 * A tag on a user with its support and oppose counts, all kept as strings.
 */
package com.tormeto.gosport.entity;

public class UserTag extends BaseBean {

    /** 标签ID */
    public String usertagid = "";
    /** 标签人ID */
    public String uid = "";
    /** 标签 */
    public String tag = "";
    /** 支持人数 */
    public String zhan = "";
    /** 反对人数 */
    public String cai = "";

}
