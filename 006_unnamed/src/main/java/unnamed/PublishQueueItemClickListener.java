/*
 * Handles clicks on the publish queue screen by view id: id 1 opens the menu for the task, id 2
 * cancels it. Any open action sheet is dismissed first, whichever id was clicked.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZonePublishQueueAcitvity;
import com.syteria.business.task.QZoneQueueTask;

public class PublishQueueItemClickListener
        implements View.OnClickListener {
    final QZonePublishQueueAcitvity activity;
    final QZoneQueueTask task;

    /** The activity's row listener, made with no task. */
    public PublishQueueItemClickListener(QZonePublishQueueAcitvity activity) {
        this(activity, null);
    }

    public PublishQueueItemClickListener(QZonePublishQueueAcitvity activity, QZoneQueueTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        if (activity.actionSheet != null) {
            activity.actionSheet.dismiss();
        }

        // Other ids only dismiss the sheet; with the one-argument constructor the task passed on
        // is null.
        switch (Integer.valueOf(view.getId()).intValue()) {
            case 1:
                QZonePublishQueueAcitvity.showTaskMenu(activity, task);
                break;
            case 2:
                activity.cancelTask(task);
        }
    }
}
