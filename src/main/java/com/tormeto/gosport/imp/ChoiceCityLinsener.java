/*
 * Callback interface that delivers one String result through onComplete.
 */
package com.tormeto.gosport.imp;

public interface ChoiceCityLinsener {
	public void onComplete(String result);
}
