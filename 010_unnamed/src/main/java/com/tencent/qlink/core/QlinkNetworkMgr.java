/*
 * Drives the Wi-Fi side of a peer link: it scans for access points, joins a chosen one, or opens
 * its own hotspot, and passes the outcomes to a QlinkLogicProcessor. The public entry points build
 * a fresh QlinkWifiSupplicant or access-point object, and that object reports back through the
 * listener methods below. A non-null focusSsid switches onScanResults from listing peers to
 * hunting one target, with a 30-second timer running alongside. stop, weakStop and connectHotspot
 * tear down the current supplicant, hotspot, focus and timer before anything new starts, and stop
 * also removes the saved network.
 */
package com.tencent.qlink.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;

import com.tencent.mobileqq.filemanager.util.PrivacyInfoUtil;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import unnamed.ScanFocusTimeoutTask;
import unnamed.HotspotCallback;
import unnamed.WifiSupplicantListener;

public class QlinkNetworkMgr implements WifiSupplicantListener, HotspotCallback {
	private QlinkWifiSupplicant wifiSupplicant;

	private QlinkWifiAP wifiAp;

	private QlinkLogicProcessor logicProcessor;

	private String focusSsid;

	private String focusPassword;

	/**
	 * Set only by connectHotspot, before the connection starts; stop and connectHotspot later pass
	 * it to removeSavedNetwork to remove the saved network.
	 */
	private String connectedSsid;// 连接上的ssid;

	/**
	 * Given to the PrivacyInfoUtil at the start of every peer-discovery pass in onScanResults.
	 */
	private String sessionKey;

	private PrivacyInfoUtil privacyInfoUtil;

	/**
	 * Guarded by this object's monitor; at most one focus timeout is pending at a time.
	 */
	private Timer scanFocusTimer;

	/**
     * @return the wifiSupplicant
     */
    public static QlinkWifiSupplicant getWifiSupplicant(QlinkNetworkMgr netMgr) {
        // Returns null after stop or weakStop, or before any connect or scan call.
        return netMgr.wifiSupplicant;
    }

    public QlinkNetworkMgr(
			QlinkLogicProcessor logicProcessor) {
		this.logicProcessor = logicProcessor;
	}

	/**
	 * 开始建立连接。首先扫描ap
	 */
	public void scanUserByHotspot() {
		// A leftover supplicant means the last session was not closed, so the whole state is torn
		// down first.
		if (wifiSupplicant != null) {
			QlinkAppUtil.Log.w("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL,
					"scanUserByHotspot: "
							+ "but mQlinkWifiSupplicant is not null, "
							+ "did not close last?");
			stop();
		}
		QlinkAppUtil.Log.i("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL,
				"scanUserByHotspot : FocusSsid:" + focusSsid);
		wifiSupplicant = new QlinkWifiSupplicant(BaseApplication.getContext(), this);
		wifiSupplicant.startWifiApScan();
	}

	/**
	 * 开始建立连接。首先扫描ap
	 */
	public void connectHotspotDirectly(String ssid, String pwd) {
		if (wifiSupplicant != null) {
			QlinkAppUtil.Log.w("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL,
					"connectHotspotDirectly: "
							+ "but mQlinkWifiSupplicant is not null, "
							+ "did not close last?");
			stop();
		}
		QlinkAppUtil.Log.i("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL,
				"connectHotspotDirectly : beforeFocusSsid:"
						+ focusSsid + " FocusSsid:" + ssid);
		// Because stop() may already have run, an empty SSID fails with code -103 while nothing is
		// left connected.
		if (ssid == null 
				|| ssid.length() == 0) {
			logicProcessor.onConnectFailed(-103);
			return;
		}
		this.focusSsid = ssid;
		this.focusPassword = pwd;
		wifiSupplicant = new QlinkWifiSupplicant(BaseApplication.getContext(), this);
		wifiSupplicant.startWifiApScan();
		// If connectWhenEnabled returns true, the scan stops at once; otherwise the 30-second
		// timer starts and onScanResults keeps retrying on each scan result.
		if (wifiSupplicant.connectWhenEnabled(focusSsid, focusPassword,
				QlinkLogicEngine.maxCandidateCount)) {
			wifiSupplicant.stopWifiApScan();
		} else {
			startScanFocusApTimer();
		}
	}

	/**
	 * Created lazily on the first peer-discovery pass and reused after that.
	 */
	private PrivacyInfoUtil getPrivacyInfoUtil() {
		if (privacyInfoUtil == null) {
			privacyInfoUtil = new PrivacyInfoUtil();
		}
		return privacyInfoUtil;
	}

	public void createHotspot(String ssid) {
		if (wifiAp != null) {
			QlinkAppUtil.Log.w("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL,
					"createHotspot: "
							+ "but mQlinkWifiAP is not null, "
							+ "did not close last?");
			stop();
		}
		// Chooses one of three access-point implementations by the platform checks in
		// QlinkAppUtil; each one calls back into this object as its HotspotCallback.
		if (QlinkAppUtil.isAboveApi25()) {
            wifiAp = new QlinkWifiAP4AboveOMR1(BaseApplication.getContext(), this);
        } else if (QlinkAppUtil.isApi25()) {
            wifiAp = new QlinkWifiAP_71AboveOS(BaseApplication.getContext(), this);
        } else {
            wifiAp = new QlinkWifiAP(BaseApplication.getContext(), this);
        }

		// A null password is passed, so the hotspot is created without one.
		wifiAp.createWifiAp(ssid, null);
	}

	/**
	 * 开始建立连接。首先扫描ap
	 *
	 * @param scanFlag
	 *            不需要扫描
	 */
	public void connectHotspot(String ssid, boolean scanFlag) {
		// Unlike stop(), the saved network is kept when the device is still on the wanted network:
		// for example, it is kept if the device is connected to "A", ssid is "A" and connectedSsid
		// is "A", but removed if connectedSsid was "B".
		if (wifiSupplicant != null) {
			wifiSupplicant.stopWifiApScan();
			wifiSupplicant.stopConnection();
			boolean isCurConned = QlinkWifiSupplicant.isWifiConnected();
			String curConnSSid = QlinkWifiSupplicant.getConnectedSsid();
			int gateway = 0;
			if (QlinkWifiSupplicant.getDhcpInfo2() != null) {
				gateway = QlinkWifiSupplicant.getDhcpInfo2().gateway;
			}
			QlinkAppUtil.Log.i("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL,
					"connectHotspot ssid:"
							+ ssid + " and have wifisupplicant and ssid:"
							+ connectedSsid + " isCurConned:" + isCurConned
							+ " curConnSSid:" + curConnSSid + " gateway:"
							+ QlinkNetworkUtil.intToIp(gateway));
			if (isCurConned
					&& QlinkNetworkUtil.isSameSsid(ssid, curConnSSid)
					&& QlinkNetworkUtil.isSameSsid(curConnSSid,
							connectedSsid)) {
			} else {
				QlinkAppUtil.Log.i("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL,
						"connectHotspot removessid:"
								+ connectedSsid);
				wifiSupplicant.removeSavedNetwork(connectedSsid);
			}
			// The old supplicant is dropped before the empty-SSID check, so a failed call still
			// leaves nothing running.
			wifiSupplicant = null;
		}
		if (wifiAp != null) {
			wifiAp.closeWifiAp();
			wifiAp = null;
		}
		// Clearing the focus makes later scan results be read as peer discovery, not as a search
		// for one target.
		focusSsid = null;
		this.cancelScanFocusApTimer();
		if (ssid == null 
				|| ssid.length() == 0) {
			logicProcessor.onConnectFailed(-103);
			return;
		}
		wifiSupplicant = new QlinkWifiSupplicant(BaseApplication.getContext(), this);
		// Recorded before the connection starts, so a later stop() knows which saved network to
		// remove.
		connectedSsid = ssid;
		wifiSupplicant.startConnect(ssid, null,
				QlinkLogicEngine.maxCandidateCount);
		// The scan starts after the connection request only when scanFlag is false.
		if (!scanFlag) {
			wifiSupplicant.startWifiApScan();
		}
	}

	/**
	 * 获得网关地址
	 */
	public int getSupplicantStatus() {
		// Returns 0 when there is no supplicant, the same value an unset gateway would give.
		return (wifiSupplicant != null) ? wifiSupplicant.getGateway() : 0;
	}

	/**
	 * 停止qlink连接
	 */
	public void stop() {
		QlinkAppUtil.Log.d("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "stop");
		if (wifiSupplicant != null) {
			wifiSupplicant.stopWifiApScan();
			wifiSupplicant.stopConnection();
			wifiSupplicant.removeSavedNetwork(connectedSsid);
			wifiSupplicant = null;
		}
		if (wifiAp != null) {
			wifiAp.closeWifiAp();
			wifiAp = null;
		}
		focusSsid = null;
		this.cancelScanFocusApTimer();
	}

	/**
	 * A lighter teardown than stop(): the saved network stays, and the hotspot reference is
	 * dropped without calling closeWifiAp.
	 */
	public void weakStop() {
		QlinkAppUtil.Log.d("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "weakStop");
		if (wifiSupplicant != null) {
			wifiSupplicant.stopWifiApScan();
			wifiSupplicant.stopConnection();
			wifiSupplicant = null;
		}
		if (wifiAp != null) {
			wifiAp = null;
		}
		focusSsid = null;
		this.cancelScanFocusApTimer();
	}

	/**
	 * @return true if the data network enabled
	 */
	public static boolean isMobileDataEnabled(Context context) {
		// Stays false if the hidden getMobileDataEnabled method is missing or any exception is
		// thrown, so failure reads as "disabled".
		boolean enabled = false;
		// 1.User ConnectivityManager
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			Method getMobileDataEnabledMethod = connectivityManager.getClass()
					.getMethod("getMobileDataEnabled");
			getMobileDataEnabledMethod.setAccessible(true);
			enabled = (Boolean) getMobileDataEnabledMethod
					.invoke(connectivityManager);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return enabled;
	}

	/**
	 * @param enabled 需要设置的状态
	 */
	private static boolean setMobileDataByMethod(Context context,
			boolean enabled) {
		// Returns true only when the reflective invoke did not throw; the device's real data state
		// is not read back.
		if (context == null) {
			return false;
		}
		boolean flag = false;

		// 1.User ConnectivityManager
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			Method method = connectivityManager.getClass().getMethod(
					"setMobileDataEnabled", boolean.class);
			method.setAccessible(true);
			method.invoke(connectivityManager, enabled);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * Reaches the ConnectivityManager's private mService field and calls setMobileDataEnabled on
	 * that object; each failed lookup or access step returns false at once.
	 */
	private static boolean setMobileDataByService(Context context,
			boolean enabled) {
		if (context == null) {
			return false;
		}

		boolean flag = false;

		// 1.User ConnectivityManager
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Field iConnectivityManagerField = null;
		try {
			iConnectivityManagerField = connectivityManager.getClass()
					.getDeclaredField("mService");
			if (iConnectivityManagerField == null) {
				return false;
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			return false;
		}

		iConnectivityManagerField.setAccessible(true);
		Object iConnectivityManager = null;
		try {
			iConnectivityManager = iConnectivityManagerField
					.get(connectivityManager);
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
			return false;
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
			return false;
		}

		Method setMobileDataEnabledMethod = null;
		try {
			setMobileDataEnabledMethod = iConnectivityManager.getClass()
					.getDeclaredMethod("setMobileDataEnabled", boolean.class);
			if (setMobileDataEnabledMethod == null) {
				return false;
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return false;
		}

		setMobileDataEnabledMethod.setAccessible(true);
		try {
			setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
			flag = true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return flag;
	}

	public static boolean setMobileDataEnabled(Context context, boolean enabled) {
		// The service route is tried first, and the direct ConnectivityManager method is used only
		// if it fails.
		if (setMobileDataByService(context, enabled)) {
			return true;
		}

		if (setMobileDataByMethod(context, enabled)) {
			return true;
		}

		return false;
	}

	@Override
	public void onScanResults(List<ScanResult> results) {
		// Focus mode: a single target SSID is being looked for.
		if (focusSsid != null) {
			boolean has = false;
			for (ScanResult result : results) {
				if (QlinkNetworkUtil.isSameSsid(focusSsid,
						result.SSID)) {
					has = true;
					break;
				}
			}
			// Once the target is seen, the timer and the scan stop and a connection starts with
			// the stored password.
			if (has) {
				cancelScanFocusApTimer();
				if (wifiSupplicant != null) {
					wifiSupplicant.stopWifiApScan();
					wifiSupplicant.startConnect(focusSsid, focusPassword,
							QlinkLogicEngine.maxCandidateCount);
				} else {
					QlinkAppUtil.Log.w("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL,
							"----onScanned:  had stop has="
									+ has);
				}
			} else {
				// The target is not in this batch, so each scan result gives connectWhenEnabled
				// another try; when it succeeds, the scan and the timeout stop.
				if (wifiSupplicant != null) {
					if (wifiSupplicant.connectWhenEnabled(focusSsid,
							focusPassword, QlinkLogicEngine.maxCandidateCount)) {
						wifiSupplicant.stopWifiApScan();
						cancelScanFocusApTimer();
					}
				} else {
					QlinkAppUtil.Log.w("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL,
							"----onScanned:  had stop has="
									+ has);
				}
			}
		} else {
			// Discovery mode: candidate peers are gathered by decoded id, and this runs on every
			// scan callback while no focus is set.
			Map<Long, String> potentialUins = new HashMap<Long, String>();
			getPrivacyInfoUtil().setSessionKey(sessionKey);
			for (ScanResult result : results) {
				if (result == null){
				    continue;
				}

				if (result.SSID == null) {
				    continue;
				}

				// Only SSIDs with the fixed prefix and more than six characters are used; the text
				// from index 6 onward is decoded, so "QQ_abcdefg" passes "defg". Ids that decode
				// to 0 are skipped, and a repeated id keeps the SSID seen last.
				if (result.SSID.startsWith("QQ_")
						&& result.SSID.length() > 6) {
					long uin = QlinkUtil.decodeId(
							result.SSID.substring(
									6,
									result.SSID.length()));
					if (0 != uin) {
						potentialUins.put(uin,
								result.SSID);
					}
				}
			}
			// Sent even when empty, so the logic processor gets a map on every pass.
			logicProcessor.onPeerInfoMap(
					potentialUins);
		}
	}

	/**
	 * Does nothing; success reaches the logic processor through onStateChanged.
	 */
	@Override
	public void onConnected(String ssid) {

	}

	@Override
	public void onStateChanged(int state) {
		// Each state change is passed on as a connection success carrying that state code.
		logicProcessor.onConnectSuccess(state);
	}

	@Override
	public void onConnectFailed(int error) {
		logicProcessor.onConnectFailed(error);
	}

	@Override
	public void onHotspotResult(boolean result, String ssid, String password,
			int bandwidth, int err) {

		// Only when the hotspot came up, the newer-platform check is false and mobile data is on
		// does this try to switch mobile data off and report whether the switch worked; the
		// hotspot result is forwarded in every case.
		if (!QlinkAppUtil.isAboveApi25() && result && isMobileDataEnabled(BaseApplication.getContext())) {
			boolean mobileDataClosed = setMobileDataEnabled(BaseApplication.getContext(), false);
			logicProcessor.onNetworkStateChanged(mobileDataClosed);
		}

		logicProcessor.onNetworkChanged(
								result, ssid, password, bandwidth, err);
	}

	@Override
	public void onHotspotStopped(String ssid, int result) {
		logicProcessor.onStatusText(ssid,
				result);
	}

	/**
	 * @param sessionKey
	 *            the sessionKey to set
	 */
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	protected synchronized void startScanFocusApTimer() {
		// A second call while a timer is pending is ignored, so the first deadline stands.
		if (scanFocusTimer != null) {
			QlinkAppUtil.Log.w("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL,
					"setScanFocusApTimer, "
							+ "but ScanFocusApTimer is not null");
			return;
		}
		QlinkAppUtil.Log.i("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, " setScanFocusApTimer");
		scanFocusTimer = new Timer();
		// The task gets this manager and runs once, 30000 ms (30 seconds) later, unless
		// cancelScanFocusApTimer runs first.
		scanFocusTimer.schedule(new ScanFocusTimeoutTask(this), 30000);
	}

	public synchronized void cancelScanFocusApTimer() {
		if (scanFocusTimer != null) {
			QlinkAppUtil.Log.i("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL,
					"cancelScanFocusApTimer");
			scanFocusTimer.cancel();
			// Nulling the field lets the next startScanFocusApTimer create a new Timer, since a
			// cancelled Timer cannot be scheduled again.
			scanFocusTimer = null;
		}
	}

	/** What a screen is told of the network's events (QlinkNetworkEvents tells the state changes). */
	public interface IQlinkNetworkEventCallback {
		void onDeviceEvent(String device, int eventCode);

		void onNetworkStart();

		void onNetworkEvent(String networkId, int eventCode, int topoId);

		void onPeerChanged(String uin, String networkId);

		void onPeerEvent(String uin, String eventType);

		void onSessionClose(String sessionId, int eventCode);

		void onSessionEvent(String sessionId, int eventCode);

		void onStateChanged(int stateCode);

		void onStateEvent(int stateCode);
	}
}
