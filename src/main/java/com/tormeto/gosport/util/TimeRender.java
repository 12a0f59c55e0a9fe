package com.tormeto.gosport.util;

/**
 * 日期
 */
public class TimeRender {

	/**
	 * 今天，格式同Utils.getymdDate："yyyy-MM-dd"
	 */
	public static String getNowDate() {
		return Utils.getymdDate(System.currentTimeMillis() / 1000);
	}
}
