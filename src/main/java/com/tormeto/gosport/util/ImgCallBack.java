/*
 * Callback that returns a loaded bitmap together with its target ImageView.
 */
package com.tormeto.gosport.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** 加载图片callBack接口 **/
public interface ImgCallBack {
	public void resultImgCall(ImageView imgView, Bitmap bitmap);
}
