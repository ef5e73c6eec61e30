/*
 * Sends theme statistics on a timer. Each message with what == 1 reports the theme count and
 * current theme name, then schedules the next message two minutes later, until three reports have
 * gone out.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

/**
 * 主题上报时使用的handler
 * 
 * 
 */
public class ThemeReportHandler extends Handler {

	public ThemeReportHandler() {
	}

	public ThemeReportHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		// For what == 1, msg.obj must be an Object array holding the theme id and then the app
		// interface.
		Object[] obj = (Object[]) msg.obj;
		if (what == 1) {
			// Trace from 0: reports run at counts 0, 1 and 2, raising the counter to 3. The fourth
			// message resets it to 0 and schedules nothing more.
			if (ThemeDownloadAndSetActivity.reportTimes < 3) {
				String currThemeId = (String) obj[0];
				QQAppInterface app = (QQAppInterface) obj[1];
				StatisticCollector stat = StatisticCollector.getInstance(BaseApplication.getContext());
				ThemeDownloadAndSetActivity.realReportThemeNum(app, currThemeId, stat);
				ThemeDownloadAndSetActivity.realReportCurrThemeName(app, currThemeId, stat);
				ThemeDownloadAndSetActivity.reportTimes++;
				if (QLog.isColorLevel()) {
					QLog.d("ThemeDownloadTrace", 2, "reportTimes is:"
							+ ThemeDownloadAndSetActivity.reportTimes);
				}
				// The follow-up goes through the activity's static reportHandler, which may not be
				// this instance. 120000 ms is two minutes.
				Message nextMsg = ThemeDownloadAndSetActivity.reportHandler.obtainMessage();
				nextMsg.what = 1;
				nextMsg.obj = new Object[] { currThemeId, app };
				ThemeDownloadAndSetActivity.reportHandler.sendMessageDelayed(nextMsg, 120000L);
			} else {
				ThemeDownloadAndSetActivity.reportTimes = 0;
			}
		}
	}
}
