/*
 * Runnable that calls QLog.doReportLogSelf under AppSetting.APP_ID with the FeedbackReport tag;
 * the activity it holds is not used.
 */
package unnamed;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.qphone.base.util.QLog;

public class FeedbackReportTask implements Runnable
{
    public FeedbackReportTask(QQBrowserActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        QLog.doReportLogSelf(AppSetting.APP_ID, "FeedbackReport", "");
    }

    final QQBrowserActivity activity;
}
