/*
 * Configures and starts crash reporting. startCrashReport first initialises the crash reporting
 * SDK with device and user ids, a product version string, listener objects and a non-merging
 * strategy. It then prepares a native crash directory under the log dir and starts ANR monitoring.
 * Last, it wraps the current default uncaught exception handler. The static crashReportEnabled
 * flag is only read and written through its two accessors; the start path does not consult it.
 */
package com.tencent.huanji.st.business;

import android.content.Context;
import android.os.Build;

import com.tencent.feedback.anr.ANRReport;
import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.feedback.eup.CrashStrategyBean;
import com.tencent.feedback.upload.UploadHandleListener;
import com.tencent.huanji.Global;
import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.utils.FileUtil;

import java.io.File;

import mqq.app.MobileQQ;

import unnamed.CrashReportListener;
import unnamed.TimeoutAwareExceptionHandler;
import unnamed.UploadStateListener;

public class CrashReportSTManager extends BaseSTManagerV2 {
	
	private static boolean crashReportEnabled;

	public static boolean getCrashReportEnabled()
	{
		return crashReportEnabled;
	}
	
	/**
	 * Stores the flag and returns the stored value, so the result always equals the argument.
	 */
	public static boolean setCrashReportEnabled(boolean isEnabled)
	{
		crashReportEnabled = isEnabled;
		
		return crashReportEnabled;
	}
	
	@Override
	public void onFlush() {
		
	}
	
	/**
	 * isEnabled goes straight to CrashReport.initCrashReport. The SDK is initialised before the
	 * handler is installed, so installUncaughtHandler wraps whatever default handler is current
	 * after SDK setup.
	 */
	public static void startCrashReport(boolean isEnabled)
	{	
		initCrashReportSdk(isEnabled);
		installUncaughtHandler();
	}
	
	private static void initCrashReportSdk(boolean isEnabled){
		QHuanjiAppInterface.getMobileQQ();
		Context context = MobileQQ.getContext().getApplicationContext();  
    	CrashReport.setLogAble(false, false);
        CrashReport.setCrashReportAble(true);
		CrashReport.setDeviceId(context, Global.getPhoneGuid());
		CrashReport.setUserId(context, Global.getPhoneGuid());
		// The product version joins the version name/code and the build number with an underscore.
		CrashReport.setProductVersion(context, Global.getVersionNameCode() + "_" + Global.getBuildNo());
		CrashStrategyBean strategy = CrashReportSTManager.createCrashStrategy();
		CrashReport.initCrashReport(context, CrashReportSTManager.createCrashHandleListener(), CrashReportSTManager.createUploadHandleListener(), isEnabled, strategy);
		// Native crash dumps go to an "exception" subdirectory of the log dir, which is created
		// when it does not yet exist.
		String nativeCrashPath = FileUtil.getLogDir() + "/exception";
		File nativeDir = new File(nativeCrashPath);
		if (!nativeDir.exists()) {
			nativeDir.mkdirs();
		}
		// Native crash capture is only initialised on API level 8 or higher, but the native
		// reporting flag on the next line is set on every level.
		if (Build.VERSION.SDK_INT >= 8) {
			CrashReport.initNativeCrashReport(context, nativeDir.getAbsolutePath(), true);
		}
		CrashReport.setNativeCrashReportAble(true);
		ANRReport.startANRMonitor(context);
	}
	
	private static void installUncaughtHandler(){
        // The previously installed default handler is captured and handed to the
        // TimeoutAwareExceptionHandler constructor before it is replaced.
        final Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new TimeoutAwareExceptionHandler(oldHandler));
	}
	
	public static CrashHandleListener createCrashHandleListener(){
		return new CrashReportListener();
	}
	
	public static UploadHandleListener createUploadHandleListener(){
		return new UploadStateListener();
	}
	
	public static CrashStrategyBean createCrashStrategy(){
		CrashStrategyBean strategy = new CrashStrategyBean();
		// Only merging is changed; every other strategy setting keeps the CrashStrategyBean
		// defaults.
		strategy.setMerged(false);
		return strategy;
	}
}
