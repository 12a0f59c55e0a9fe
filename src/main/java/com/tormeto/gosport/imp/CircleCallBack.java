/*
 * Callback interface that passes a single int position to its implementer.
 */
package com.tormeto.gosport.imp;

/**
 * 循环滚动中的位置回调
 * @ClassName: CircleCallBack
 */
public interface CircleCallBack {
	public void setPositionData(int position);

}
