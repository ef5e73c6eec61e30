package com.tencent.qlink.core;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.tencent.common.config.AppSetting;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;

import unnamed.WifiApCreateCheckTask;
import unnamed.WifiApStateCheckTask;
import unnamed.WifiApCallback;

/**
 * Creates and closes the Wi-Fi hotspot through hidden WifiManager methods reached by reflection,
 * and reports the outcome through WifiApCallback. The static helpers give the check tasks access
 * to private state.
 */
public class QlinkWifiAP {
	private Context context;
	private WifiApCallback callback;

	private Timer createTimer;	//timer for counting time of creating wifi AP
	private Timer stateTimer;		//timer for checking the wifi hotspot state
	private final int retryIntervalMs = 500;
	private int createCount;		//counter for checking if create wifi AP is success
	private String ssid;
	
	public QlinkWifiAP(Context activity, WifiApCallback callback) {
		context = activity;
		this.callback = callback;
	}
	/**
	 * 
	 * @param ssid ssid of the wifi hotspot to create
	 * @param preSharedKey password of the secure wifi hotspot to create, null or shorter than 8 characters for open wifi hotspot
	 */
	public boolean createWifiAp(String ssid, String preSharedKey) {
		QlinkAppUtil.Log.i("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL, "create wifiap ssid:" + ssid);
		WifiConfiguration wifiCfg;
		//the wifi AP API is not usable on some phones
		if(isWifiApUnsupportedPhone() == true){
			if(callback != null) {
				callback.onApCreateResult(false,ssid,22);
			}
			return false;
		}
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		//before create wifi AP, close the current wifi AP, or wifi itself
		if(QlinkWifiAP.queryWifiApEnabled()) {
			closeWifiAp();
		} else {
			try {
				wifiManager.setWifiEnabled(false);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}

		WifiConfiguration storeHfcWifiCfg = new WifiConfiguration();
		storeHfcWifiCfg.SSID = ssid;
		// A WPA-PSK passphrase needs at least 8 characters, so a shorter or null key leaves the
		// profile keyless and gives an open hotspot.
		if(preSharedKey != null && preSharedKey.length() >= 8) {
			storeHfcWifiCfg.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			storeHfcWifiCfg.preSharedKey = preSharedKey;
		}
		// This fills the same object in place on ROMs whose WifiConfiguration has mWifiApProfile.
		// On other ROMs the object is returned unchanged.
		wifiCfg = writeHtcApConfiguration(storeHfcWifiCfg);

		boolean ret = false;
		Method wifiUtility_createWifiAp = null;
		try {

			Class wifiUtility = wifiManager.getClass();
			// setWifiApEnabled is not public API. A device without it throws here, which is
			// reported in the catch below.
			wifiUtility_createWifiAp = wifiUtility.getMethod("setWifiApEnabled",WifiConfiguration.class, boolean.class);		//creating wifi AP

			wifiUtility_createWifiAp.setAccessible(true);
			ret = (Boolean)wifiUtility_createWifiAp.invoke(wifiManager,wifiCfg, true);

			if(ret == true) {
				QlinkAppUtil.Log.i("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL, "create wifiap. SSID:" + ssid);
				// A true result only means the request was accepted. Whether the AP actually comes
				// up is checked every 500 ms by WifiApCreateCheckTask.
				this.startCreateTimer();		//start timer to count creating time
			} else {
				QlinkAppUtil.Log.i("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL, "failure to create wifiap. SSID:" + ssid + " setWifiApEnabled failed");
				if(callback != null) {
					callback.onApCreateResult(false, ssid, 9);
				}
			}
		} catch (Exception e) {
			if(callback != null) {
				callback.onApCreateResult(false, ssid, 6);
			}
			e.printStackTrace();
		} 

		// The SSID is stored whatever the result, so the check tasks can read it through getSsid.
		this.ssid = ssid;

		return ret;
	}
	
	/**
	 * close the wifi AP currently created,
	 * then write an AP configuration with the phone model as SSID
	 */
	public void closeWifiAp() {
		QlinkAppUtil.Log.d("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL,"close WifiAp");
		// The timers are stopped before the unsupported-phone check, so they end even when no AP
		// call is made.
		this.stopCreateTimer();
		this.stopStateTimer();
		if(this.isWifiApUnsupportedPhone() == true) {
			return;
		}
		WifiConfiguration storeHfcWifiCfg = new WifiConfiguration();
		storeHfcWifiCfg.SSID = android.os.Build.MODEL;

		storeHfcWifiCfg = writeHtcApConfiguration(storeHfcWifiCfg);
		try {
			WifiManager wifiManager = null;

			wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);


			Class wifiUtility = wifiManager.getClass();
			Method disableWifiAP = wifiUtility.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);		//disabling wifi AP
			disableWifiAP.setAccessible(true);
			// A null configuration with false only turns the AP off. The stored configuration is
			// replaced in the next step.
			disableWifiAP.invoke(wifiManager, null, false);

			Method setWifiApConfiguration = wifiUtility.getMethod("setWifiApConfiguration", WifiConfiguration.class);
			setWifiApConfiguration.setAccessible(true);
			// The phone model is left as the saved AP SSID, so a later read does not return the
			// SSID used for the last session.
			setWifiApConfiguration.invoke(wifiManager, storeHfcWifiCfg);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * This is synchronized with stopCreateTimer because the check task stops the timer from the
	 * Timer thread while callers may start it.
	 */
	private synchronized void startCreateTimer() {
		if(createTimer == null) {
			createTimer = new Timer();
			// The count is reset only when a new timer is made. If a timer is already running, the
			// count keeps going from where it was.
			createCount = 0;
			createTimer.schedule(new WifiApCreateCheckTask(this),this.retryIntervalMs,this.retryIntervalMs);
		}
	}
	private synchronized void stopCreateTimer() {
		if(createTimer != null) {
			QlinkAppUtil.Log.d("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL,"QuickT, stopCreateWifiApTimer");
			createTimer.cancel();
			createTimer = null;
		}
	}
	
	public static int incrementCreateCount(QlinkWifiAP wifiAP) {
		// Post-increment returns the value before counting. The first call after startCreateTimer
		// returns 0, the second returns 1.
		return wifiAP.createCount ++;
	}
	//-------------interfaces for operating WifiAp starts------------------
	/**
	 * get currently configuration
	 */
	 public static WifiConfiguration getCurrentApConfig()
	    {
	        WifiConfiguration apConfig= null;
	        apConfig = readWifiApConfiguration();
	        return apConfig;
	    }
	//-------------interfaces for operating WifiAp ends------------------
	/**
	 * 
	 * @param standard standard wifi configuration on android without HTC ROM(Incredible/Sense/IOP). 
	 * @return standard wifi configuration on android, but the configuration of HTC cellphone will be added to the configuration.
	 */
	private static WifiConfiguration readHtcApConfiguration(WifiConfiguration standard) {
		WifiConfiguration config=null;
		if(standard == null) {
			QlinkAppUtil.Log.w("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL,"getHtcWifiApConfiguration standard=null");
			return null;
		} else {
			config = standard;
			Field f;
			try {
				// If the field or its members are missing, the exception is printed and config is
				// returned with whatever was copied before the failure.
				f = config.getClass().getDeclaredField("mWifiApProfile");
				f.setAccessible(true);
				Object wifiApProfileObj = f.get(config);
				if(wifiApProfileObj != null) {


					//copy parameters from mWifiApProfile to WifiConfiguration class
					Field field;
					//SSID
					field = wifiApProfileObj.getClass().getDeclaredField("SSID");
					field.setAccessible(true);
					config.SSID = (String)field.get(wifiApProfileObj);
					field.setAccessible(false);
					//BSSID
					field = wifiApProfileObj.getClass().getDeclaredField("BSSID");
					field.setAccessible(true);
					config.BSSID = (String)field.get(wifiApProfileObj);
					field.setAccessible(false);
					//Network key
					field = wifiApProfileObj.getClass().getDeclaredField("key");
					field.setAccessible(true);
					config.preSharedKey = (String)field.get(wifiApProfileObj);
					field.setAccessible(false);
					
				}
				f.setAccessible(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return config;
	}
	/**
	 * write the configuration to the mWifiApProfile filed
	 * @param standard standard wifi configuration on android without HTC ROM(Incredible/Sense/IOP). 
	 * @return standard wifi configuration on android, but the configuration of HTC cellphone will be added to the configuration.
	 */
	private static WifiConfiguration writeHtcApConfiguration(WifiConfiguration standard) {
		WifiConfiguration config = null;
		if(standard == null) {
			QlinkAppUtil.Log.w("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL,"setHtcWifiApConfiguration standard=null");
			return null;
		} else {
			config = standard;

			Field f;
			try {
				f = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
				f.setAccessible(true);
				Object wifiApProfileObj = f.get(config);		//get mWifiApProfile
				f.setAccessible(false);
				if(wifiApProfileObj != null) {

					//copy parameters from WifiConfiguration class to mWifiApProfile
					Field field;
					//SSID
					field = wifiApProfileObj.getClass().getDeclaredField("SSID");
					field.set(wifiApProfileObj,config.SSID);
					//BSSID
					field = wifiApProfileObj.getClass().getDeclaredField("BSSID");
					field.setAccessible(true);
					field.set(wifiApProfileObj, config.BSSID);
					field.setAccessible(false);
					//Network key

					if(config.preSharedKey == null) {
						//open wifi
						field = wifiApProfileObj.getClass().getDeclaredField("secureType");
						// A null key marks the profile open. A non-null key marks it wpa2-psk and
						// copies the key.
						field.set(wifiApProfileObj, "open");
					} else {
						//secure wifi
						field = wifiApProfileObj.getClass().getDeclaredField("secureType");
						field.set(wifiApProfileObj, "wpa2-psk");
						field = wifiApProfileObj.getClass().getDeclaredField("key");
						field.set(wifiApProfileObj, config.preSharedKey);
					}
					field = wifiApProfileObj.getClass().getDeclaredField("dhcpEnable");
					// DHCP is switched on in the profile so clients of the hotspot get addresses.
					field.setInt(wifiApProfileObj,1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return standard;
	}
	public static boolean queryWifiApEnabled() {
		try {
			WifiManager wm = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
			Method wifiUtility_queryWifiAp;
			wifiUtility_queryWifiAp = wm.getClass().getMethod("isWifiApEnabled");
			wifiUtility_queryWifiAp.setAccessible(true);
			boolean ret = (Boolean) wifiUtility_queryWifiAp.invoke(wm);
			return ret;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failure is reported as false, so callers cannot tell "disabled" from "could not
		// query".
		return false;
	}
	/**
	 * read WifiAp configuration from cellphone
	 * @return WifiAp configuration read from cellphone
	 */
	private static WifiConfiguration readWifiApConfiguration() {
		WifiConfiguration config=null;

		WifiManager wifiManager = null;

		wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);

		try {
			Class wifiUtility = wifiManager.getClass();
			Method getWifiApConfiguration = wifiUtility.getMethod("getWifiApConfiguration");
			getWifiApConfiguration.setAccessible(true);
			config = (WifiConfiguration)getWifiApConfiguration.invoke(wifiManager);

			// An empty or null SSID means the standard fields were not filled, so the ROM-specific
			// profile is read over them.
			if (config != null && (config.SSID == null || (config.SSID != null && config.SSID.length() == 0))) {
				//read the HTC specific profile when the SSID is empty
				config = readHtcApConfiguration(config);

			} else if(config == null){
				QlinkAppUtil.Log.w("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL,"getWifiApConfiguration config=null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any reflection failure gives null, the same result as a device with no stored
			// configuration.
			config = null;
		}
		return config;
	}
	/**
	 * motorola-XT910 on API level 15 is not supported for creating wifi AP
	 * @return true if the phone is not supported
	 */
	private boolean isWifiApUnsupportedPhone() {
		String phone = AppSetting.phoneModel;
		int androidSdkInt = android.os.Build.VERSION.SDK_INT;
		if(phone != null)
		{
			// The match ignores case, and only API level 15 on this model counts as unsupported.
			if(phone.equalsIgnoreCase("motorola-XT910") == true)
			{
				if(androidSdkInt == 15) {
					QlinkAppUtil.Log.w("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL,"isWifiApApiExcepPhone:" + phone + " api-level:" + androidSdkInt);
					return true;
				}
			}
		}
		return false;
	}
	
	private synchronized void startStateTimer() {
		if(stateTimer == null) {
			QlinkAppUtil.Log.d("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL," startHotspotStateCheckTimer");
			stateTimer = new Timer();
			// Polls at the same 500 ms interval as retryIntervalMs, with the value written out
			// here.
			stateTimer.schedule(new WifiApStateCheckTask(this),500,500);	//check AP state every half second
		}
	}
	private synchronized void stopStateTimer() {
		if(stateTimer != null) {
			QlinkAppUtil.Log.d("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL,"stopWifiApStateTimer");
			stateTimer.cancel();
			stateTimer = null;
		}
	}
	/**
	 * Static accessors used by the timer tasks, which take the instance as an argument.
	 */
	public static void callStopCreateTimer(QlinkWifiAP wifiAP) {
		wifiAP.stopCreateTimer();
	}
	public static void callStartStateTimer(QlinkWifiAP wifiAP) {
		wifiAP.startStateTimer();
	}
	public static void callStopStateTimer(QlinkWifiAP wifiAP) {
		wifiAP.stopStateTimer();
	}
	public static WifiApCallback getCallback(QlinkWifiAP wifiAP) {
		return wifiAP.callback;
	}
	public static String getSsid(QlinkWifiAP wifiAP) {
		return wifiAP.ssid;
	}
	public static Context getContext(QlinkWifiAP wifiAP) {
		return wifiAP.context;
	}
}
