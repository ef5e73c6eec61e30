/*
 * When the attached dialog closes, clears the queue screen's selected task and resets its last
 * task state to 0, so nothing from that dialog stays selected.
 */
package unnamed;

import android.content.DialogInterface;

import com.syteria.activities.QZonePublishQueueAcitvity;

public class PublishQueueDismissListener
        implements DialogInterface.OnDismissListener {
    final QZonePublishQueueAcitvity activity;

    public PublishQueueDismissListener(QZonePublishQueueAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.selectedTask = null;
        this.activity.lastTaskState = 0;
    }
}
