/*
 * Football league data, shaped like the basketball bean except that its standings rows are
 * JifenBoardBean. Every list starts empty.
 */
package com.tormeto.gosport.entity;

import java.util.ArrayList;
import java.util.List;

public class LminfoFootballDataBean extends BaseBean {
	
	private static final long serialVersionUID = 1L;
	/** 分组名 */
	public List<String> strs = new ArrayList<String>();
	public List<List<JifenBoardBean>> jifenbang=new ArrayList<List<JifenBoardBean>>();
	public List<ScoreBoardBean> totalscorelist= new ArrayList<ScoreBoardBean>();
	public List<AssistBoardBean> totalassistslist= new ArrayList<AssistBoardBean>();
	public List<MvpBoardBean> mvpData = new ArrayList<MvpBoardBean>();

}
