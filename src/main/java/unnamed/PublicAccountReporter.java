package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.statistics.ReportController;

/**
 * A public account's event report (tag and action like "0X80096B2", with a JSON detail in r5),
 * sent through ReportController; with no app the runtime of this process reports it.
 */
public class PublicAccountReporter {
	public static void report(QQAppInterface app, String toUin, String tag, String action, int fromType, int count,
			String r2, String r3, String r4, String r5, boolean realTime) {
		ReportController.reportClickEvent(app != null ? app : AppRuntimeHolder.getAppRuntime(), "CliOper", "",
				toUin != null ? toUin : "", tag, action, fromType, count, r2, r3, r4, r5);
	}
}
