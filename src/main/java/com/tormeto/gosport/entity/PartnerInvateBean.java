/*
 * Fields for a Yhb post: venue ycdid, date, uid, sex, type, desc, plus place as city, location and
 * lat/lng strings.
 */
package com.tormeto.gosport.entity;

public class PartnerInvateBean extends BaseBean {
    public String ycdid;//场地id
    public String date;//征召令时间
    public String uid;
    public String sex;
    public String type;
    public String location;
    public String city;
    public String lat;
    public String lng;
    public String desc;
}
