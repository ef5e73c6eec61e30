/*
 * Turns the device's Wi‑Fi hotspot on and off through hidden WifiManager methods reached by
 * reflection, and reports failures to a HotspotCallback with numeric codes. createWifiAp first
 * shuts down a running hotspot or the client Wi‑Fi, builds a WifiConfiguration, copies it into a
 * hidden mWifiApProfile field where the platform has one, enables the AP, and on success starts a
 * repeating check timer. closeWifiAp cancels both timers before it disables the AP and renames it
 * to the device model. The two Timer fields are shared state changed only inside synchronized
 * start and stop methods. createCount is reset when the create timer starts and is advanced
 * through nextCreateCount. One device model at one API level skips the reflection path entirely.
 */
package com.tencent.qlink.core;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.tencent.common.config.AppSetting;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;

import unnamed.WifiApCheckTask;
import unnamed.WifiApStateCheckTask;
import unnamed.HotspotCallback;

public class QlinkWifiAP {
	/**
	 * Null whenever no create check is scheduled; the start method tests this so that repeated
	 * calls never schedule a second task.
	 */
	private Timer createWifiApTimer;
	/**
	 * No method in this class starts this timer. startHotspotStateTimer is public for callers, and
	 * closeWifiAp stops it.
	 */
	private Timer hotspotStateTimer;

	public Context context;
	public HotspotCallback callback;
	/**
	 * Set whenever the excepted-device branch is not taken, even when enabling failed or threw.
	 */
	public String ssid;

	/**
	 * Reset to 0 each time the create timer starts. nextCreateCount pre-increments it, so the
	 * first call after a start returns 1.
	 */
	private int createCount;
	private final int retryIntervalMs = 500;

	public QlinkWifiAP(Context mContext, HotspotCallback mCallback) {
		context = mContext;
		callback = mCallback;
	}

	@SuppressWarnings("ConstantConditions")
	public boolean createWifiAp(String networkName, String passwd) {
		QlinkAppUtil.Log.info("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL, "create wifiap ssid:" + networkName);
		boolean result = false;
		// On the excepted device, code 22 is reported, Wi‑Fi is left untouched, and false is
		// returned.
		if (isWifiApExcepPhone()) {
			if (callback != null) {
				callback.onHotspotResult(false, networkName, "", 22, 0);
			}
		} else {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (isWifiApEnabled()) {
				// Closing an existing hotspot also cancels both timers before the new one is
				// configured.
				closeWifiAp();
			} else {
				try {
					// When no hotspot is running, client Wi‑Fi is switched off instead. A failure
					// here is only printed, and creation goes on.
					wifiManager.setWifiEnabled(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			WifiConfiguration wifiConfig = new WifiConfiguration();
			wifiConfig.SSID = networkName;

			// Only a WPA key of at least 8 characters is applied; otherwise the hotspot stays open
			if ((passwd != null) && (passwd.length() >= 8)) {
				wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
				wifiConfig.preSharedKey = passwd;
			}

			// With a password such as "abc", preSharedKey stays null, so the hidden profile is
			// marked "open" as well.
			wifiConfig = writeWifiApProfile(wifiConfig);

			try {
				Method method = wifiManager.getClass()
						.getMethod("setWifiApEnabled", new Class[]{WifiConfiguration.class, Boolean.TYPE});
				method.setAccessible(true);
				// The lookup, the call or the unboxing of the result can throw, and any of these
				// leads to code 6. A plain false result leads to code 9.
				result = (Boolean) method.invoke(wifiManager, new Object[]{wifiConfig, true});
				if (result) {
					QlinkAppUtil.Log.info("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL, "create wifiap. SSID:" + networkName);
					startCreateWifiApTimer();
				} else {
					QlinkAppUtil.Log.info("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL,
							"failure to create wifiap. SSID:" + networkName + " setWifiApEnabled failed");
					if (callback != null) {
						callback.onHotspotResult(false, networkName, "", 9, 0);
					}
				}
			} catch (Exception e) {
				if (callback != null) {
					callback.onHotspotResult(false, networkName, "", 6, 0);
				}
				e.printStackTrace();
				if (QLog.isColorLevel()) {
					QLog.i("QlinkWifiAP", 2, QlinkAppUtil.Log.EXCEPTION_PREFIX + e.getMessage(), e);
				}
			}
			this.ssid = networkName;
		}
		return result;
	}

	public void closeWifiAp() {
		QlinkAppUtil.Log.debug("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL, "close WifiAp");
		// Both periodic tasks are cancelled first, so neither keeps firing after the hotspot is
		// closed.
		stopCreateWifiApTimer();
		stopHotspotStateTimer();
		if (!isWifiApExcepPhone()) {
			WifiConfiguration wifiConfig = new WifiConfiguration();
			wifiConfig.SSID = Build.MODEL;
			wifiConfig = writeWifiApProfile(wifiConfig);
			try {
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				Method method = wifiManager.getClass()
						.getMethod("setWifiApEnabled", new Class[]{WifiConfiguration.class, Boolean.TYPE});
				method.setAccessible(true);
				// Passing a null configuration with false switches the AP off without supplying
				// new settings.
				method.invoke(wifiManager, new Object[]{null, false});

				// Restore the hotspot configuration with the device model as its name
				method = wifiManager.getClass().getMethod("setWifiApConfiguration", WifiConfiguration.class);
				method.setAccessible(true);
				method.invoke(wifiManager, wifiConfig);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Whether this phone's hotspot is on, asked without an AP of one's own (the discover screen). */
	public static boolean isWifiApOn() {
		// Uses the application context, which is why this method can be static. Any reflection
		// failure, including a platform without the method, yields false.
		try {
			WifiManager wifiManager = (WifiManager) BaseApplication.getContext()
					.getSystemService(Context.WIFI_SERVICE);
			Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
			method.setAccessible(true);
			return (Boolean) method.invoke(wifiManager);
		} catch (Exception e) {
			return false;
		}
	}

	@SuppressWarnings("ConstantConditions")
	public boolean isWifiApEnabled() {
		// Does the same lookup as isWifiApOn, also through the application context and not the
		// context field. Both catch branches only print and fall through to false.
		try {
			WifiManager wifiManager = (WifiManager) BaseApplication.getContext()
					.getSystemService(Context.WIFI_SERVICE);
			Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
			method.setAccessible(true);
			return (Boolean) method.invoke(wifiManager);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	protected synchronized void startCreateWifiApTimer() {
		if (createWifiApTimer == null) {
			createWifiApTimer = new Timer();
			createCount = 0;
			// The first run comes after one interval and later runs follow every interval. At 500
			// ms, the task fires at 500, 1000, 1500 ms and so on.
			createWifiApTimer.schedule(new WifiApCheckTask(this), getCheckIntervalMs(), getCheckIntervalMs());
		}
	}

	public synchronized void stopCreateWifiApTimer() {
		if (createWifiApTimer != null) {
			QlinkAppUtil.Log.debug("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL, "QuickT, stopCreateWifiApTimer");
			createWifiApTimer.cancel();
			createWifiApTimer = null;
		}
	}

	public synchronized void startHotspotStateTimer() {
		if (hotspotStateTimer == null) {
			QlinkAppUtil.Log.debug("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL, " startHotspotStateCheckTimer");
			hotspotStateTimer = new Timer();
			// The period here is a fixed 500 ms and does not come from getCheckIntervalMs.
			hotspotStateTimer.schedule(new WifiApStateCheckTask(this), 500, 500);
		}
	}

	public synchronized void stopHotspotStateTimer() {
		if (hotspotStateTimer != null) {
			QlinkAppUtil.Log.debug("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL, "stopWifiApStateTimer");
			hotspotStateTimer.cancel();
			hotspotStateTimer = null;
		}
	}


	@SuppressWarnings("ConstantConditions")
	public WifiConfiguration getWifiApConfiguration() {
		WifiManager wifimanager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
		WifiConfiguration config = null;
		try {
			Method method = wifimanager.getClass().getMethod("getWifiApConfiguration");
			method.setAccessible(true);
			config = (WifiConfiguration) method.invoke(wifimanager);
			// Only a non-null config whose SSID is null or empty is filled from the hidden
			// profile. A config with a name is returned as it is.
			if ((config != null) && ((config.SSID == null) || ((config.SSID != null) && (config.SSID.length() == 0)))) {
				config = readWifiApProfile(config);
			} else if (config == null) {
				QlinkAppUtil.Log.warn("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL, "getWifiApConfiguration config=null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any reflection failure makes the caller receive null, the same as when the platform
			// returns no configuration.
			config = null;
		}
		return config;
	}

	// Copies SSID, BSSID and key from the hidden mWifiApProfile field into the standard fields
	protected static WifiConfiguration readWifiApProfile(WifiConfiguration wifiConfig) {
		if (wifiConfig == null) {
			QlinkAppUtil.Log.warn("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL,
					"getHtcWifiApConfiguration standard=null");
			return null;
		}
		try {
			// On a platform without this field, the NoSuchFieldException is caught and the config
			// comes back unchanged.
			Field field = wifiConfig.getClass().getDeclaredField("mWifiApProfile");
			field.setAccessible(true);
			Object wifiApProfileObj = field.get(wifiConfig);
			if (wifiApProfileObj != null) {
				Field ssidField = wifiApProfileObj.getClass().getDeclaredField("SSID");
				ssidField.setAccessible(true);
				wifiConfig.SSID = ((String) ssidField.get(wifiApProfileObj));
				ssidField.setAccessible(false);
				Field bssidField = wifiApProfileObj.getClass().getDeclaredField("BSSID");
				bssidField.setAccessible(true);
				wifiConfig.BSSID = ((String) bssidField.get(wifiApProfileObj));
				bssidField.setAccessible(false);
				Field preSharedKeyField = wifiApProfileObj.getClass().getDeclaredField("key");
				preSharedKeyField.setAccessible(true);
				wifiConfig.preSharedKey = ((String) preSharedKeyField.get(wifiApProfileObj));
				preSharedKeyField.setAccessible(false);
			}
			field.setAccessible(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wifiConfig;
	}

	// Mirrors the standard fields into the hidden mWifiApProfile field, if the device has one
	public static WifiConfiguration writeWifiApProfile(WifiConfiguration wifiConfig) {
		if (wifiConfig == null) {
			QlinkAppUtil.Log.warn("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL, "setHtcWifiApConfiguration standard=null");
			return null;
		}
		try {
			// The field is looked up on WifiConfiguration itself. Where it is absent, the
			// exception is caught and the same object is returned unchanged.
			Field configField = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
			configField.setAccessible(true);
			Object wifiApProfileObj = configField.get(wifiConfig);
			configField.setAccessible(false);
			if (wifiApProfileObj != null) {
				Field ssidField = wifiApProfileObj.getClass().getDeclaredField("SSID");
				ssidField.set(wifiApProfileObj, wifiConfig.SSID);
				Field bssidField = wifiApProfileObj.getClass().getDeclaredField("BSSID");
				bssidField.setAccessible(true);
				bssidField.set(wifiApProfileObj, wifiConfig.BSSID);
				bssidField.setAccessible(false);
				// The security type follows only from whether a key is set. The short-password
				// case in createWifiAp therefore yields "open".
				if (wifiConfig.preSharedKey == null) {
					Field secureTypeField = wifiApProfileObj.getClass().getDeclaredField("secureType");
					secureTypeField.set(wifiApProfileObj, "open");
				} else {
					Field secureTypeField = wifiApProfileObj.getClass().getDeclaredField("secureType");
					secureTypeField.set(wifiApProfileObj, "wpa2-psk");
					Field preSharedKeyField = wifiApProfileObj.getClass().getDeclaredField("key");
					preSharedKeyField.set(wifiApProfileObj, wifiConfig.preSharedKey);
				}
				Field dhcpField = wifiApProfileObj.getClass().getDeclaredField("dhcpEnable");
				// DHCP is always turned on in the profile, whatever the security setting.
				dhcpField.setInt(wifiApProfileObj, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wifiConfig;
	}

	protected boolean isWifiApExcepPhone() {
		//noinspection ConstantConditions
		if ((AppSetting.deviceInfo != null) &&
				(AppSetting.deviceInfo.equalsIgnoreCase("motorola-XT910")) && (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)) {
			QlinkAppUtil.Log.warn("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL,
					"isWifiApApiExcepPhone:" + AppSetting.deviceInfo + " api-level:" + Build.VERSION.SDK_INT);
			return true;
		}
		return false;
	}

	public int getMaxCreateAttempts() {
		// At the 500 ms interval of getCheckIntervalMs, 100 attempts add up to 50 seconds.
		return 100;
	}

	public int getHotspotStateCheckCount() {
		// At the state timer's fixed 500 ms period, 40 checks add up to 20 seconds.
		return 40;
	}

	protected int getCheckIntervalMs() {
		return 500;
	}

	/** The create timer's attempt count, counted up by one (WifiApCheckTask). */
	public static int nextCreateCount(QlinkWifiAP ap) {
		// Pre-increment, so after the reset the values returned are 1, 2, 3 and so on.
		return ++ap.createCount;
	}
}
