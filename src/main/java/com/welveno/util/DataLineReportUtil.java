package com.welveno.util;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.statistics.ReportController;

/**
 * Operation reports of the data line (files sent between the phone and the computer): each call
 * counts one action of the user under its tag.
 */
public class DataLineReportUtil {
	private static final String TAG = "CliOper";

	private static void report(QQAppInterface app, String tag) {
		ReportController.reportClickEvent(app, TAG, "", "", tag, tag, 0, 0, "", "", "", "");
	}

	/** A file of a group of one was sent again. */
	public static void reportResendSingle(QQAppInterface app) {
		report(app, "dl_resend_single");
	}

	/** A file of a group of several was sent again. */
	public static void reportResendMulti(QQAppInterface app) {
		report(app, "dl_resend_multi");
	}

	/** The transfer of a group of one was paused. */
	public static void reportPauseSingle(QQAppInterface app) {
		report(app, "dl_pause_single");
	}

	/** The transfer of a single file message was paused. */
	public static void reportPauseFile(QQAppInterface app) {
		report(app, "dl_pause_file");
	}
}
