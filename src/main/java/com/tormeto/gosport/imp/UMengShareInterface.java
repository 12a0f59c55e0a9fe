package com.tormeto.gosport.imp;

/**
 * 分享时的回调
 * @ClassName: UMengShareInterface
 */
public interface UMengShareInterface {
	/**
	 * #function：分享之前或之后的回调
	 */
	public void shareCallBack();
}
