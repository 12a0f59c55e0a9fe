/*
 * Wraps friendData, a list of UserInfo entries that is empty until filled.
 */
package com.tormeto.gosport.entity;

import java.util.ArrayList;
import java.util.List;

public class RecommendFriendBean extends BaseBean {
	
	private static final long serialVersionUID = 1L;
	public List<UserInfo> friendData = new ArrayList<UserInfo>();
}
