/*
 * An empty subclass of WXCallbackActivity, so all callback handling is inherited.
 */
package com.tormeto.gosport.activity.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{

}
