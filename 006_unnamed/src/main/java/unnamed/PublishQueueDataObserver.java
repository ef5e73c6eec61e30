/*
 * Finishes the publish queue screen when a data change leaves its task adapter empty; changes that
 * leave tasks in place are ignored.
 */
package unnamed;

import android.database.DataSetObserver;

import com.syteria.activities.QZonePublishQueueAcitvity;

public class PublishQueueDataObserver extends DataSetObserver {
    final QZonePublishQueueAcitvity activity;

    public PublishQueueDataObserver(QZonePublishQueueAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        if (activity.taskAdapter.isEmpty()) {
            activity.finish();
        }
    }
}
