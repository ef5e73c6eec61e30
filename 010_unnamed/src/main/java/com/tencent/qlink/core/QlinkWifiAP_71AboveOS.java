/*
 * Leaves the hotspot itself to other code. createWifiAp only records the SSID and starts the
 * create timer, and setWifiApName writes a configuration with a new SSID through the hidden
 * setWifiApConfiguration. closeWifiAp either defers to the base class or stops both timers, turns
 * client Wi-Fi back on and resets the stored name to the device model. On that second path no call
 * turns the hotspot off.
 */
package com.tencent.qlink.core;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.tencent.qlink.util.QlinkAppUtil;

import java.lang.reflect.Method;

import unnamed.HotspotCallback;

public class QlinkWifiAP_71AboveOS extends QlinkWifiAP {
	public QlinkWifiAP_71AboveOS(Context mContext, HotspotCallback mCallback) {
		super(mContext, mCallback);
	}

	/**
	 * No key is set, so writeWifiApProfile marks any hidden profile "open"; returns false if the
	 * reflective call fails.
	 */
	public static boolean setWifiApName(Context context, String networkName) {
		WifiConfiguration wifiConfig = new WifiConfiguration();
		wifiConfig.SSID = networkName;
		wifiConfig = writeWifiApProfile(wifiConfig);
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		boolean result = false;
		try {
			Method method = wifiManager.getClass().getMethod("setWifiApConfiguration", WifiConfiguration.class);
			method.setAccessible(true);
			result = (Boolean) method.invoke(wifiManager, wifiConfig);
		} catch (Exception e) {
			e.printStackTrace();
		}
		QlinkAppUtil.Log.info("QlinkWifiAP_71AboveOS", QlinkAppUtil.Log.DEFAULT_LEVEL,
				"setWifiApName. SSID:" + networkName + " result:" + result);
		return result;
	}

	@Override
	public boolean createWifiAp(String networkName, String passwd) {
		// Nothing is switched on here: apart from logging, the only effects are the stored ssid
		// and the create timer, and true is always returned.
		this.ssid = networkName;
		QlinkAppUtil.Log.info("QlinkWifiAP_71AboveOS", QlinkAppUtil.Log.DEFAULT_LEVEL, "create wifiap. SSID:" + networkName);
		startCreateWifiApTimer();
		return true;
	}


	@Override
	public void closeWifiAp() {
		// On devices matched by this QlinkAppUtil check, the base close runs, which also turns the
		// hotspot off.
		if (QlinkAppUtil.isXiaomiMi6()) {
			super.closeWifiAp();
		} else {
			QlinkAppUtil.Log.debug("QlinkWifiAP_71AboveOS", QlinkAppUtil.Log.DEFAULT_LEVEL, "close WifiAp");
			stopCreateWifiApTimer();
			stopHotspotStateTimer();
			if (!isWifiApExcepPhone()) {
				WifiConfiguration wifiConfig = new WifiConfiguration();
				wifiConfig.SSID = Build.MODEL;
				wifiConfig = writeWifiApProfile(wifiConfig);
				try {
					WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
					// Client Wi-Fi is re-enabled before the hotspot name is reset; an exception
					// here also skips the reset.
					wifiManager.setWifiEnabled(true);
					Method method = wifiManager.getClass().getMethod("setWifiApConfiguration", WifiConfiguration.class);
					method.setAccessible(true);
					method.invoke(wifiManager, wifiConfig);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean isWifiApEnabled() {
		return super.isWifiApEnabled();
	}

	@Override
	public WifiConfiguration getWifiApConfiguration() {
		return super.getWifiApConfiguration();
	}

	@Override
	public int getMaxCreateAttempts() {
		// 120 attempts versus 100 in the base class; the check interval stays the inherited 500
		// ms.
		return 120;
	}

	@Override
	public int getHotspotStateCheckCount() {
		return 40;
	}

	@Override
	protected int getCheckIntervalMs() {
		return super.getCheckIntervalMs();
	}
}
