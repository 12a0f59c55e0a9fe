/*
 * A single img string in its own LitePal-capable bean.
 */
package com.tormeto.gosport.entity;

public class PhotoInfoBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    public String img;
}
