package unnamed;

import android.view.View;

import com.syteria.activities.QZonePublishQueueAcitvity;
import com.syteria.business.task.QZoneQueueTask;

public class PublishQueueItemClickListener
        implements View.OnClickListener {
    final QZonePublishQueueAcitvity activity;
    final QZoneQueueTask task;

    /** The row listener: a tap opens the task menu of the row's task, which the row holds as its tag. */
    public PublishQueueItemClickListener(QZonePublishQueueAcitvity activity) {
        this(activity, null);
    }

    public PublishQueueItemClickListener(QZonePublishQueueAcitvity activity, QZoneQueueTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        if (task == null) {
            activity.showTaskMenu((QZoneQueueTask) view.getTag());
            return;
        }
        // Any open action sheet is dismissed first, whichever view was clicked.
        if (activity.actionSheet != null) {
            activity.actionSheet.dismiss();
        }

        // Id 1 (resume) retries the task and id 2 (delete) removes it from the queue. Other ids only dismiss the sheet.
        switch (Integer.valueOf(view.getId()).intValue()) {
            case 1:
                QZonePublishQueueAcitvity.access$700(activity, task);
                break;
            case 2:
                activity.cancelTask(task);
        }
    }
}
