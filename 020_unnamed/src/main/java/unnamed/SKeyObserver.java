/*
 * Reacts to skey update results for the skey manager, then runs or fails its pending session
 * tasks. An empty new skey with no previous skey counts as a failure: it reschedules a refresh
 * until the retry limit is reached, then sends each task's reply message. Otherwise it stores the
 * new skey, or the last one if the new one is empty, and offers every pending task a run. Both
 * outcomes then clear the queue and reset the retry count.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.qphone.base.util.QLog;

import java.util.List;

import mqq.observer.AccountObserver;

class SKeyObserver extends AccountObserver {
    final SKeyManager manager;

    SKeyObserver(SKeyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUpdateSKey(String newSKey, String failReason) {
        // Cleared first, so a rescheduled refresh task is allowed to call updateSKey again.
        manager.refreshing = false;
        if (TextUtils.isEmpty(newSKey) && TextUtils.isEmpty(manager.lastSKey)) {
            manager.retryCount++;
            // retryCount is incremented before the test, so the first and second failures
            // reschedule a refresh and the third gives up.
            if (manager.retryCount < 3L) {
                manager.scheduleRefresh();
            } else {
                QLog.e("Favorites", 1, "error: got an empty skey with error: " + failReason + ", lastKey.isEmpty() = " + TextUtils.isEmpty(manager.lastSKey));

                for (SessionTask task: (List<SessionTask>) manager.pendingTasks) {
                    if (task.replyMessage != null) {
                        task.replyMessage.sendToTarget();
                    }
                }
                manager.pendingTasks.clear();
                manager.retryCount = 0;
            }
        } else {
            manager.skey = !TextUtils.isEmpty(newSKey) ? newSKey : manager.lastSKey;
            manager.lastUpdateTime = System.currentTimeMillis();
            for (SessionTask task: (List<SessionTask>) manager.pendingTasks) {
                task.runIfSessionReady();
            }
            manager.pendingTasks.clear();
            manager.retryCount = 0;
            manager.lastUpdateTime = System.currentTimeMillis();
        }
        super.onUpdateSKey(newSKey, failReason);
    }
}
