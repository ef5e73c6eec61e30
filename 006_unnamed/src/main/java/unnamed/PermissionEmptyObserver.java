/*
 * Observer that keeps the activity's right view in step with its adapter. On each change, an empty
 * adapter hides the view and collapses the list if it is expanded. A non-empty adapter shows the
 * view again.
 */
package unnamed;

import android.view.View;
import android.database.DataSetObserver;

import com.syteria.activities.setting.QZoneBasePermissionListActivity;

public class PermissionEmptyObserver extends DataSetObserver {

    final QZoneBasePermissionListActivity activity;

    public void onChanged() {
        if (activity.adapter.isEmpty()) {
            activity.rightView.setVisibility(View.GONE);
            if (activity.expanded) {
                activity.collapseList();
            }
        } else {
            activity.rightView.setVisibility(View.VISIBLE);
        }
    }

    public PermissionEmptyObserver(QZoneBasePermissionListActivity qzonebasepermissionlistactivity) {
        activity = qzonebasepermissionlistactivity;
    }
}
