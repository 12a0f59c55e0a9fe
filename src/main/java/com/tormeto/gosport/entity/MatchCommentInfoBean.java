/*
 * A page of match messages: totalCount as a string, plus the msg list of rows, which is empty by
 * default.
 */
package com.tormeto.gosport.entity;

import java.util.ArrayList;
import java.util.List;

public class MatchCommentInfoBean extends BaseBean {
    private static final long serialVersionUID = 1L;
	public String totalCount;
	public List<MatchCommentlistBean> msg = new ArrayList<MatchCommentlistBean>();
}
