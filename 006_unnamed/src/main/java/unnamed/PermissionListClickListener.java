/*
 * Click handler that collapses the permission list on the held activity, ignoring which view was
 * clicked. The empty-list observer also calls collapseList.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.setting.QZoneBasePermissionListActivity;

public class PermissionListClickListener
    implements android.view.View.OnClickListener
{

    final QZoneBasePermissionListActivity activity;

    public void onClick(View view)
    {
        activity.collapseList();
    }

    public PermissionListClickListener(QZoneBasePermissionListActivity qzonebasepermissionlistactivity)
    {
        activity = qzonebasepermissionlistactivity;
    }
}
