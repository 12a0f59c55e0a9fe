/*
 * Stand-in for the Baidu location SDK (the location device). start() reports, on the main thread,
 * the fix that the Java system property "gosport.location" gives as "lat,lng,city,district", or an
 * error fix (no city, no district) when it is not set.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	/**
	 * Options are ignored and start() gives one fix, while the real client applies them, such as
	 * the scan span.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = currentFix();
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	static BDLocation currentFix() {
		String setting = System.getProperty("gosport.location");
		if (setting != null) {
			String[] parts = setting.split(",");
			if (parts.length == 4) {
				return new BDLocation(BDLocation.TypeGpsLocation, Double.parseDouble(parts[0].trim()),
						Double.parseDouble(parts[1].trim()), parts[2].trim(), parts[3].trim());
			}
		}
		return new BDLocation(BDLocation.TypeServerError, 4.9E-324, 4.9E-324, null, null);
	}
}
