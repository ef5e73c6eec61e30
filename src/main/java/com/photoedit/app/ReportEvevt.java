package com.photoedit.app;

import com.tencent.mobileqq.statistics.ReportController;

/**
 * The photo-edit plug-in's click reports, handed to the host's ReportController. The plug-in has
 * no app runtime of its own, so the reports carry none.
 */
public class ReportEvevt {
	public static void reportController_reportClickEvent(String tag, String mainAction, String toUin,
			String subAction, String actionName, int fromType, int count, String r2, String r3, String r4,
			String r5) {
		ReportController.reportClickEvent(null, tag, mainAction, toUin, subAction, actionName, fromType, count, r2,
				r3, r4, r5);
	}
}
