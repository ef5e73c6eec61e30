package cooperation.qzone;

import android.util.Log;

/**
 * Stand-in for QZone's click report to the maker's statistics server, which this build does not
 * have: each reported click is written to the log only.
 */
public class QZoneClickReport {
	public static class ReportInfo {
		public String actionType;
		public String subactionType;
		public String reserves;
	}

	public static void report(String uin, ReportInfo info, boolean immediately) {
		Log.d("QZoneClickReport", uin + " " + info.actionType + " " + info.subactionType + " " + info.reserves);
	}
}
