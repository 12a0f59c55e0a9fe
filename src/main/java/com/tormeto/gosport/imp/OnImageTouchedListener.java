package com.tormeto.gosport.imp;

/**
 * 当图片被触摸点击时功能
 * @ClassName: OnImageTouchedListener
 */
public interface OnImageTouchedListener {
	/**
	 * #function：触发图片被触摸的功能
	 */
	public void onImageTouched();
}
