/*
 * Reacts to changes in the permission list adapter by setting the activity's empty view visibility
 * according to whether the adapter is empty.
 */
package unnamed;

import android.database.DataSetObserver;

import com.syteria.activities.setting.QZoneBasePermissionListActivity;

public class PermissionEmptyObserver extends DataSetObserver {

    final QZoneBasePermissionListActivity activity;

    public void onChanged() {
        if (activity.adapter.isEmpty()) {
            ((QZoneBasePermissionListActivity) activity).emptyView.setVisibility(8);
            // If the list is empty while expanded, it is also collapsed, so the expanded state
            // does not outlive its items.
            if (activity.expanded) {
                activity.collapseList();
            }
        } else {
            ((QZoneBasePermissionListActivity) activity).emptyView.setVisibility(0);
        }
    }

    public PermissionEmptyObserver(QZoneBasePermissionListActivity qzonebasepermissionlistactivity) {
        activity = qzonebasepermissionlistactivity;
    }
}
