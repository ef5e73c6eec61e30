// Stands in for the maker's location SDK (not part of this build). There is no location service
// here: every request is answered, on the main thread, with a failure and no location.
package com.tencent.mobileqq.app.soso;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * The device's location (GPS fix, cell towers, Wi-Fi access points) as the location service
 * reports it. The service is missing: requestLocation / startLocation answer the listener with
 * RESULT_NO_LOCATION and no SosoLbsInfo, and getCachedLbsInfo has nothing.
 */
public class SosoInterface {
	/** The result code of a request that got no location. */
	public static final int RESULT_NO_LOCATION = -1;

	private static SosoInterface instance;
	private static final Object LOCATION_LOCK = new Object();

	/** Told the outcome of a location request: 0 with the location, else an error code and null. */
	public interface OnLocationListener {
		void onLocationFinish(int result, SosoLbsInfo info, byte[] raw, SosoInterface source);
	}

	/** A location report. */
	public static class SosoLbsInfo {
		public SosoLocation location = new SosoLocation();
		public ArrayList<SosoCell> cells;
		public ArrayList<SosoWifi> wifis;
	}

	/** A GPS fix, in millionths of a degree; 0 and 0 mean none. */
	public static class SosoLocation {
		public int latitude;
		public int longitude;
		/** The administrative code of the city. */
		public String cityCode;
		/** When the fix was taken, in ms. */
		public long locationTime;
	}

	/** A cell tower seen. Older callers name the values without the m prefix. */
	public static class SosoCell {
		public boolean isMain;
		public int mMcc;
		public int mMnc;
		public int mLac;
		public int mCellId;
		public int mRss;
		public int mcc;
		public int mnc;
		public int lac;
		public int cellId;
		public int rssi;
	}

	/** A Wi-Fi access point seen. Older callers name the values without the m prefix. */
	public static class SosoWifi {
		public long mMac;
		public int mRssi;
		public long mac;
		public int rssi;
	}

	public static synchronized SosoInterface getInstance() {
		if (instance == null) {
			instance = new SosoInterface();
		}
		return instance;
	}

	/** The lock that waiters for a location wait on; listeners notify it. */
	public static Object getLocationLock() {
		return LOCATION_LOCK;
	}

	/** The last location reported: none here. */
	public static SosoLbsInfo getCachedLbsInfo() {
		return null;
	}

	public static void startLocation(OnLocationListener listener) {
		getInstance().requestLocation(listener);
	}

	/** Asks for the location; the listener is answered on the main thread. */
	public void requestLocation(final OnLocationListener listener) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onLocationFinish(RESULT_NO_LOCATION, null, null, SosoInterface.this);
			}
		});
	}
}
