/*
 * Click handler that expands the permission list on the held activity; it is the counterpart of
 * the listener that collapses it. The clicked view is not read.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.setting.QZoneBasePermissionListActivity;

public class PermissionRefreshClickListener
    implements android.view.View.OnClickListener
{

    final QZoneBasePermissionListActivity activity;

    public void onClick(View view)
    {
        activity.expandList();
    }

    public PermissionRefreshClickListener(QZoneBasePermissionListActivity qzonebasepermissionlistactivity)
    {
        activity = qzonebasepermissionlistactivity;
    }
}
