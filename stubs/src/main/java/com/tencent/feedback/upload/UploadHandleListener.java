/*
 * Stands in for the crash-report SDK's upload listener (the app maker's SDK, not served by any
 * registry).
 */
package com.tencent.feedback.upload;

public interface UploadHandleListener {
	void onUploadStart(int requestKey);

	void onUploadEnd(int requestKey, int responseKey, long sent, long received, boolean result, String extraMsg);
}
