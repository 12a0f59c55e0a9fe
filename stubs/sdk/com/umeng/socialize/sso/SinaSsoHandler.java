/*
 * Stand-in for the UMeng social SDK: sign-in through the Sina Weibo app (see UMSsoHandler).
 */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

	public SinaSsoHandler() {
		super(5701);
	}
}
