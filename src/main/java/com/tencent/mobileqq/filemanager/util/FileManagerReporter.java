package com.tencent.mobileqq.filemanager.util;

import android.content.Context;

import com.tencent.mobileqq.statistics.ReportController;

/**
 * Operation reports of the file manager. A tag report counts one click under its tag; a
 * fileAssistantReportData report carries the event, the file's type and size.
 * The file manager object some callers pass is not needed to report and is not kept.
 */
public class FileManagerReporter {
	private static final String TAG = "CliOper";

	/** One event of the file assistant, filled in by the caller field by field. */
	public static class fileAssistantReportData {
		public String action = "";
		public int type;
		public int actionType;
		public String eventName = "";
		public int eventId;
		public String fileType = "";
		public String fileExtension = "";
		public long fileSize;
		public String sourceId = "";

		@Override
		public String toString() {
			return eventName + "|" + eventId + "|" + action + "|" + type + "|" + actionType + "|" + fileType
					+ "|" + fileExtension + "|" + fileSize + "|" + sourceId;
		}
	}

	public static void report(String tag) {
		ReportController.reportClickEvent(null, TAG, "", "", tag, tag, 0, 0, "", "", "", "");
	}

	public static void report(Object fileManager, fileAssistantReportData data) {
		reportData(null, data);
	}

	public static void addData(Object fileManager, fileAssistantReportData data) {
		reportData(null, data);
	}

	public static void reportData(Context context, fileAssistantReportData data) {
		if (data == null) {
			return;
		}
		String ext = data.fileExtension.length() > 0 ? data.fileExtension : data.fileType;
		ReportController.reportClickEvent(null, TAG, "", "", data.eventName.length() > 0 ? data.eventName : data.action,
				data.action, data.type, data.eventId, ext, String.valueOf(data.fileSize), data.sourceId, String.valueOf(data.actionType));
	}
}
