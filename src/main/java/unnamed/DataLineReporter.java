package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.statistics.ReportController;

/**
 * The data line's click reports (pause and resume of picture and file groups, resending expired
 * files), sent as "CliOper" events through the app's ReportController, named by what was done.
 */
public class DataLineReporter {
	private static void report(QQAppInterface app, String action) {
		ReportController.reportClickEvent(app, "CliOper", "", "", action, action, 0, 0, "", "", "", "");
	}

	public static void reportResumePicGroup(QQAppInterface app) {
		report(app, "dataline_resume_pic_group");
	}

	public static void reportPausePicGroup(QQAppInterface app) {
		report(app, "dataline_pause_pic_group");
	}

	public static void reportPauseFileGroup(QQAppInterface app) {
		report(app, "dataline_pause_file_group");
	}

	public static void reportPauseSingleFile(QQAppInterface app) {
		report(app, "dataline_pause_single_file");
	}

	public static void reportResendMoloSingle(QQAppInterface app) {
		report(app, "dataline_resend_molo_single");
	}

	public static void reportResendMoloGroup(QQAppInterface app) {
		report(app, "dataline_resend_molo_group");
	}
}
