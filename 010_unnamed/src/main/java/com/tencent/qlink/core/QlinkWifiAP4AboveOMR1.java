/*
 * Replaces the reflective hotspot calls with WifiManager.startLocalOnlyHotspot. The system chooses
 * the network and hands a reservation back through LocalOnlyHotspotCallbackProxy, which stores it
 * with setHotspotReservation. Closing releases that reservation, and hotspot state is read by
 * reflection from the WifiManager's mService. No inherited timer is started by this create path.
 */
package com.tencent.qlink.core;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;

import com.tencent.qlink.util.QlinkAppUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.LocalOnlyHotspotCallbackProxy;
import unnamed.HotspotCallback;

public class QlinkWifiAP4AboveOMR1 extends QlinkWifiAP {

	/**
	 * Held until closeWifiAp or the next createWifiAp closes it; closing releases the system
	 * hotspot.
	 */
	private WifiManager.LocalOnlyHotspotReservation hotspotReservation;
	private final int stateCheckIntervalMs = 500;

	public String localSsid;

	public QlinkWifiAP4AboveOMR1(Context mContext, HotspotCallback mCallback) {
		super(mContext, mCallback);
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.O)
	public boolean createWifiAp(String networkName, String passwd) {
		WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		try {
			// An earlier reservation is released before a new one is requested.
			if (hotspotReservation != null) {
				hotspotReservation.close();
				hotspotReservation = null;
			}
			// new Handler() binds to the calling thread's Looper and throws on a thread without
			// one; that exception, like any other here, is caught and reported as code 6.
			manager.startLocalOnlyHotspot(new LocalOnlyHotspotCallbackProxy(this), new Handler());
		} catch (Exception e) {
			if (callback != null) {
				callback.onHotspotResult(false, "", "", 6, 0);
			}
			e.printStackTrace();
		}
		// Returns true in every case; the real outcome arrives through the callback.
		return true;
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.O)
	public void closeWifiAp() {
		QlinkAppUtil.Log.debug("QlinkWifiAP4AboveOMR1", QlinkAppUtil.Log.DEFAULT_LEVEL, "close WifiAp");
		// Exceptions from close are swallowed, and the field is nulled only when close returns
		// normally.
		if (hotspotReservation != null) {
			try {
				hotspotReservation.close();
				hotspotReservation = null;
			} catch (Exception e) {
			}

		}
	}

	@Override
	public boolean isWifiApEnabled() {
		return isHotspotEnabled(context);
	}

	public static boolean isHotspotEnabled(Context context) {
		WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		try {
			// Calls getWifiApEnabledState on the private mService object; a missing field or
			// method, or any other failure, gives false.
			Field mService = manager.getClass().getDeclaredField("mService");
			mService.setAccessible(true);
			Object obj = mService.get(manager);
			Method getWifiApEnabledState = obj.getClass().getDeclaredMethod("getWifiApEnabledState");
			getWifiApEnabledState.setAccessible(true);
			int currentWifiApState = (int) getWifiApEnabledState.invoke(obj);
			QlinkAppUtil.Log.debug("QlinkWifiAP4AboveOMR1", QlinkAppUtil.Log.DETAIL_LEVEL, "current wifiApState=" + currentWifiApState);
			// 13 is the framework's WIFI_AP_STATE_ENABLED
			return currentWifiApState == 13;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public int getMaxCreateAttempts() {
		return 100;
	}

	@Override
	public int getHotspotStateCheckCount() {
		return 40;
	}

	@Override
	protected int getCheckIntervalMs() {
		return 500;
	}

	/** Keeps the hotspot the system started (LocalOnlyHotspotCallbackProxy). */
	public static WifiManager.LocalOnlyHotspotReservation setHotspotReservation(QlinkWifiAP4AboveOMR1 ap,
			WifiManager.LocalOnlyHotspotReservation reservation) {
		// Returns the same reservation so the caller can use it directly.
		ap.hotspotReservation = reservation;
		return reservation;
	}
}
