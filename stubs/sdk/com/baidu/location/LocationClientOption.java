/*
 * Stand-in for the Baidu location SDK (the location device): the options are kept, the stand-in
 * needs none of them.
 */
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String type) {
	}

	public void setScanSpan(int span) {
	}

	public void setIsNeedAddress(boolean need) {
	}

	public void setAddrType(String type) {
	}

	public void setOpenGps(boolean open) {
	}
}
