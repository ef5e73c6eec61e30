package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;

import java.io.File;

/**
 * Works out, off the UI thread, how many themes of the theme list are downloaded and which theme
 * is in use, keeps them for the report, and has the report handler send it (REPORT_THEME_INFO,
 * with the account and the app).
 */
public class ThemeNumReportTask implements Runnable
{
	final String uin;
	final QQAppInterface app;

	public ThemeNumReportTask(String uin, QQAppInterface app)
	{
		this.uin = uin;
		this.app = app;
	}

	@Override
	public void run()
	{
		File config = new File(AppConstants.THEME_PKG_CONFIG_FILE);
		ThemeDownloadAndSetActivity.initDownloadedThemeNumForReport = config.exists()
				? ThemeDownloadAndSetActivity.getDownloadedThemeNum(ThemeDownloadAndSetActivity.parseConfigXML(config)) : 0;
		ThemeDownloadAndSetActivity.initCurrThemeNameForReport = ThemeDownloadAndSetActivity.getReportCurrThemeName();
		Message msg = ThemeDownloadAndSetActivity.reportHandler.obtainMessage();
		msg.what = 1;
		msg.obj = new Object[] { uin, app };
		ThemeDownloadAndSetActivity.reportHandler.sendMessage(msg);
	}
}
