/*
 * A serializable place record (id, name, address, phone, sign, imgpath) that stands outside
 * BaseBean, so LitePal cannot persist it.
 */
package com.tormeto.gosport.entity;

import java.io.Serializable;

public class CglistBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int id;
    public String name;
    public String address;
    public String phone;
    public String sign;
    public String imgpath;

}
