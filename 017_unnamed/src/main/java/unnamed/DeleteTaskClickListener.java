/*
 * Handles a click on the delete button of a publish-queue row. It reads the row position from the
 * button's tag and fetches that task from the adapter returned by _access$000. It then passes the
 * task to _access$700. When that returns true, it resets the slide state of the list from
 * _access$1100, if there is one, and clears the adapter's selected key, so the next rebind shows
 * no row as open.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.syteria.activities.QZonePublishQueueAcitvity;
import com.syteria.business.task.QZoneQueueTask;

public class DeleteTaskClickListener implements View.OnClickListener {

    final QZonePublishQueueAcitvity activity;

    public DeleteTaskClickListener(QZonePublishQueueAcitvity acitvity) {
        this.activity = acitvity;
    }

    @Override
    public void onClick(View v) {
        // findViewById also matches the view it is called on, so this works whether v is the
        // button itself or a row that contains it.
        Button localButton = (Button) v.findViewById(2131297218);
        // the button's tag holds the position of the list item
        if (localButton.getTag() != null) {
            int i = ((Integer) localButton.getTag()).intValue();
            if (QZonePublishQueueAcitvity._access$000(this.activity) != null) {
                QZoneQueueTask localQZoneQueueTask = QZonePublishQueueAcitvity._access$000(this.activity).getItem(i);
                if (QZonePublishQueueAcitvity._access$700(this.activity, localQZoneQueueTask)) {
                    if (QZonePublishQueueAcitvity._access$1100(this.activity) != null)
                        QZonePublishQueueAcitvity._access$1100(this.activity).resetSlideState();
                    QZonePublishQueueAcitvity._access$000(this.activity).setSelectedKey("");
                }
            }
        }
    }
}
