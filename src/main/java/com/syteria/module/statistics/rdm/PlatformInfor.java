package com.syteria.module.statistics.rdm;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * What QZone's reports and request heads say about the device: its id, its model and system, in
 * one device-info line.
 */
public class PlatformInfor {
	private static PlatformInfor instance;
	private String imei;

	public static synchronized PlatformInfor getInstance() {
		if (instance == null) {
			instance = new PlatformInfor();
		}
		return instance;
	}

	/** The device's id (the secure Android id); "" when there is no application context. */
	public synchronized String getImei() {
		if (imei == null) {
			Context context = BaseApplication.getContext();
			String id = context == null ? null
					: Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			imei = id == null ? "" : id;
		}
		return imei;
	}

	/** Maker, model and system version, e.g. "Google Pixel 7 Android 14". */
	public static String getMachineInfor() {
		return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}

	/** One line of key=value pairs: id, model, system version and SDK level. */
	public String getDeviceInfo() {
		return "imei=" + getImei() + "&model=" + Build.MODEL + "&os=" + Build.VERSION.RELEASE + "&sdk="
				+ Build.VERSION.SDK_INT;
	}
}
