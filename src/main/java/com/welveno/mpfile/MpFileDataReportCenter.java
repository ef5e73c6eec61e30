package com.welveno.mpfile;

import com.tencent.mobileqq.statistics.ReportController;

import mqq.app.AppRuntime;

/** Reports each request to the computer's file service to the app's statistics. */
public class MpFileDataReportCenter {
	/** What a request asked the computer for. */
	public enum MPFWorkType {
		fileList, thumbnail, download
	}

	public static void report(AppRuntime app, MpfileDataReportInfo info) {
		long duration = info.finishTime > info.startTime ? info.finishTime - info.startTime : 0;
		ReportController.reportEvent(app, "CliOper", "", "", "MpFile", MPFWorkType.values()[info.workType].name(),
				info.resultCode, info.itemCount, String.valueOf(duration), info.serverHost + ":" + info.serverPort,
				info.clientIp, "");
	}
}
