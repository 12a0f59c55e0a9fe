/*
 * Callback interface that hands a Bitmap to its implementer through getImage.
 */
package com.tormeto.gosport.imp;

import android.graphics.Bitmap;

public interface GetImageLisener {
	public void getImage(Bitmap bitmap);
}
