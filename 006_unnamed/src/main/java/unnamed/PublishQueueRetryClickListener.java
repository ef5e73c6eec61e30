/*
 * Cancels a queued publish task from a row: the cancel button inside the clicked view carries the
 * row position as its tag, which picks the task from the activity's adapter. After a successful
 * cancel the slid row is closed.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.syteria.R;
import com.syteria.activities.QZonePublishQueueAcitvity;
import com.syteria.business.task.QZoneQueueTask;

public class PublishQueueRetryClickListener
        implements View.OnClickListener {
    final QZonePublishQueueAcitvity activity;

    public PublishQueueRetryClickListener(QZonePublishQueueAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // v must contain the cancel button, or getTag below is called on null.
        Button cancelButton = (Button) v.findViewById(R.id.qz_publish_queue_cancel_btn);
        // A button with no tag is ignored.
        if (cancelButton.getTag() != null) {
            int position = ((Integer) cancelButton.getTag()).intValue();
            if (activity.taskAdapter != null) {
                QZoneQueueTask task = activity.taskAdapter.getItem(position);
                boolean cancelOk = activity.cancelTask(task);
                // Only a successful cancel closes the slid row and clears the adapter's open-row
                // key.
                if (cancelOk) {
                    if (activity.taskListView != null) {
                        activity.taskListView.resetSlideState();
                    }
                    activity.taskAdapter.setSelectedKey("");
                }
            }
        }
    }
}
