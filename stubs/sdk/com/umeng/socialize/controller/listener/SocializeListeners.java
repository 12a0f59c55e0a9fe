/*
 * Stand-in for the UMeng social SDK: the listeners of sign-in and share.
 */
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class SocializeListeners {

	/** 授权 */
	public interface UMAuthListener {

		void onStart(SHARE_MEDIA platform);

		void onComplete(Bundle value, SHARE_MEDIA platform);

		void onError(SocializeException e, SHARE_MEDIA platform);

		void onCancel(SHARE_MEDIA platform);
	}

	/** 平台用户信息 */
	public interface UMDataListener {

		void onStart();

		void onComplete(int status, Map<String, Object> info);
	}

	/** 分享，eCode为200是成功 */
	public interface SnsPostListener {

		void onComplete(SHARE_MEDIA platform, int eCode);
	}
}
