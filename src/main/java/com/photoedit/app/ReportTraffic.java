package com.photoedit.app;

import com.tencent.qphone.base.util.QLog;

/**
 * The photo-edit plug-in's report of the bytes it downloads. The traffic statistics server is not
 * part of this build, so each report is written to the log.
 */
public class ReportTraffic {
	private static final String TAG = "ReportTraffic";

	public static void reportPhotoEditFlow(String url, int bytes) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, QLog.CLR, "photo edit download " + bytes + " bytes: " + url);
		}
	}
}
