/*
 * A coordinate pair stored as strings; parse them before doing any arithmetic.
 */
package com.tormeto.gosport.entity;

public class LatLngBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    public String lng;
    public String lat;
}
