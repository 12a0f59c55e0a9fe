/*
 * Holds TeamCommentBean items in msg and a totalCount that starts at 0; msg starts as an empty
 * list, not null.
 */
package com.tormeto.gosport.entity;

import java.util.ArrayList;
import java.util.List;

public class TeamCommentlistBean extends BaseBean {
    
    private static final long serialVersionUID = 1L;
    
    public int totalCount = 0;
    public List<TeamCommentBean> msg;
    
    public TeamCommentlistBean() {
        msg = new ArrayList<TeamCommentBean>();
    }
}
