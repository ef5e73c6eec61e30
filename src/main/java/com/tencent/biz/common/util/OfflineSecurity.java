package com.tencent.biz.common.util;

import android.os.Handler;

import java.io.File;

import unnamed.OfflineVerifyHandler;
import unnamed.OfflineVerifyTask;

/**
 * Checks an unpacked offline web package before its pages are served from the phone: the package
 * is whole once its config file (config.json, which HtmlCheckUpdate puts in place last) is there
 * and readable. The check runs here, or on its own thread with the result told on the calling
 * thread to one listener at a time.
 */
public class OfflineSecurity
{
	/** Told the result of the check that runs on its own thread. */
	public interface VerifyListener
	{
		void onVerifyResult(boolean result);
	}

	public static VerifyListener verifyListener;
	public static Handler handler;

	public static boolean verify(String businessDir, String businessId)
	{
		if (businessDir == null || businessId == null) {
			return false;
		}
		File config = new File(businessDir, "config.json");
		return config.isFile() && config.canRead();
	}

	/** Checks the package on its own thread; the listener hears the result on this (a looper's) thread. */
	public static void verify(String businessDir, String businessId, VerifyListener listener)
	{
		verifyListener = listener;
		handler = new OfflineVerifyHandler();
		new Thread(new OfflineVerifyTask(businessDir, businessId), "OfflineVerify").start();
	}
}
