package com.tormeto.gosport.entity;

import java.util.ArrayList;
import java.util.List;

public class UserInfo extends BaseBean {

	private static final long serialVersionUID = 1L;

	/** 我的uid */
	public String uid = "";
	/** 对方的uid */
	public String touid = "";
	/** 0-男，1-女 */
	public String sex = "";
	/** 偶像 */
	public String idol = "";
	/** 真实姓名 */
	public String nickname = "";
	/** 昵称首字母 */
	public String letter = "";
	/** 头像 */
	public String headimg = "";
	/** 个人签名 */
	public String signature = "";
	/** 学校 */
	public String school = "";
	/** 公司 */
	public String company = "";
	/** 位置 */
	public String postion = "";
	/** 出身日期 */
	public String borndate = "";
	/** 号码 */
	public String number = "";
	/** 电话 */
	public String tel = "";

	/** 年龄 */
	public String age = "";
	/** 0-未关注， 1-关注 */
	public String isattention = "";
	/** 我是否已经给他点赞 */
	public String isSupport = "";

	/** 关注 */
	public int count;
	/** 我的关注数 */
	public int attentionCount = 0;
	/** 我的粉丝 */
	public int fansCount = 0;
	/** 积分 */
	public int jifen;
	/** 标签头 */
	public String tag = "";
	/**
	 * role and udid default to "" like the other text fields, so reading them never gives null.
	 */
	public String role = "";
	public String udid = "";
	/** 当前人 是否为手机 */
	public boolean isphone = false;
	/** 我关注的人 */
	public boolean isatten;
	/** 留言条数 */
	public int msgCount;

	/**
	 * Holds other users of the same type; each of those starts with its own empty list.
	 */
	public List<UserInfo> attentionData;

	public UserInfo() {
		// Only attentionData is created here; the nested users build their own lists.
		attentionData = new ArrayList<UserInfo>();
	}

}
