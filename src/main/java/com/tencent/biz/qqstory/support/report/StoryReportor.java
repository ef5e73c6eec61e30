package com.tencent.biz.qqstory.support.report;

import com.tencent.qphone.base.util.QLog;

/**
 * The story feature's event reports (operation, action, source, result and details). The
 * statistics server is not rebuilt: a report is written to the log.
 */
public class StoryReportor {
	public static void report(String opType, String action, int fromType, int result, String... details) {
		if (QLog.isColorLevel()) {
			StringBuilder sb = new StringBuilder(opType).append('|').append(action).append('|').append(fromType).append('|').append(result);
			for (String d : details)
				sb.append('|').append(d);
			QLog.d("StoryReportor", QLog.CLR, sb.toString());
		}
	}
}
