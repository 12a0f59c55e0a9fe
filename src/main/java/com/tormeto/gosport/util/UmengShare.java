package com.tormeto.gosport.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 友盟分享
 */
public class UmengShare {

	/**
	 * 打开分享面板，分享成功后通知服务器（分享积分）
	 * @param content 文字
	 * @param image 图片地址
	 * @param title 标题
	 * @param targetUrl 链接
	 * @param sinaContent 新浪微博的文字
	 * @param sinaImage 新浪微博的图片地址
	 * @param forceLogin 是否要求平台已登录
	 */
	public static void shareSocial(final Activity activity, String content, String image, String title,
			String targetUrl, String sinaContent, String sinaImage, boolean forceLogin) {
		UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share");
		controller.setShareContent(SHARE_MEDIA.WEIXIN, content, image, title, targetUrl);
		controller.setShareContent(SHARE_MEDIA.WEIXIN_CIRCLE, content, image, title, targetUrl);
		controller.setShareContent(SHARE_MEDIA.QQ, content, image, title, targetUrl);
		controller.setShareContent(SHARE_MEDIA.QZONE, content, image, title, targetUrl);
		controller.setShareContent(SHARE_MEDIA.SINA, sinaContent, sinaImage, title, targetUrl);
		final String uid = Utils.getpreference(activity, "uid");
		controller.openShare(activity, forceLogin, new SocializeListeners.SnsPostListener() {

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode) {
				if (eCode != 200) {
					Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
				if (TextUtils.isEmpty(uid)) {
					return;
				}
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							JsonUtils.share(uid);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		});
	}
}
