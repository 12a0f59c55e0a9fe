/*
 * Holds a total and a list of MyScore records; the list starts empty, not null.
 */
package com.tormeto.gosport.entity;

import java.util.ArrayList;
import java.util.List;

public class ScoreInfoBean extends BaseBean {
    
    public String total = "";
    public List<MyScore> jfhis;
    
    public ScoreInfoBean() {
        jfhis = new ArrayList<MyScore>();
    }
}
