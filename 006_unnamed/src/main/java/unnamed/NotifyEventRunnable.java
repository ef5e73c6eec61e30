/*
 * Runnable that delivers one event to the friend-feed activity's onFeedEvent.
 */
package unnamed;

import com.syteria.activities.QZoneFriendFeedActivity;
import com.syteria.component.util.QZLog;

public class NotifyEventRunnable implements Runnable {
    final Object arg0;
    final int arg1;
    final Object[] arg2;
    final QZoneFriendFeedActivity activity;

    public NotifyEventRunnable(QZoneFriendFeedActivity activity, Object obj, int i, Object[] objArr) {
        this.activity = activity;
        this.arg0 = obj;
        this.arg1 = i;
        this.arg2 = objArr;
    }

    @Override
    public void run() {
        try {
            // The three values are passed exactly as captured when the runnable was made.
            this.activity.onFeedEvent(this.arg0, this.arg1, this.arg2);
        } catch (Exception e) {
            // Exceptions are logged with their message and not rethrown.
            QZLog.e("QZLog", "QZoneFriendFeedActivity onNotify() Exception" + e.getMessage());
        }
    }
}
