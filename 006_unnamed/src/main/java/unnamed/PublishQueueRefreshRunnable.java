/*
 * Notifies the publish queue's task adapter that its data changed when run, so the refresh can be
 * posted as a task.
 */
package unnamed;

import com.syteria.activities.QZonePublishQueueAcitvity;

public class PublishQueueRefreshRunnable
        implements Runnable {
    final QZonePublishQueueAcitvity activity;

    public PublishQueueRefreshRunnable(QZonePublishQueueAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.taskAdapter.notifyDataSetChanged();
    }
}
