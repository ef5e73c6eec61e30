/*
 * Stands in for the app maker's crash-report SDK (not served by any registry). There is no report
 * server: caught exceptions are logged on the device and kept nowhere else.
 */
package com.tencent.feedback.eup;

public interface CrashHandleListener {
	void onCrashHandleStart(boolean isNativeCrashed);

	boolean onCrashHandleEnd(boolean isNativeCrashed);

	byte[] getCrashExtraData(boolean isNativeCrashed, String crashType, String crashAddress, String crashStack, int nativeSiCode, long crashTime);

	String getCrashExtraMessage(boolean isNativeCrashed, String crashType, String crashAddress, String crashStack, int nativeSiCode, long crashTime);

	boolean onCrashSaving(boolean isNativeCrashed, String crashType, String crashAddress, String crashStack, int nativeSiCode, long crashTime, String userId, String deviceId, String productVersion, String extra);
}
