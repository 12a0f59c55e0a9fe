/*
 * Stand-in for the UMeng social SDK: the platforms, with the names the share board shows.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), QQ("QQ"), QZONE("QQ空间"), SINA("新浪微博");

	private final String name;

	SHARE_MEDIA(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
