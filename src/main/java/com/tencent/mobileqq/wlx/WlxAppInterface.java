package com.tencent.mobileqq.wlx;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mobileqq.wlx.io.SettingsManager;

import mqq.app.AppRuntime;
import mqq.app.MobileQQ;

/**
 * The transit-code plug-in's app runtime, as QQAppInterface is the host's: made on first ask for
 * the application this process runs, and shared by the plug-in's screens, requests and stores.
 */
public class WlxAppInterface extends AppRuntime {
	private static WlxAppInterface sInstance;

	/** Whether the plug-in's launch report has been sent in this process. */
	public boolean mHasSend = false;

	public static synchronized WlxAppInterface getInstance() {
		MobileQQ app = MobileQQ.sMobileQQ;
		if (sInstance == null || sInstance.getApplication() != app) {
			sInstance = new WlxAppInterface();
			sInstance.init(app, MobileQQ.getProcessName());
		}
		return sInstance;
	}

	/**
	 * The pay server's public key that request fields are encrypted with, as the plug-in keeps it
	 * (Base64, "server_public_key"); null while none is kept.
	 */
	public byte[] getServerBublicKey() {
		String key = SettingsManager.getInstance().getString("server_public_key", 0);
		return TextUtils.isEmpty(key) ? null : Base64.decode(key, Base64.NO_WRAP);
	}
}
