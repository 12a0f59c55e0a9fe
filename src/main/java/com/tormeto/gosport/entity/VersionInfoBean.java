/*
 * Holds a version name, a numeric version and a url, with the strings starting empty.
 */
package com.tormeto.gosport.entity;

public class VersionInfoBean extends BaseBean {

    private static final long serialVersionUID = 1L;
    
    public String version = "";
    public int versionNo;
    public String url = "";
    
}
