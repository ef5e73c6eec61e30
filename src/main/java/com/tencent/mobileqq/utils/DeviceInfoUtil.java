package com.tencent.mobileqq.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.tencent.qphone.base.util.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/** Facts about the device: screen, CPU, memory, model and OS. */
public class DeviceInfoUtil
{
	private static DisplayMetrics metrics()
	{
		return Resources.getSystem().getDisplayMetrics();
	}

	/** Width of the screen in portrait (the shorter side), in pixels. */
	/** The screen's density (pixels per dp). */
	public static float getDensity()
	{
		return metrics().density;
	}

	public static long getScreenWidth()
	{
		DisplayMetrics m = metrics();
		return Math.min(m.widthPixels, m.heightPixels);
	}

	/** Height of the screen in portrait (the longer side), in pixels. */
	public static long getScreenHeight()
	{
		DisplayMetrics m = metrics();
		return Math.max(m.widthPixels, m.heightPixels);
	}

	/** Width of the display as it is turned now. */
	public static float getDisplayWidth()
	{
		return metrics().widthPixels;
	}

	public static float getDisplayHeight()
	{
		return metrics().heightPixels;
	}

	public static float getWidth()
	{
		return metrics().widthPixels;
	}

	public static int getScreenDpi()
	{
		return metrics().densityDpi;
	}

	public static boolean isSupportMultiTouch()
	{
		Context c = BaseApplication.getContext();
		return c != null && c.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
	}

	public static int getCpuNumber()
	{
		return Runtime.getRuntime().availableProcessors();
	}

	public static int getCpuCoresNum()
	{
		return getCpuNumber();
	}

	private static String readLine(String path)
	{
		BufferedReader r = null;
		try {
			r = new BufferedReader(new FileReader(path));
			return r.readLine();
		} catch (IOException e) {
			return null;
		} finally {
			if (r != null) {
				try {
					r.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}

	/** Highest frequency of CPU 0 in kHz, or 0 when the system doesn't tell. */
	public static long getCpuFrequency()
	{
		String s = readLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
		try {
			return s == null ? 0 : Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The "Hardware" or "model name" line of /proc/cpuinfo, else the ABI. */
	public static String getCpuName()
	{
		BufferedReader r = null;
		try {
			r = new BufferedReader(new FileReader("/proc/cpuinfo"));
			String line;
			while ((line = r.readLine()) != null) {
				if (line.startsWith("Hardware") || line.startsWith("model name")) {
					int i = line.indexOf(':');
					return i >= 0 ? line.substring(i + 1).trim() : line;
				}
			}
		} catch (IOException e) {
			// fall through
		} finally {
			if (r != null) {
				try {
					r.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
		return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
	}

	private static ActivityManager.MemoryInfo memoryInfo()
	{
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		Context c = BaseApplication.getContext();
		if (c != null) {
			ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
			if (am != null) {
				am.getMemoryInfo(info);
			}
		}
		return info;
	}

	/** Total RAM in bytes. */
	public static long getTotalMemory()
	{
		return memoryInfo().totalMem;
	}

	public static long getRamTotalSize()
	{
		return getTotalMemory();
	}

	public static long getAvailableMemory()
	{
		return memoryInfo().availMem;
	}

	public static String getDeviceManufacturer()
	{
		return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
	}

	public static String getDeviceModel()
	{
		return Build.MODEL == null ? "" : Build.MODEL;
	}

	public static int getOsVersion()
	{
		return Build.VERSION.SDK_INT;
	}

	public static String d()
	{
		return Build.VERSION.RELEASE;
	}

	public static String getRomInfo()
	{
		return Build.DISPLAY == null ? "" : Build.DISPLAY;
	}

	/** Manufacturer, model and OS release in one line. */
	public static String getDeviceInfo()
	{
		return getDeviceManufacturer() + ";" + getDeviceModel() + ";" + Build.VERSION.RELEASE + ";" + Build.VERSION.SDK_INT;
	}

	/** Apps can no longer read the device IMEI; an id of this install stands in. */
	public static String getImei()
	{
		Context c = BaseApplication.getContext();
		if (c == null) {
			return "";
		}
		String id = android.provider.Settings.Secure.getString(c.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getAppVersion()
	{
		Context c = BaseApplication.getContext();
		if (c == null) {
			return "";
		}
		try {
			PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	static boolean exists(String path)
	{
		return new File(path).exists();
	}
}
