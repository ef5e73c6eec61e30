package com.syteria.business.lbs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syteria.business.datamodel.LbsData;
import com.syteria.component.util.QZLog;
import com.tencent.lbsapi.QLBSNotification;
import com.tencent.lbsapi.QLBSService;
import com.tencent.lbsapi.model.CellInfo;
import com.tencent.lbsapi.model.GpsInfo;
import com.tencent.lbsapi.model.WifiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one locate at a time through the location SDK and tells its listener the fix, with the cells
 * and wifi access points seen, or the failure. A locate that has not ended within its timeout fails.
 */
public class QzoneLocationManager implements QLBSNotification {

	private static final String TAG = "QzoneLocationManager";
	/** The SDK's result for a found location. */
	private static final int RESULT_SUCCESS = 1;
	/** The error code of a locate that timed out. */
	public static final int ERROR_TIMEOUT = -1;

	private final QLBSService lbsService;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private QzoneLocationManager$LocationListener locationListener;
	private boolean locating;

	private final Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			if (locating) {
				finish();
				if (locationListener != null) {
					locationListener.onLocationFailed(ERROR_TIMEOUT, true);
				}
			}
		}
	};

	public QzoneLocationManager(Context context) {
		lbsService = new QLBSService(context, this, "qzone", "", "");
	}

	public void setLocationListener(QzoneLocationManager$LocationListener listener) {
		this.locationListener = listener;
	}

	/**
	 * Starts a locate unless one is running; timeoutSeconds bounds its wait.
	 */
	public void startLocation(boolean force, int timeoutSeconds) {
		if (locating) {
			return;
		}
		locating = true;
		handler.postDelayed(timeoutTask, timeoutSeconds * 1000L);
		QZLog.i(TAG, "start location, force: " + force + ", timeout: " + timeoutSeconds);
		lbsService.startLocation();
	}

	@Override
	public void onLocationNotification(int result) {
		if (!locating) {
			return;
		}
		finish();
		if (locationListener == null) {
			return;
		}
		GpsInfo gps = lbsService.getGPS();
		if (result == RESULT_SUCCESS && gps != null && gps.lat != LbsData.GPS_DEFAULT_VALUE && gps.lon != LbsData.GPS_DEFAULT_VALUE) {
			LbsData.QzoneGpsInfo fix = new LbsData.QzoneGpsInfo(gps.lat, gps.lon, gps.alt, gps.eType, gps.hasAccuracy ? (int) gps.accuracy : 0);
			locationListener.onLocationSuccess(fix, new ArrayList<CellInfo>(getCellInfos()), getWifiInfos(false), 0);
		} else {
			locationListener.onLocationFailed(result, false);
		}
	}

	private void finish() {
		locating = false;
		handler.removeCallbacks(timeoutTask);
		lbsService.stopLocation();
	}

	/** The serving cell seen by the SDK, or null. */
	public CellInfo getCellInfo(boolean scan) {
		return lbsService.getCell();
	}

	/** The neighbouring cells seen by the SDK; never null. */
	public List<CellInfo> getCellInfos() {
		ArrayList<CellInfo> cells = lbsService.getNeighboringCells();
		return cells != null ? cells : new ArrayList<CellInfo>();
	}

	/** The wifi access points seen by the SDK; never null. */
	public ArrayList<WifiInfo> getWifiInfos(boolean scan) {
		ArrayList<WifiInfo> wifis = lbsService.getWifiList();
		return wifis != null ? wifis : new ArrayList<WifiInfo>();
	}

	public void release() {
		finish();
		lbsService.release();
		locationListener = null;
	}
}
