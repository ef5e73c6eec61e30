/*
 * Runnable that delivers one notification to the feed activity later. The three values are kept at
 * construction and passed on unchanged when it runs.
 */
package unnamed;

import com.syteria.activities.QZoneMyFeedActivity;
import com.syteria.component.util.QZLog;

public class MyFeedNotifyRunnable implements Runnable {
    final Object arg0;
    final int arg1;
    final Object[] arg2;
    final QZoneMyFeedActivity activity;

    public MyFeedNotifyRunnable(QZoneMyFeedActivity activity, Object obj, int i, Object[] objArr) {
        this.activity = activity;
        this.arg0 = obj;
        this.arg1 = i;
        this.arg2 = objArr;
    }

    @Override
    public void run() {
        try {
            // Any exception is logged with its message and not rethrown, so it does not reach the
            // thread running this.
            QZoneMyFeedActivity.access$000(this.activity, this.arg0, this.arg1, this.arg2);
        } catch (Exception e) {
            QZLog.e("QZLog", QZoneMyFeedActivity.class.getSimpleName() + " onNotify() Exception" + e.getMessage());
        }
    }
}
